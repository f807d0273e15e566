/*
 * Read access to a privacy state together with static and dynamic device info, campaign state and
 * session counters, shared by a protobuf message and its builder. Has methods report whether each
 * optional field is present.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import gateway.v1.DynamicDeviceInfoOuterClass$DynamicDeviceInfo;
import gateway.v1.StaticDeviceInfoOuterClass$StaticDeviceInfo;

public interface PrivacyStateOrBuilder extends MessageLiteOrBuilder {
    boolean hasPrivacyState();

    StaticDeviceInfoOuterClass$StaticDeviceInfo getStaticState();

    boolean hasStaticState();

    boolean hasDynamicState();

    gateway.v1.f_2 getPrivacyState();

    boolean hasCampaignState();

    boolean hasSessionCounters();

    gateway.v1.j_2 getCampaignState();

    DynamicDeviceInfoOuterClass$DynamicDeviceInfo getDynamicDeviceInfo();

    gateway.v1.k0_2 getSessionCounters();
}
