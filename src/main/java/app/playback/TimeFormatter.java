package app.playback;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Texts for expiry dates and for the hour/minute/second boxes of the offer countdowns.
 */
public class TimeFormatter {

    /**
     * Keeps the date part of a "date time" value: "2024-01-31 23:59:59" gives "2024-01-31".
     */
    public static String format(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        // Only the part before the first space is kept; a value without a space comes back whole.
        return dateTime.contains(" ") ? dateTime.split(" ")[0] : dateTime;
    }

    public static String formatHour(long secs) {
        // Hours are not capped at 24: 90,000 s gives "25".
        return twoDigits(secs / 3600);
    }

    public static String formatMinute(long secs) {
        // Example: 3725 s gives hours 01, minutes 02, seconds 05.
        return twoDigits(secs % 3600 / 60);
    }

    public static String formatSecond(long secs) {
        return twoDigits(secs % 60);
    }

    private static String twoDigits(long value) {
        // A negative value shows as 00.
        return String.format(Locale.US, "%02d", Math.max(value, 0));
    }
}
