/*
 * Read access to a consent value and device info, with presence checks for consent and policy.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PolicyOrBuilder extends MessageLiteOrBuilder {
    gateway.v1.q_2 getPolicyConsent();

    boolean hasPolicyConsent();

    boolean hasPolicy();

    gateway.v1.s0_2 getDeviceInfo();
}
