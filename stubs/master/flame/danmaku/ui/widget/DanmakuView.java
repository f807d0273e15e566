// Stand-in for DanmakuFlameMaster's view (master.flame.danmaku.ui.widget.DanmakuView), with the
// member names the app calls (addItem, removeAllItems, clearScreen). Comments given to it scroll
// right to left across the view, one per line in turn, from their time on the view's own clock,
// which runs from prepare while the view is resumed.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import danmaku.render.DanmakuLoader;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuView extends View {
    /** Frames are posted with a delay rather than on vsync, so a paused test looper can go idle. */
    private static final long FRAME_MS = 16;
    private final DanmakuTimer timer = new DanmakuTimer();
    private final List<BaseDanmaku> pending = new ArrayList<>();
    private final List<BaseDanmaku> shown = new ArrayList<>();
    private final List<Integer> shownLines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable frame = this::nextFrame;
    private DanmakuContext danmakuContext;
    private boolean prepared, running;
    private long lastFrameAt;
    private int nextLine;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Preparing here starts the clock at once through resume; the library prepares asynchronously
     * and its clock waits for start after the prepared callback.
     */
    public void prepare(DanmakuLoader loader, DanmakuContext context) {
        danmakuContext = context;
        IDisplayer displayer = new IDisplayer() {
            @Override public int getWidth() { return DanmakuView.this.getWidth(); }
            @Override public int getHeight() { return DanmakuView.this.getHeight(); }
            @Override public float getDensity() { return getResources().getDisplayMetrics().density; }
            @Override public float getScaledDensity() { return getResources().getDisplayMetrics().scaledDensity; }
        };
        IDanmakus danmakus = loader.setContext(context).setItem(displayer).setStyle(timer).getCache();
        timer.update(0);
        if (danmakus != null) {
            for (BaseDanmaku d : danmakus.getCollection()) addItem(d);
        }
        prepared = true;
        resume();
    }

    public boolean isPrepared() { return prepared; }

    public void resume() {
        if (!prepared || running) return;
        running = true;
        lastFrameAt = SystemClock.uptimeMillis();
        postDelayed(frame, FRAME_MS);
    }

    public void pause() {
        running = false;
        removeCallbacks(frame);
    }

    public void release() {
        pause();
        prepared = false;
        danmakuContext = null;
        pending.clear();
        clear();
    }

    /** Clears what is drawn. */
    public void clear() {
        shown.clear();
        shownLines.clear();
        invalidate();
    }

    /** Drops the comments not shown yet. */
    public void removeAllItems() {
        pending.clear();
    }

    /** Drops the comments on screen, and with andPending also those still to come. */
    public void clearScreen(boolean andPending) {
        if (andPending) pending.clear();
        clear();
    }

    public void addItem(BaseDanmaku item) {
        if (item == null) return;
        int i = pending.size();
        while (i > 0 && pending.get(i - 1).getTime() > item.getTime()) i--;
        pending.add(i, item);
    }

    private void nextFrame() {
        if (!running) return;
        long now = SystemClock.uptimeMillis();
        timer.update(timer.currMillisecond + now - lastFrameAt);
        lastFrameAt = now;
        invalidate();
        postDelayed(frame, FRAME_MS);
    }

    private int lineCount(float lineHeight) {
        Integer max = danmakuContext == null ? null : danmakuContext.getMaximumLines().get(BaseDanmaku.TYPE_SCROLL_RL);
        int fit = Math.max(1, (int) (getHeight() / lineHeight));
        return max != null && max > 0 ? Math.min(max, fit) : fit;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = timer.currMillisecond;
        float defaultSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        // Comments whose whole duration has already passed by the time they come due are dropped
        // without being drawn.
        while (!pending.isEmpty() && pending.get(0).getTime() <= now) {
            BaseDanmaku d = pending.remove(0);
            if (now - d.getTime() >= d.duration) continue;
            float lineHeight = (d.textSize > 0 ? d.textSize : defaultSize) * 1.5f;
            shown.add(d);
            // Each new comment takes the next line in turn, wrapping at the line count, whether or
            // not that line is free; the library instead places a scrolling comment on a line
            // where it will not overlap the ones already there.
            shownLines.add(nextLine++ % lineCount(lineHeight));
        }
        Iterator<Integer> lines = shownLines.iterator();
        for (Iterator<BaseDanmaku> it = shown.iterator(); it.hasNext(); ) {
            BaseDanmaku d = it.next();
            int line = lines.next();
            float progress = (now - d.getTime()) / (float) d.duration;
            if (progress >= 1f) {
                it.remove();
                lines.remove();
                continue;
            }
            String text = String.valueOf(d.text);
            paint.setTextSize(d.textSize > 0 ? d.textSize : defaultSize);
            float width = paint.measureText(text);
            float x = getWidth() - progress * (getWidth() + width);
            float y = (line + 1) * paint.getTextSize() * 1.5f;
            if (d.borderColor != Color.TRANSPARENT) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(d.borderColor);
                canvas.drawRect(x - 4, y - paint.getTextSize(), x + width + 4, y + paint.getTextSize() * 0.3f, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(d.textColor);
            canvas.drawText(text, x, y, paint);
        }
    }
}
