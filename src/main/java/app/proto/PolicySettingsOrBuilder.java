/*
 * Read access to a settings consent value and device info, plus presence checks for the consent
 * and the policy settings.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PolicySettingsOrBuilder extends MessageLiteOrBuilder {
    gateway.v1.q_2 getPolicySettingsConsent();

    boolean hasPolicySettingsConsent();

    boolean hasPolicySettings();

    gateway.v1.s0_2 getPolicyDeviceInfo();
}
