package danmaku.render;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import model.DanmakuItem;
import model.DanmakuStyle;
import model.DrawingCache;

public abstract class DanmakuLoader {
    public DrawingCache cache;
    public DanmakuContext context;
    public int itemWidth;
    public int itemHeight;
    public float textLeft;
    public float textTop;

    public DanmakuStyle style;
    public DrawerListener listener;
    public DanmakuItem item;

    abstract public DrawingCache createCache();

    abstract public float getLineHeight();

    /**
     * Builds the cache once and reuses it afterward. Creation and onPrepare run between the i()
     * and j() calls on context.a_13, so setContext must come first.
     */
    public DrawingCache getCache() {
        if (cache != null) return cache;
        context.a_13.i();
        cache = createCache();
        onPrepare();
        context.a_13.j();
        return cache;
    }

    public DanmakuItem getItem() {
        return item;
    }

    public DanmakuStyle getStyle() {
        return style;
    }

    /**
     * Unlike getCache, this runs onPrepare without the surrounding calls on context.a_13.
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
     * passed to context.a_13 immediately.
     */
    public DanmakuLoader setItem(DanmakuItem item) {
        this.item = item;
        itemWidth = item.getWidth();
        itemHeight = item.getHeight();
        textLeft = item.getTextLeft();
        textTop = item.getTextTop();

        context.a_13.n(itemWidth, itemHeight, getLineHeight());
        context.a_13.j();
        return this;
    }

    public DanmakuLoader setListener(DrawerListener listener) {
        this.listener = listener;
        return this;
    }



    public DanmakuLoader setStyle(DanmakuStyle style) {
        this.style = style;
        return this;
    }

    public interface DrawerListener {

    }
}
