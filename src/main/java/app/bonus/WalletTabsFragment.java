/*
 * Shows two tabbed pages, coins and bonus, in a ViewPager under a MagicIndicator tab strip.
 * onCreateView calls initData first, which fills the parallel titles and fragments lists, and then
 * initTabs. initTabs builds the navigator from titles, binds it to the pager and gives the pager
 * an adapter over fragments. Titles and pages are matched by list position, so both lists must
 * keep the same order and length.
 */
package app.bonus;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.base.BaseFragment;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import app.playback.DensityUtil;
import app.playback.ResourceUtils;
import app.playback.ScreenMatcher;
import app.track.WalletTabsFragmentBinding;

import adapter.FragmentListPagerAdapter;

import com.elnenex.shortvideo.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Coins and bonus tabs.
 */
public class WalletTabsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View binding for the layout, assigned in onCreateView before initData and initTabs run.
     */
    public WalletTabsFragmentBinding binding;
    /**
     * Tab labels; the navigator adapter reads its count and each label from this list.
     */
    public ArrayList<String> titles;
    /**
     * Pages in tab order, handed to FragmentListPagerAdapter in initTabs.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public FragmentListPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(activity);
        // initData must run before initTabs, because the navigator and pager adapter read titles
        // and fragments.
        binding = WalletTabsFragmentBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        initData();
        initTabs();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void initData() {
        titles = new ArrayList<>();
        titles.add(ResourceUtils.getString2(activity, R.string.skit_me_coins));
        titles.add(ResourceUtils.getString2(activity, R.string.skit_me_bonus));

        // Position 0 must match the first title and position 1 the second; reordering one list
        // without the other mislabels the tabs.
        fragments.add(new ConsumeRecordFragment2()); // coins tab
        fragments.add(new ConsumeRecordFragment());
    }

    public final void initTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while titles is still null, so the navigator shows no tabs instead of
                // throwing.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(ResourceUtils.getColor2(activity, R.color.skit_yellow));
                // The indicator line is offset by 10dp, converted to pixels for the current
                // screen.
                indicator.setXOffset(DensityUtil.dp2px(activity, 10f));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Normal and selected colours are both white, so tab text looks the same whether
                // selected or not; only the yellow indicator marks the current tab.
                colorTransitionPagerTitleView.setNormalColor(Color.WHITE);
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                colorTransitionPagerTitleView.setText(titles.get(position));
                colorTransitionPagerTitleView.setTextSize(DensityUtil.toTextSize(activity, 7f));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap moves the pager; swipes reach the indicator through
                        // ViewPagerHelper below.
                        binding.viewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Binding relays pager scroll and page changes to the indicator, so the tab strip follows
        // swipes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);

        // The child fragment manager keeps the tab pages nested under this fragment's lifecycle.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);

        binding.ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back closes the host activity rather than popping this fragment.
        if (view == binding.ivBack) {
            activity.finish();
        }
    }

}
