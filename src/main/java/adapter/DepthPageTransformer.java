package adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Depth transition for a vertical ViewPager2: the page before slides as usual, while the page
 * after waits behind it, faded and shrunk, and grows into place as it comes in.
 */
public class DepthPageTransformer implements ViewPager2.PageTransformer {

    /**
     * At position 0 the page is full size; at position 1 the incoming page waits at three quarters
     * of its size.
     */
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Pages more than one page away are only hidden. Every property is set again once they
        // come back into range.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationY(0f);
            page.setTranslationZ(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            // Holds the page in place against the scroll.
            page.setTranslationY(page.getHeight() * -position);
            // A negative Z draws the incoming page beneath the outgoing one.
            page.setTranslationZ(-1f);
            // For example, position 0.5 gives 0.75 + 0.25 × 0.5 = 0.875, and alpha 0.5.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
