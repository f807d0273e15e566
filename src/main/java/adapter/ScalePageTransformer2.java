/*
 * Scales, pivots and layers ViewPager2 pages by their offset from the centre, so neighbouring
 * pages appear smaller beside the current one. Scale runs linearly from 1 at position 0 down to
 * minScale at ±1, and stays at minScale beyond that. The pivot slides toward the edge that faces
 * the centre page. Only the page at exactly position 0 gets the highlight background and 2dp
 * padding.
 */
package adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.playback.DensityUtil;
import app.playback.NavUtils;

import com.elnenex.shortvideo.R;

public class ScalePageTransformer2 implements ViewPager2.PageTransformer {

    public float minScale = 0.85f;
    public float pivotRatio = 0.5f;

    @Override
    public void transformPage(@NonNull View view, float position) {
        NavUtils.setCornerRadius(view, DensityUtil.dp2px(view.getContext(), 10));

        // Elevation falls with distance from the centre, so the centre page draws above its
        // neighbours.
        view.setElevation(-Math.abs(position));

        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        float pageCenterX = pageWidth / 2.0f;
        float pageCenterY = pageHeight / 2.0f;

        view.setPivotY(pageCenterY);
        view.setPivotX(pageCenterX);

        if (position < -1) {
            view.setScaleX(minScale);
            view.setScaleY(minScale);

            view.setPivotX(pageWidth);

        } else if (position <= 1) {
            if (position == 0) {
                view.setBackgroundResource(R.mipmap.skit_watch_ads_unlock_bg);
                int padding = DensityUtil.dp2px(view.getContext(), 2f);
                view.setPadding(padding, padding, padding, padding);
            } else {
                view.setBackgroundResource(R.color.transparent);
            }
            if (position < 0) {

                // With minScale 0.85, position -0.5 gives 0.5 × 0.15 + 0.85 = 0.925, position -1
                // gives 0.85, and position 0 gives 1.
                float scale = (position + 1.0f) * (1.0f - minScale) + minScale;
                view.setScaleX(scale);
                view.setScaleY(scale);

                // The pivot works out to pageWidth × 0.5 × (1 − position). At position 0 it sits
                // at the centre, and at position -1 it reaches the right edge, the side nearest
                // the centre page.
                float offsetX = -pageWidth * (pivotRatio - (position * pivotRatio));
                view.setPivotX(-offsetX);
            } else {
                float scale = ((1.0f - minScale) * (1.0f - position)) + minScale;
                view.setScaleX(scale);
                view.setScaleY(scale);
                // For pages to the right, the pivot moves from the centre at position 0 to the
                // left edge at position 1.
                view.setPivotX(pageWidth * ((1.0f - position) * pivotRatio));
            }
        } else {
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setPivotX(0f);
        }
    }
}
