/*
 * A ViewPager2 page transformer that stacks upcoming pages as shrinking cards behind the current
 * one. A page at or left of center gets scale 1 and no horizontal shift. A page to the right is
 * pulled back over the center, shifted right by `translationDistance` pixels and narrowed by
 * `scaleDistance` pixels for each page of distance. Its z value drops by one per page. The corner
 * radius is applied again on every call.
 */
package adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.playback.DensityUtil;
import app.playback.NavUtils;

public class ScalePageTransformer implements ViewPager2.PageTransformer {

    private float scaleDistance = 150f;
    private float translationDistance = 141f;

    @Override
    public void transformPage(@NonNull View page, float position) {

        float dpValue = 10f;
        // 10 dp is converted to pixels using the density of the page's own context.
        int pixels = DensityUtil.dpToPx(page.getContext(), dpValue);

        NavUtils.setCornerRadius(page, pixels);

        // Position 0 is the centered page, negative values are to the left, and positive values
        // are to the right.
        if(position<=0){
            page.setScaleX(1);
            page.setScaleY(1);
            page.setTranslationX(0);
            // For a left page the z value is positive. For example, position -1 gives z 1.
            page.setTranslationZ(-position);

        }else {
            //位移
            float followOffset = -page.getWidth()*position;           //手指滑动带来的页面跟随手指滑动
            float shiftOffset = translationDistance*position;       //在其基础上还要加上正常向右的位移距离
            // Worked example: width 600 at position 1 gives -600 + 141 = -459, so the card sits
            // 141 px right of the centered page.
            page.setTranslationX(followOffset+shiftOffset);


            //放缩
            float scaledWidth = page.getWidth() - position *scaleDistance;
            // With the same width, 600 - 150 = 450, and 450 / 600 = 0.75 scale. At position 2 the
            // scale is 0.5.
            float scale =  scaledWidth/ page.getWidth();                   //比例
            page.setScaleX(scale);
            page.setScaleY(scale);

            //提升z轴，层叠效果
            page.setTranslationZ(-position);
        }
    }
}
