// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp.TXPlayInfoParams): a VOD file
// reference (app id, file id, signature) to be resolved into a play URL.
package com.tencent.rtmp;

public class TXPlayInfoParams {
    public final int appId;
    public final String fileId;
    public final String pSign;

    public TXPlayInfoParams(int appId, String fileId, String pSign) {
        this.appId = appId;
        this.fileId = fileId;
        this.pSign = pSign;
    }
}
