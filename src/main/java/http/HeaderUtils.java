package http;

public final class HeaderUtils {

    /**
     * Returns value as a count of seconds: clamped to 0..Integer.MAX_VALUE, or defaultValue if it
     * is not a number.
     */
    public static int parseSeconds(String value, int defaultValue) {
        try {
            // A null, blank or beyond-long value yields defaultValue; "-5" gives 0.
            long seconds = Long.parseLong(value);
            return (int) Math.max(0, Math.min(Integer.MAX_VALUE, seconds));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

}
