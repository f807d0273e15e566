/*
 * Rescales the app's display metrics so a design drawn at a fixed size fills the real screen width
 * or height. initMatchInfo must run first: it saves the device's original pixel size and densities
 * once, and every later calculation reads those saved values, so earlier rescaling does not feed
 * into later results. matchScreen then either rewrites density, scaledDensity and densityDpi on
 * the given context's metrics, or rewrites xdpi. A registered callback refreshes the saved
 * scaledDensity when the font scale changes.
 */
package app.playback;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

/**
 *  屏幕适配
 */
public final class ScreenMatcher {
    private static MatchInfo matchInfo;

    public static MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public static void init(@NonNull final Context context) {
        // Defaults: a 411-unit design size, based on screen width, matched by dp.
        matchScreen(context, 411f, 0, 0);
    }

    public static void matchScreen(@NonNull final Context context, final float designSize, final int designBase, final int matchBase) {
        // Rejected up front since both match modes divide by designSize.
        if (designSize == 0) {
            throw new UnsupportedOperationException("The designSize cannot be equal to 0");
        }
        // matchBase 0 selects dp matching and 1 selects xdpi matching; any other value changes
        // nothing.
        if (matchBase == 0) {
            matchByDp(context, designSize, designBase);
        } else if (matchBase == 1) {
            matchByInch(context, designSize, designBase);
        }
    }

    public static void matchByDp(@NonNull final Context context, float designSize, int designBase) {
        float targetDensity;
        // Any designBase except 1 falls back to the screen width.
        if (designBase == 0) {
            // For a 1080 px wide screen and designSize 411 this gives about 2.628, so 411 dp span
            // the full width.
            targetDensity = matchInfo.getScreenWidth() * 1.0f / designSize;
        } else if (designBase == 1) {
            targetDensity = matchInfo.getScreenHeight() * 1.0f / designSize;
        } else {
            targetDensity = matchInfo.getScreenWidth() * 1.0f / designSize;
        }
        DisplayMetrics phoneMetrics = context.getResources().getDisplayMetrics();
        if (targetDensity == phoneMetrics.density) {
            Logger.log("matchByDP true :targetDensity---》" + targetDensity);
        } else {
            Logger.log("matchByDP false:=displayMetrics.density---》" + phoneMetrics.density);
            // Keeps the user's font scale: with saved density 3.0 and scaledDensity 3.3 the ratio
            // is 1.1, so 2.628 becomes about 2.891.
            float targetScaledDensity = targetDensity * (matchInfo.getAppScaledDensity() / matchInfo.getAppDensity());
            // 160 dpi corresponds to density 1, so 2.628 gives (int) 420.48, which is 420.
            int targetDensityDpi = (int) (160 * targetDensity);

            // The context's own DisplayMetrics object is changed in place, so later reads from
            // that context's resources see the new values.
            phoneMetrics.density = targetDensity;
            phoneMetrics.scaledDensity = targetScaledDensity;
            phoneMetrics.densityDpi = targetDensityDpi;
        }

    }

    public static void matchByInch(@NonNull final Context context, float designSize, int designBase) {
        float targetXdpi;
        if (designBase == 0) {
            // 72 per design unit: 1080 px wide with designSize 411 gives about 189.2; only xdpi is
            // rewritten.
            targetXdpi = matchInfo.getScreenWidth() * 72f / designSize;
        } else if (designBase == 1) {
            targetXdpi = matchInfo.getScreenHeight() * 72f / designSize;
        } else {
            targetXdpi = matchInfo.getScreenWidth() * 72f / designSize;
        }

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        displayMetrics.xdpi = targetXdpi;
    }

    public static void initMatchInfo(@NonNull final Application application) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // The null check keeps the first captured values, so a repeated call does not record
        // metrics that were already rescaled; the callback below is still registered on each call.
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
            matchInfo.setScreenWidth(displayMetrics.widthPixels);
            matchInfo.setScreenHeight(displayMetrics.heightPixels);
            matchInfo.setAppDensity(displayMetrics.density);
            matchInfo.setAppDensityDpi(displayMetrics.densityDpi);
            matchInfo.setAppScaledDensity(displayMetrics.scaledDensity);
            matchInfo.setAppXdpi(displayMetrics.xdpi);
            Logger.log("sMatchInfo:" + matchInfo.toString());
        }
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
                // Only scaledDensity is refreshed, from the current resources, so the next
                // matchByDp uses the new font scale ratio.
                if (newConfig.fontScale > 0) {
                    matchInfo.setAppScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);
                }
            }

            @Override
            public void onLowMemory() {

            }
        });
        Logger.log("sMatchInfo:" + matchInfo.toString());
    }

    /**
     * Snapshot of the device's original metrics; densityDpi and xdpi are stored only for toString.
     */
    public static class MatchInfo {

        private int screenWidth;            //屏幕宽度
        private int screenHeight;           //屏幕高度
        private float appDensity;           //屏幕密度
        private float appScaledDensity;     //字体缩放
        private float appDensityDpi;
        private float appXdpi;

        public MatchInfo() {
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public void setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        public void setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
        }

        public float getAppDensity() {
            return appDensity;
        }

        public void setAppDensity(float appDensity) {
            this.appDensity = appDensity;
        }

        public float getAppScaledDensity() {
            return appScaledDensity;
        }

        public void setAppScaledDensity(float appScaledDensity) {
            this.appScaledDensity = appScaledDensity;
        }

        public void setAppDensityDpi(float appDensityDpi) {
            this.appDensityDpi = appDensityDpi;
        }

        public void setAppXdpi(float appXdpi) {
            this.appXdpi = appXdpi;
        }

        @Override
        public String toString() {
            return "MatchInfo{" +
                    "screenWidth=" + screenWidth +
                    ", screenHeight=" + screenHeight +
                    ", appDensity=" + appDensity +
                    ", appDensityDpi=" + appDensityDpi +
                    ", appScaledDensity=" + appScaledDensity +
                    ", appXdpi=" + appXdpi +
                    '}';
        }
    }
}
