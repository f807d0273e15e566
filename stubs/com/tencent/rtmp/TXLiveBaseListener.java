// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp.TXLiveBaseListener).
package com.tencent.rtmp;

public interface TXLiveBaseListener {
    /** result 0 means the licence is valid; anything else is a refusal with its reason. */
    void onLicenceLoaded(int result, String reason);
}
