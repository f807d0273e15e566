// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.parser.DanmakuFactory): creates
// comments and keeps the viewport and the longest comment duration.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * Every type here gets a plain BaseDanmaku with the common duration and the context argument is
 * ignored, unlike the library, which builds a type-specific comment from the context's display.
 */
public class DanmakuFactory {
    public static final long COMMON_DANMAKU_DURATION = 3800;

    public float viewportWidth, viewportHeight, viewportSizeFactor;
    public long maxDanmakuDuration = COMMON_DANMAKU_DURATION;
    private long longestCreated;

    public BaseDanmaku createDanmaku(int type, DanmakuContext context) {
        BaseDanmaku danmaku = new BaseDanmaku(type);
        longestCreated = Math.max(longestCreated, danmaku.duration);
        return danmaku;
    }

    public void resetDurationsData() {
        longestCreated = 0;
        maxDanmakuDuration = COMMON_DANMAKU_DURATION;
    }

    public void updateMaxDanmakuDuration() { maxDanmakuDuration = Math.max(COMMON_DANMAKU_DURATION, longestCreated); }

    public void updateViewportState(float width, float height, float sizeFactor) {
        viewportWidth = width;
        viewportHeight = height;
        viewportSizeFactor = sizeFactor;
    }
}
