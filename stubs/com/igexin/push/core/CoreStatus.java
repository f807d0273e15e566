// Stand-in for the Getui push SDK (com.igexin.push.core.CoreStatus): the push core's state flags.
package com.igexin.push.core;

public class CoreStatus {
    public static volatile boolean isPaused;
    public static volatile boolean isNetworkAvailable = true;
    public static volatile boolean isPushEnabled = true;
    public static volatile long reconnectDelay;
}
