/*
 * Wraps the Tencent cloud video view so that each touch event reaching dispatch and intercept is
 * logged with its action code before the parent's own handling runs; neither return value is
 * changed.
 */
package com.elnenex.shortvideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.playback.Logger;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayVideoView extends TXCloudVideoView {
    public PlayVideoView(Context context) {
        super(context);
    }

    public PlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() packs a pointer index into its upper bits for multi-touch events, so the
        // logged number can differ from the plain action constants.
        Logger.i("PlayVideoView dispatchTouchEvent MotionEvent:" + ev.getAction());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.i("PlayVideoView onInterceptTouchEvent MotionEvent:" + ev.getAction());
        return super.onInterceptTouchEvent(ev);
    }
}
