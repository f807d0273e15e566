package app.playback;

import java.util.Calendar;

public class DateUtils {

    /**
     * Whether two epoch-millisecond times fall on the same day of the local calendar.
     */
    public static boolean isSameDay(long millis1, long millis2) {
        // Device time zone; comparing year as well as day-of-year keeps the same date in different
        // years apart.
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(millis1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(millis2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
