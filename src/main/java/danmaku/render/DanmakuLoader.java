package danmaku.render;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class DanmakuLoader {
    public IDanmakus cache;
    public DanmakuContext context;
    public int itemWidth;
    public int itemHeight;
    public float density;
    public float scaledDensity;

    public DanmakuTimer style;
    public DrawerListener listener;
    public IDisplayer item;

    abstract public IDanmakus createCache();

    abstract public float getLineHeight();

    /**
     * Builds the cache once and reuses it afterward. Creation and onPrepare run between the
     * resetDurationsData() and updateMaxDanmakuDuration() calls on context.mDanmakuFactory, so
     * setContext must come first.
     */
    public IDanmakus getCache() {
        if (cache != null) return cache;
        context.mDanmakuFactory.resetDurationsData();
        cache = createCache();
        onPrepare();
        context.mDanmakuFactory.updateMaxDanmakuDuration();
        return cache;
    }

    public IDisplayer getItem() {
        return item;
    }

    public DanmakuTimer getStyle() {
        return style;
    }

    /**
     * Unlike getCache, this runs onPrepare without the surrounding calls on context.mDanmakuFactory.
     */
    public void prepare() {
        onPrepare();
    }


    public void onPrepare() {}

    public DanmakuLoader setContext(DanmakuContext context) {
        this.context = context;
        return this;
    }

    /**
     * Requires setContext first and a non-null item. The item's size and the line height are
     * passed to context.mDanmakuFactory immediately.
     */
    public DanmakuLoader setItem(IDisplayer item) {
        this.item = item;
        itemWidth = item.getWidth();
        itemHeight = item.getHeight();
        density = item.getDensity();
        scaledDensity = item.getScaledDensity();

        context.mDanmakuFactory.updateViewportState(itemWidth, itemHeight, getLineHeight());
        context.mDanmakuFactory.updateMaxDanmakuDuration();
        return this;
    }

    public DanmakuLoader setListener(DrawerListener listener) {
        this.listener = listener;
        return this;
    }



    public DanmakuLoader setStyle(DanmakuTimer style) {
        this.style = style;
        return this;
    }

    public interface DrawerListener {

    }
}
