/*
 * Hosts a two-tab pager whose header rows switch between a chase-drama list and a recently-played
 * list. onCreateView restores the locale and calls initViews, which wires the header clicks and
 * attaches a ViewPager2 adapter backed by the child fragment manager. The child pages are supplied
 * later by setupFragments. Header clicks and swipes both end in updateTabStyle through the page
 * change callback, so indicator and text colours follow the visible page. The fragments list is
 * shared by setupFragments, refresh and onDestroyView.
 */
package app.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseFragment;
import app.track.FragmentMeBinding;
import app.playback.ContextUtil;
import app.playback.ResourceUtils;
import app.playback.ScreenMatcher;

import com.elnenex.shortvideo.R;

import java.util.ArrayList;

import adapter.TabPagerAdapter;

public class MeFragment2 extends BaseFragment implements View.OnClickListener {

    public FragmentMeBinding binding;
    public TabPagerAdapter tabAdapter;
    /**
     * Holds the two child pages in tab order: chase drama at 0, recently played at 1.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(context);
        ContextUtil.restoreLocale(context);
        binding = FragmentMeBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        initViews();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        
    }

    @Override
    public void refresh() {
        // Re-applies the header strings, then refreshes each child whose type matches; any other
        // fragment type in the list is skipped.
        ScreenMatcher.init(context);
        binding.tvTrackTableLike.setText(ResourceUtils.getString2(context, R.string.skit_me_chase_drama));
        binding.tvTrackTableNew.setText(ResourceUtils.getString2(context, R.string.skit_recently_play));

        // 刷新各子Fragment
        for (Fragment fragment : fragments) {
            if (fragment instanceof ChaseDramaFragment) {
                ((ChaseDramaFragment) fragment).refresh();
            } else if (fragment instanceof RecentlyPlayedFragment) {
                ((RecentlyPlayedFragment) fragment).refresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding stays null from here until the next onCreateView, and clearing fragments lets
        // setupFragments build a fresh pair for the new view.
        binding = null;
        fragments.clear();
    }

    /**
     * 初始化相关视图
     */
    public void initViews() {
        // 设置文本资源
        binding.tvTrackTableLike.setText(ResourceUtils.getString2(context, R.string.skit_me_chase_drama));
        binding.tvTrackTableNew.setText(ResourceUtils.getString2(context, R.string.skit_recently_play));
        
        // 设置按钮点击事件
        binding.rlTrackNew.setOnClickListener(this);
        binding.rlTrackLike.setOnClickListener(this);

        // 初始化ViewPager
        tabAdapter = new TabPagerAdapter(getChildFragmentManager(), getLifecycle());
        binding.viewPager.setAdapter(tabAdapter);
        // Header styling is driven only from this callback, so swipes and clicks routed through
        // selectTab restyle the headers the same way.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabStyle(position);
            }
        });
    }

    /**
     * 初始化页签内容
     */
    public void setupFragments() {
        // 已初始化或适配器未创建时跳过
        if (fragments.size() == 2 || tabAdapter == null) {
            return;
        }

        fragments.clear();
        
        ChaseDramaFragment chaseDramaFragment = new ChaseDramaFragment();
        RecentlyPlayedFragment recentlyPlayedFragment = new RecentlyPlayedFragment();
        
        fragments.add(chaseDramaFragment);
        fragments.add(recentlyPlayedFragment);
        tabAdapter.setFragments(fragments);
    }

    /**
     * 选中某个页签
     *
     * @param index 位置
     */
    public final void selectTab(int index) {
        // When the index differs from the current page the pager reports it through
        // onPageSelected, which restyles the headers; selecting the current page again changes
        // nothing.
        binding.viewPager.setCurrentItem(index);
    }

    /**
     * 动态修改页签样式
     *
     * @param position 位置
     */
    public void updateTabStyle(int position) {
        // Position 0 highlights the chase-drama header and 1 the recently-played one; any other
        // position leaves the styling as it was.
        if (position == 0) {
            binding.indicatorViewNew.setVisibility(View.GONE);
            binding.indicatorViewLike.setVisibility(View.VISIBLE);
            binding.tvTrackTableLike.setTextColor(ResourceUtils.getColor2(context, R.color.skit_white));
            binding.tvTrackTableNew.setTextColor(ResourceUtils.getColor2(context, R.color.skit_grey));
        } else if (position == 1) {
            binding.indicatorViewNew.setVisibility(View.VISIBLE);
            binding.indicatorViewLike.setVisibility(View.GONE);
            binding.tvTrackTableNew.setTextColor(ResourceUtils.getColor2(context, R.color.skit_white));
            binding.tvTrackTableLike.setTextColor(ResourceUtils.getColor2(context, R.color.skit_grey));
        }
    }
    
    @Override
    public void onClick(View view) {
        // Views are compared by identity against the two header rows; clicks from any other view
        // are ignored.
        if (view == binding.rlTrackLike) {
            selectTab(0);
        } else if (view == binding.rlTrackNew) {
            selectTab(1);
        }
    }
}
