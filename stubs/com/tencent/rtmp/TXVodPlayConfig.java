// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp.TXVodPlayConfig): player options;
// the stand-in player uses progressInterval (ms between progress events) and headers.
package com.tencent.rtmp;

import java.util.HashMap;
import java.util.Map;

public class TXVodPlayConfig {
    float maxPreloadSize;
    float maxBufferSize;
    boolean enableAccurateSeek = true;
    int progressInterval = 500;
    boolean smoothSwitchBitrate;
    int mediaType;
    Map<String, String> headers = new HashMap<>();

    public void setMaxPreloadSize(float sizeMb) { maxPreloadSize = sizeMb; }
    public void setMaxBufferSize(float sizeMb) { maxBufferSize = sizeMb; }
    public void setEnableAccurateSeek(boolean enable) { enableAccurateSeek = enable; }
    public void setProgressInterval(int intervalMs) { progressInterval = intervalMs; }
    public void setSmoothSwitchBitrate(boolean smooth) { smoothSwitchBitrate = smooth; }
    public void setMediaType(int type) { mediaType = type; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers == null ? new HashMap<>() : headers; }
}
