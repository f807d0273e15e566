/*
 * Read access, shared by a protobuf message and its builder, to static and dynamic device info;
 * the has methods tell whether each field is set.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.DynamicDeviceInfoOuterClass$DynamicDeviceInfo;
import gateway.v1.StaticDeviceInfoOuterClass$StaticDeviceInfo;

public interface DeviceDetailsOrBuilder extends MessageLiteOrBuilder {
    StaticDeviceInfoOuterClass$StaticDeviceInfo getStaticDeviceInfo();

    boolean hasStaticDeviceInfo();

    boolean hasDynamicDeviceInfo();

    DynamicDeviceInfoOuterClass$DynamicDeviceInfo getDynamicDeviceInfo();
}
