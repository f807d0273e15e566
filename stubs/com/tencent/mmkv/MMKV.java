// Stand-in for MMKV (com.tencent.mmkv.MMKV), whose storage is native-only. Values are kept in the
// app's SharedPreferences (file "mmkv.default") of the Context given to initialize, written
// synchronously like MMKV's own writes. Numbers are read back whatever width they were written
// with, as MMKV's untyped values are (an int written may be read as a long).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) { this.prefs = prefs; }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultInstance = null; // the default store is that of the context last given
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) { defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)); }
        return defaultInstance;
    }

    public boolean encode(String key, boolean value) { return prefs.edit().putBoolean(key, value).commit(); }
    public boolean encode(String key, int value) { return prefs.edit().putInt(key, value).commit(); }
    public boolean encode(String key, long value) { return prefs.edit().putLong(key, value).commit(); }
    public boolean encode(String key, String value) { return prefs.edit().putString(key, value).commit(); }
    public boolean decodeBool(String key, boolean defaultValue) { return prefs.getBoolean(key, defaultValue); }
    public int decodeInt(String key, int defaultValue) { Object v = prefs.getAll().get(key); return v instanceof Number ? ((Number) v).intValue() : defaultValue; }
    public long decodeLong(String key, long defaultValue) { Object v = prefs.getAll().get(key); return v instanceof Number ? ((Number) v).longValue() : defaultValue; }
    public String decodeString(String key, String defaultValue) { return prefs.getString(key, defaultValue); }
}
