/*
 * Gives readers of a protobuf message or its builder the static and dynamic device info, campaign
 * state and session counters. Matching has methods report whether each optional field is present.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.DynamicDeviceInfoOuterClass$DynamicDeviceInfo;
import gateway.v1.StaticDeviceInfoOuterClass$StaticDeviceInfo;

public interface DeviceStateOrBuilder extends MessageLiteOrBuilder {
    StaticDeviceInfoOuterClass$StaticDeviceInfo getStaticDeviceInfo();

    boolean hasStaticDeviceInfo();

    boolean hasDynamicDeviceInfo();

    boolean hasCampaignState();

    boolean hasSessionCounters();

    gateway.v1.j_2 getCampaignState();

    DynamicDeviceInfoOuterClass$DynamicDeviceInfo getDynamicDeviceInfo();

    gateway.v1.k0_2 getSessionCounters();
}
