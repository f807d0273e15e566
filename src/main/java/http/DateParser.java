package http;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Parses HTTP dates. */
public final class DateParser {

    /** RFC 1123 (the preferred form), RFC 850, asctime. */
    private static final String[] FORMATS = {
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "EEEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMM d HH:mm:ss yyyy",
    };

    /**
     * Returns the date, or null if value has none of the formats.
     */
    public static Date parse(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (String pattern : FORMATS) {
            // A new format for each attempt, since SimpleDateFormat keeps parse state and is not
            // thread-safe. Locale.US reads English day and month names, and GMT covers asctime,
            // which has no zone.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            // parse returns null instead of throwing. The index check rejects trailing text.
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

}
