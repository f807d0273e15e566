/*
 * Static helpers for flag-gated logging and small integer and pixel conversions.
 */
package app.util;

import android.content.res.Resources;
import android.util.Log;

public class CommonUtils {
  public static boolean enabled = false;

  public static boolean isEnabled() {
    return enabled;
  }

  public static void logError(String tag, String string) {
    if (isEnabled()) {
      Log.e(tag, string);
    }
  }

  public static void logDebug(String string) {
    if (isEnabled()) {
      logError("BVP", string);
    }
  }

  public static int roundDownTo500(int val) {
    return 500 - 500 % val;
  }

  public static int positiveMod(int val, int mod) {
    // With val -3 and mod 5, (-3 + 5) % 5 gives 2; mod 0 returns 0 instead of dividing.
    return mod == 0 ? 0 : (val + mod) % mod;
  }

  public static int dpToPx(float dp) {
    // Adding 0.5 before the int cast rounds: 10 dp at density 2.75 gives 28.
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
  }
}
