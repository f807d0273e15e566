// Stand-in for the Getui push SDK (com.igexin.base.framework.log.SdkLog).
package com.igexin.base.framework.log;

import android.util.Log;

public class SdkLog {
    public static void log(String message) {
        Log.d("GTSdk", message);
    }
}
