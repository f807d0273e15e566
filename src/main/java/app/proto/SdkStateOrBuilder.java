/*
 * Read access to SDK, user, latest and original config values plus billing, location and feature
 * flags. Four of these getters share one value type, so the compiler won't catch a call to the
 * wrong one.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SdkStateOrBuilder extends MessageLiteOrBuilder {
    boolean hasSdkConfig();

    gateway.v1.c0_2 getSdkConfig();

    boolean hasAppConfig();

    boolean hasPlatform();

    boolean hasUserState();

    gateway.v1.c0_2 getUserState();

    gateway.v1.y_2 getBilling();

    boolean hasBilling();

    gateway.v1.z_2 getLocation();

    boolean hasLocation();

    gateway.v1.a0_2 getFeatureFlags();

    gateway.v1.c0_2 getLatestConfig();

    gateway.v1.c0_2 getOriginalConfig();

    boolean hasOriginalConfig();
}
