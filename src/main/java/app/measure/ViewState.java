package app.measure;

import android.view.View;

public final class ViewState {

    /**
     * True when the view is attached and it and all its ancestors are visible.
     */
    public static boolean isTraversable(View view) {
        return view.isAttachedToWindow() && view.isShown();
    }

    /**
     * Elevation plus translation Z, in pixels.
     */
    public static float getZ(View view) {
        return view.getZ();
    }

}
