/*
 * Replaces the layout manager inside a ViewPager2 with a ScrollDurationManger built from the given
 * duration, so page changes scroll over that time. The pager's inner RecyclerView gets the new
 * manager, and reflection then points each ViewPager2 internal that held the old manager at the
 * new one. Only missing or inaccessible fields are caught and printed, and the pager keeps
 * whatever was set before the failure.
 */
package app.ui.banner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.provider.ScrollDurationManger;

import java.lang.reflect.Field;

public class ViewPagerScrollHelper {

    /**
     * 设置 ViewPager2 的滑动时间
     *
     * @param viewPager2 viewPager2
     * @param duration   每页滑动的时间
     */
    public static void setScrollDuration(ViewPager2 viewPager2, int duration) {
        try {
            // The first child of a ViewPager2 is its internal RecyclerView; its overscroll glow is
            // turned off here.
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Without a layout manager there is nothing to wrap, and the pager is left untouched.
            if (manager == null) {
                return;
            }
            ScrollDurationManger scrollDurationLayoutManger = new ScrollDurationManger(viewPager2, duration, manager);
            recyclerView.setLayoutManager(scrollDurationLayoutManger);

            // 将原LayoutManager重新关联到RecyclerView
            Field mRecyclerViewField = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            mRecyclerViewField.set(manager, recyclerView);

            // 设置Pager使用自定义的LayoutManager
            Field layoutManagerField = ViewPager2.class.getDeclaredField("mLayoutManager");
            layoutManagerField.setAccessible(true);
            layoutManagerField.set(viewPager2, scrollDurationLayoutManger);

            // 设置 PageTransformAdapter 使用自定义的LayoutManager
            Field pageTransformAdapterField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            pageTransformAdapterField.setAccessible(true);
            Object mPageTransformAdapter = pageTransformAdapterField.get(viewPager2);
            // Each internal helper is updated only if ViewPager2 holds one, so a null helper is
            // skipped.
            if (mPageTransformAdapter != null) {
                Field layoutManager = mPageTransformAdapter.getClass().getDeclaredField("mLayoutManager");
                layoutManager.setAccessible(true);
                layoutManager.set(mPageTransformAdapter, scrollDurationLayoutManger);
            }

            // 设置 ScrollEventAdapter 使用自定义的LayoutManager
            Field scrollEventAdapter = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            scrollEventAdapter.setAccessible(true);
            Object mScrollEventAdapter = scrollEventAdapter.get(viewPager2);
            if (mScrollEventAdapter != null) {
                Field scrollEventAdapterLayoutManager = mScrollEventAdapter.getClass().getDeclaredField("mLayoutManager");
                scrollEventAdapterLayoutManager.setAccessible(true);
                scrollEventAdapterLayoutManager.set(mScrollEventAdapter, scrollDurationLayoutManger);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
