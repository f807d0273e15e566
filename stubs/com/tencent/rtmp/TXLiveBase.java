// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp.TXLiveBase): licence and global setup.
// There is no licence server here, so every setLicence call is answered as refused through the
// listener. Only a test may mark the licence valid (setLicenceValidForTest); the player plays only
// then.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TXLiveBase {
    private static final TXLiveBase instance = new TXLiveBase();
    private static volatile TXLiveBaseListener listener;
    private static volatile boolean licenceValid;
    static volatile String globalEnv;

    public static TXLiveBase getInstance() { return instance; }

    /** Always refused: the result reaches the listener set at the time it is delivered. */
    public void setLicence(Context context, String url, String key) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TXLiveBaseListener l = listener;
            if (l != null) l.onLicenceLoaded(-1, "licence refused: no licence server reachable");
        });
    }

    public static int setGlobalEnv(String env) {
        globalEnv = env;
        return 0;
    }

    public static void setListener(TXLiveBaseListener l) { listener = l; }

    /** Test hook; nothing in the app calls it. */
    public static void setLicenceValidForTest(boolean valid) { licenceValid = valid; }
    static boolean isLicenceValid() { return licenceValid; }
}
