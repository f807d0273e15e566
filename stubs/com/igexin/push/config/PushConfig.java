// Stand-in for the Getui push SDK (com.igexin.push.config.PushConfig): the polling interval in ms.
package com.igexin.push.config;

public class PushConfig {
    public static long pollingInterval = 15 * 60 * 1000L;
}
