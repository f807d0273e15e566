// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.
// IPagerIndicator): marks the current tab. It is given the tab views (in its own coordinate
// space) and follows the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * This stub passes views; the library passes PositionData.
     */
    void onPositionDataProvide(List<View> titleViews);
}
