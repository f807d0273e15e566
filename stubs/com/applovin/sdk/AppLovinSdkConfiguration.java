// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdkConfiguration): the configuration an
// initialised SDK reports; this stand-in has none to carry.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
