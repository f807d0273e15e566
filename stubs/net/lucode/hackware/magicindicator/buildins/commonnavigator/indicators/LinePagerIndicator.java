// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.
// indicators.LinePagerIndicator): a rounded line at the bottom under the current tab, sliding
// with the pager. Mode 0 spans the tab, 1 the title text, 2 a fixed width; xOffset insets both
// ends in modes 0 and 1; the colour is the one for the current page (colours cycle).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0, MODE_WRAP_CONTENT = 1, MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Line height and fixed width are set here, and there is no setter for them; the library lets
     * callers set the line height, line width and corner radius.
     */
    private final float lineHeight = 3 * getResources().getDisplayMetrics().density;
    private final float lineWidth = 10 * getResources().getDisplayMetrics().density;
    private List<Integer> colors = new ArrayList<>();
    private List<View> titles = new ArrayList<>();
    private int mode, position;
    private float xOffset, offset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) { this.mode = mode; }
    public void setColors(Integer... colors) { this.colors = Arrays.asList(colors); }
    public void setXOffset(float xOffset) { this.xOffset = xOffset; }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        titles = titleViews;
        invalidate();
    }

    private float[] span(View v) {
        float center = (v.getLeft() + v.getRight()) / 2f;
        if (mode == MODE_EXACTLY) return new float[]{center - lineWidth / 2, center + lineWidth / 2};
        if (mode == MODE_WRAP_CONTENT && v instanceof TextView) {
            TextView t = (TextView) v;
            float w = t.getPaint().measureText(String.valueOf(t.getText()));
            return new float[]{center - w / 2 + xOffset, center + w / 2 - xOffset};
        }
        return new float[]{v.getLeft() + xOffset, v.getRight() - xOffset};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) return;
        int cur = Math.max(0, Math.min(position, titles.size() - 1));
        float[] a = span(titles.get(cur));
        float[] b = span(titles.get(Math.min(cur + 1, titles.size() - 1)));
        float left = a[0] + (b[0] - a[0]) * offset;
        float right = a[1] + (b[1] - a[1]) * offset;
        // The colour jumps to the next page's colour only when the position changes; the library
        // blends the current and next page's colours by the scroll offset.
        if (!colors.isEmpty()) paint.setColor(colors.get(cur % colors.size()));
        canvas.drawRoundRect(left, getHeight() - lineHeight, right, getHeight(), lineHeight / 2, lineHeight / 2, paint);
    }
}
