// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp.TXPlayerGlobalSetting): the cache
// settings are kept; this stand-in caches nothing itself.
package com.tencent.rtmp;

public class TXPlayerGlobalSetting {
    static String cacheFolderPath;
    static int maxCacheSizeMb;

    public static void setCacheFolderPath(String path) { cacheFolderPath = path; }
    public static void setMaxCacheSize(int sizeMb) { maxCacheSizeMb = sizeMb; }
}
