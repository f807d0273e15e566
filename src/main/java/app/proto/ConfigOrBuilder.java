/*
 * Read access to consent and native configuration values, with presence checks, shared by a
 * protobuf message and its builder.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ConfigOrBuilder extends MessageLiteOrBuilder {
    gateway.v1.q_2 getConsent();

    boolean hasConsent();

    gateway.v1.b0_2 getNativeConfiguration();

    boolean hasDebugMode();
}
