/*
 * Each logging method passes a fixed priority (INFO, DEBUG or ERROR) to print, so the enabled
 * check, the tag fallback and null handling all happen in one place. Because enabled starts false,
 * any message logged before init runs is dropped.
 */
package app.playback;

import android.util.Log;

import com.blankj.utilcode.util.AppUtils;

/**
 * App log over android.util.Log, written only in debuggable builds (decided once in init). The
 * one-argument forms use the app tag; the two-argument forms take (tag, message) and the
 * three-argument forms (tag, label, value), logged as label followed by value.
 */
public class Logger {

    public static final String TAG = "skit";

    /**
     * Defaults to false and changes only through init or a direct assignment, since it is public.
     */
    public static boolean enabled;

    public static void init() {
        try {
            // Any exception leaves logging switched off.
            enabled = AppUtils.isAppDebug();
        } catch (Exception e) {
            enabled = false;
        }
    }

    /**
     * A null tag falls back to TAG, and a null message is logged as the text "null" through
     * String.valueOf, so neither null reaches Log.println.
     */
    private static void print(int priority, String tag, String msg) {
        if (enabled) {
            Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void info(String msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void log(String msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void logMessage(String msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, TAG, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, TAG, msg);
    }

    public static void error(String msg) {
        print(Log.ERROR, TAG, msg);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void log(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void infoWithTag(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void printTagged(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    /**
     * label and value are joined with no separator: ("net", "code=", "404") logs "code=404", and
     * two nulls log "nullnull".
     */
    public static void debug(String tag, String label, String value) {
        print(Log.DEBUG, tag, label + value);
    }

    public static void detail(String tag, String label, String value) {
        print(Log.DEBUG, tag, label + value);
    }

    public static void logDebug(String tag, String label, String value) {
        print(Log.DEBUG, tag, label + value);
    }

    public static void debugValue(String tag, String label, String value) {
        print(Log.DEBUG, tag, label + value);
    }
}
