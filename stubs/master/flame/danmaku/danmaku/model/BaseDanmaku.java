// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.BaseDanmaku): one comment,
// shown from its time (ms) for its duration.
package master.flame.danmaku.danmaku.model;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    public int textColor;
    public float textSize;
    public int borderColor;
    public byte priority;
    public long duration = DanmakuFactory.COMMON_DANMAKU_DURATION;
    private long time;

    public BaseDanmaku(int type) { this.type = type; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
