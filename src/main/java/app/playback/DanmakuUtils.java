package app.playback;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.elnenex.shortvideo.entity.bean.BarrageViewBean;

import java.util.HashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * Builds scrolling barrage items and spreads them over the episode's tracks (lines). A track takes
 * the next item once the previous one has fully entered the view; an item finding every track
 * busy at its time is dropped.
 */
public class DanmakuUtils {

    /**
     * Time an item takes to cross the view, in ms.
     */
    public static final long DURATION = 3800;
    public static final int VIP_COLOR = 0xFFFFD36B;

    /**
     * Shared by every player. trackFreeAt[i] is the episode time, in ms, from which track i can
     * take the next item.
     */
    private static int trackCount = 1;
    private static long[] trackFreeAt = new long[1];

    public static void setTrackCount(DanmakuContext context, View view, int count) {
        // At least one track, so the slot array is never empty.
        trackCount = Math.max(1, count);
        // A new count drops every reservation.
        resetTracks();
        if (context != null) {
            HashMap<Integer, Integer> lines = new HashMap<>();
            lines.put(BaseDanmaku.TYPE_SCROLL_RL, trackCount);
            context.setMaximumLines(lines);
        }
    }

    public static void resetTracks() {
        // Every track free from time 0.
        trackFreeAt = new long[trackCount];
    }

    /**
     * The item for bean (time in seconds of the episode), or null without a context or content, or
     * when no track is free.
     */
    public static BaseDanmaku createDanmaku(Activity activity, BarrageViewBean bean, View view, DanmakuContext context) {
        if (context == null || bean == null || TextUtils.isEmpty(bean.getContent())) {
            return null;
        }
        // Seconds to ms.
        long time = bean.getTime() * 1000L;
        float textSize = DensityUtil.sp2px(activity, bean.getTextSize());
        // Falls back to the screen width before the view is laid out.
        float width = view != null && view.getWidth() > 0 ? view.getWidth() : DensityUtil.getScreenWidth(activity);
        // Estimate counting each character as textSize wide: 10 characters at 40px give 400px.
        float textWidth = bean.getContent().length() * textSize;
        // Example: width 1080, textWidth 400, textSize 40 free the track 440 × 3800 / 1480 ≈ 1129
        // ms after time.
        int track = -1;
        // The first free track in index order wins.
        for (int i = 0; i < trackFreeAt.length; i++) {
            if (trackFreeAt[i] <= time) {
                track = i;
                break;
            }
        }
        if (track < 0) {
            return null;
        }
        // The tail plus a one-character gap has entered after this share of the crossing time.
        trackFreeAt[track] = time + (long) ((textWidth + textSize) * DURATION / (width + textWidth));
        BaseDanmaku item = context.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, context);
        if (item == null) {
            return null;
        }
        item.text = bean.getContent();
        item.textSize = textSize;
        item.textColor = bean.isVip() ? VIP_COLOR : Color.WHITE;
        item.borderColor = bean.isSelf() ? Color.WHITE : Color.TRANSPARENT;
        // The cast keeps only the low 8 bits of the priority.
        item.priority = (byte) bean.getPriority();
        item.setTime(time);
        return item;
    }
}
