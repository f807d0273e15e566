/*
 * Records where the finger went down, then on each move compares the total horizontal and vertical
 * distance from that point to switch the parent's interception on or off. This runs before the
 * child sees the gesture. Its own return value is always FrameLayout's default.
 */
package com.elnenex.shortvideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 根据移动方向决定父布局是否拦截：水平滑动时禁止父布局拦截，垂直滑动时允许
 */
public class PlayFrameLayout extends FrameLayout {

    public float downX;
    public float downY;

    public PlayFrameLayout(@NonNull Context context) {
        super(context);
    }

    public PlayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction() is compared unmasked, so a second finger's pointer events match neither
        // branch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float moveX = ev.getX();
            float moveY = ev.getY();
            float offsetX = Math.abs(moveX - downX);
            float offsetY = Math.abs(moveY - downY);
            // A tie, including a move that returns to the start, counts as horizontal and blocks
            // the parent.
            if (offsetX < offsetY) {
                getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
