/*
 * Thin wrappers that read a string, drawable or color from a context's resources by id.
 */
package app.playback;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceUtils {

    public static String getString2(Context context, int resId) {
        // A null context yields an empty string instead of a lookup.
        if (context == null) {
            return "";
        }
        return context.getResources().getString(resId);
    }

    public static Drawable getDrawable2(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    public static int getColor2(Context context, int resId) {
        return context.getResources().getColor(resId);
    }
}
