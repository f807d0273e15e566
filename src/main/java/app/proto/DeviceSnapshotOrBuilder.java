/*
 * Read access to a static device-info snapshot and to dynamic device info, with a presence check
 * for each.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.DynamicDeviceInfoOuterClass$DynamicDeviceInfo;
import gateway.v1.StaticDeviceInfoOuterClass$StaticDeviceInfo;

public interface DeviceSnapshotOrBuilder extends MessageLiteOrBuilder {
    StaticDeviceInfoOuterClass$StaticDeviceInfo getStaticSnapshot();

    boolean hasStaticSnapshot();

    boolean hasDynamicSnapshot();

    DynamicDeviceInfoOuterClass$DynamicDeviceInfo getDynamicDeviceInfo();
}
