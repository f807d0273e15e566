// Stand-in for BannerViewPager (com.zhpan.bannerview.BannerViewPager): a paging banner built on
// ViewPager2, turning pages every interval (wrapping at the end) with a scroll of the set duration
// while attached and not touched, with a row of dot indicators (normal and checked colours,
// following the scroll in smooth slide mode) placed by gravity and margins, rounded corners and
// neighbour pages revealed at the sides.
package com.zhpan.bannerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    public static final int INDICATOR_GRAVITY_CENTER = 0, INDICATOR_GRAVITY_START = 2, INDICATOR_GRAVITY_END = 4;
    public static final int SLIDE_MODE_SMOOTH = 2;

    private final ViewPager2 viewPager;
    private final Indicator indicator;
    private final Runnable turnPage = this::turnPage;
    private BaseBannerAdapter<T> adapter;
    private int interval = 3000, scrollDuration = 500, gravity = INDICATOR_GRAVITY_CENTER;
    private int[] indicatorMargin = new int[4];
    private boolean looping;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        addView(indicator);
        placeIndicator();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                indicator.position = position;
                indicator.offset = offset;
                indicator.invalidate();
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) { this.adapter = adapter; return this; }

    public void create(List<? extends T> data) {
        if (adapter == null) throw new NullPointerException("You must set adapter for BannerViewPager");
        adapter.setData(data);
        if (viewPager.getAdapter() != adapter) viewPager.setAdapter(adapter);
        indicator.count = adapter.getItemCount();
        indicator.requestLayout();
        indicator.setVisibility(indicator.count > 1 ? VISIBLE : GONE);
        startLoop();
    }

    public BannerViewPager<T> setInterval(int interval) { this.interval = interval; return this; }
    public BannerViewPager<T> setScrollDuration(int scrollDuration) { this.scrollDuration = scrollDuration; return this; }
    public BannerViewPager<T> setOffScreenPageLimit(int limit) { viewPager.setOffscreenPageLimit(limit); return this; }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
        rv.setPadding(revealWidth, 0, revealWidth, 0);
        rv.setClipToPadding(false);
        return this;
    }

    public BannerViewPager<T> setRoundCorner(int radius) {
        viewPager.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        viewPager.setClipToOutline(radius > 0);
        return this;
    }

    /** Only the circle style (0) is drawn. */
    public BannerViewPager<T> setIndicatorStyle(int style) { return this; }
    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) { indicator.smooth = slideMode == SLIDE_MODE_SMOOTH; return this; }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicator.normalColor = normalColor;
        indicator.checkedColor = checkedColor;
        indicator.invalidate();
        return this;
    }

    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        this.gravity = gravity;
        placeIndicator();
        return this;
    }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        indicatorMargin = new int[]{left, top, right, bottom};
        placeIndicator();
        return this;
    }

    private void placeIndicator() {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(gravity == INDICATOR_GRAVITY_START ? ALIGN_PARENT_START : gravity == INDICATOR_GRAVITY_END ? ALIGN_PARENT_END : CENTER_HORIZONTAL);
        lp.setMargins(indicatorMargin[0], indicatorMargin[1], indicatorMargin[2], indicatorMargin[3]);
        indicator.setLayoutParams(lp);
    }

    private void startLoop() {
        stopLoop();
        if (adapter != null && adapter.getItemCount() > 1 && isAttachedToWindow()) {
            looping = true;
            postDelayed(turnPage, interval);
        }
    }

    private void stopLoop() {
        looping = false;
        removeCallbacks(turnPage);
    }

    private void turnPage() {
        if (!looping || adapter == null || adapter.getItemCount() < 2) return;
        int next = viewPager.getCurrentItem() + 1;
        // From the last page the banner jumps back to the first without any scroll, and it also
        // jumps while the pager has no width yet. The library's looping banner instead keeps
        // scrolling forward onto a copy of the first page.
        if (next >= adapter.getItemCount() || viewPager.getWidth() == 0) {
            viewPager.setCurrentItem(next % adapter.getItemCount(), false);
        } else if (viewPager.beginFakeDrag()) {
            // One page: the pages' width, without the neighbours revealed at the sides.
            RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
            ValueAnimator animator = ValueAnimator.ofFloat(0, pages.getWidth() - pages.getPaddingLeft() - pages.getPaddingRight());
            float[] dragged = {0};
            animator.addUpdateListener(a -> {
                float value = (float) a.getAnimatedValue();
                if (viewPager.isFakeDragging()) viewPager.fakeDragBy(-(value - dragged[0]));
                dragged[0] = value;
            });
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (viewPager.isFakeDragging()) viewPager.endFakeDrag();
                }
            });
            animator.setDuration(scrollDuration).start();
        }
        postDelayed(turnPage, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) stopLoop();
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) startLoop();
        return super.dispatchTouchEvent(ev);
    }

    /** One dot per page; the checked dot marks the current page. */
    private static class Indicator extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final float radius = 3 * getResources().getDisplayMetrics().density;
        final float gap = 2 * radius;
        int count, position, normalColor = 0x88FFFFFF, checkedColor = 0xFFFFFFFF;
        float offset;
        boolean smooth;

        Indicator(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension((int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * gap), (int) Math.ceil(2 * radius));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(normalColor);
            for (int i = 0; i < count; i++) canvas.drawCircle(radius + i * (2 * radius + gap), radius, radius, paint);
            if (count == 0) return;
            float at = smooth ? position + offset : Math.round(position + offset) % count;
            paint.setColor(checkedColor);
            canvas.drawCircle(radius + at * (2 * radius + gap), radius, radius, paint);
        }
    }
}
