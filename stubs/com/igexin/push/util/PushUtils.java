// Stand-in for the Getui push SDK (com.igexin.push.util.PushUtils).
package com.igexin.push.util;

import com.igexin.push.config.PushConfig;

public class PushUtils {
    /** Whether the time falls in the silent period; this stand-in has no silent period to set. */
    public static boolean isLimitTime(long timeMillis) { return false; }
    public static boolean isPollingEnabled() { return PushConfig.pollingInterval > 0; }
}
