// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android.DanmakuContext): the
// display settings of a danmaku view (its factory and the maximum number of lines per type).
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    private Map<Integer, Integer> maximumLines = new HashMap<>();

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPairs) { maximumLines = maxLinesPairs == null ? new HashMap<>() : new HashMap<>(maxLinesPairs); return this; }
    public Map<Integer, Integer> getMaximumLines() { return maximumLines; }
}
