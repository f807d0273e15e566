/*
 * Exposes static and dynamic device info, campaign state and session counters to readers of a
 * protobuf message or its builder. Each field has a has method that reports whether it is set.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.DynamicDeviceInfoOuterClass$DynamicDeviceInfo;
import gateway.v1.StaticDeviceInfoOuterClass$StaticDeviceInfo;

public interface DeviceInfoOrBuilder extends MessageLiteOrBuilder {
    StaticDeviceInfoOuterClass$StaticDeviceInfo getStaticDeviceInfo();

    boolean hasStaticDeviceInfo();

    boolean hasDynamicDeviceInfo();

    boolean hasCampaignState();

    boolean hasSessionCounters();

    gateway.v1.j_2 getCampaignState();

    DynamicDeviceInfoOuterClass$DynamicDeviceInfo getDynamicDeviceInfo();

    gateway.v1.k0_2 getSessionCounters();
}
