package app.measure;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.json.JSONObject;

public final class ScreenInfo {

    /**
     * The whole screen as a frame at 0,0, in pixels.
     */
    public static JSONObject current() {
        // System metrics rather than an activity's, so a density adapted for one context does not
        // change this frame.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return StateJson.frame(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

}
