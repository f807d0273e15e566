/*
 * Read access to device and settings fields, each with a has method for presence.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SettingsOrBuilder extends MessageLiteOrBuilder {
    gateway.v1.d0_2 getDevice();

    gateway.v1.e0_2 getSettings();

    boolean hasDevice();

    boolean hasSettings();
}
