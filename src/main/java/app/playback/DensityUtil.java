package app.playback;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Unit conversions and screen sizes from the context's current display metrics (which
 * ScreenMatcher may have adapted). dp2px, dpToPx and toPx are one conversion; sp2px and toSp
 * another.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest for non-negative values: 10dp at density 2.625 is 26.25,
        // giving 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        // Example: 26px at density 2.625 is 9.9, plus 0.5 truncates to 10dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (toTextSize(context, sp) + 0.5f);
    }

    public static int toSp(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static float toTextSize(Context context, float sp) {
        // scaledDensity includes the user's font scale, so text follows the system font size
        // setting.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    private static int systemDimen(Context context, String name) {
        // Looked up by name among the platform's resources; 0 when the device defines no such
        // dimension.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Tablets and other screens of the large size class or above.
     */
    public static boolean isLargeScreen(Context context) {
        // The mask isolates the size class from the other screenLayout bits.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True when the window has a status bar to lay content out beneath (the screens draw behind
     * transparent system bars), so views must be padded or extended by its height.
     */
    public static boolean needsSystemBarInsets(Context context) {
        return getStatusBarHeight(context) > 0;
    }
}
