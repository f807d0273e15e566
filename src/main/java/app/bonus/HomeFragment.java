/*
 * Drives the home tab: a swipe-to-refresh vertical list filled from HomeData (banners, new
 * releases, reservations and custom categories), plus a bottom episode popup and an announcement
 * dialog. Startup binds the cached AppConfig.homeData at once, then fetches fresh data, stores it
 * back into AppConfig.homeData and, two seconds later, may show the popup and the announcement.
 * Pull-to-refresh fetches again through the thread pool but only rebinds the list. The popup hides
 * while the list moves and comes back when it stops, and dismissing it turns off automatic popups
 * for this fragment instance.
 */
package app.bonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.HomeAdapter;

import app.api.PlayletApi;
import app.api.RechargeEventTracker;
import app.dialog.AnnouncementDialog;
import app.dialog.EpisodePopup;
import app.playback.ContextUtil;
import app.playback.DensityUtil;
import app.playback.Logger;
import app.playback.ScreenMatcher;
import app.playback.ThreadPoolManager;

import com.elnenex.shortvideo.entity.bean.AnnouncementBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;
import com.elnenex.shortvideo.ui.activity.SearchActivity;

import app.base.BaseFragment;

import callback.ResultCallback;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

import binding.HomeBinding;

import app.login.model.HomeData;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    public HomeBinding binding;
    public HomeAdapter adapter;
    public ArrayList<String> titles = new ArrayList<>();

    public EpisodePopup videoPopup;
    public AnnouncementDialog announcementDialog;
    /**
     * Cleared by the popup's dismiss listener; once false, showPopupIfNeeded stops showing the
     * popup until a new fragment instance is made.
     */
    public boolean autoPopupEnabled = true;

    private void disableAutoPopup() {
        autoPopupEnabled = false;
    }

    private void refreshHomeData() {
        // Unlike loadInitialData, a success here rebinds the list without writing the result to
        // AppConfig.homeData, and both callbacks stop the refresh spinner. The binding check
        // matters because onDestroyView nulls binding and the reply can arrive after that.
        PlayletApi.getInstance().getHomeList(activity, 1, 1, 50, false, new ResultCallback<HomeData>() {
            @Override
            public void onFailure(int code, String msg) {
                if (binding != null) {
                    binding.refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(int code, HomeData data) {
                bindData(data);
                if (binding != null) {
                    binding.refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    // Reloads the list and updates the open popup with the current video, or closes it when there is none
    @Override
    public void refreshData() {
        onRefresh();
        // The popup check reads AppConfig.homeData as it stands now; the reload started above does
        // not write to it, so the popup follows the cached history.
        if (videoPopup != null && videoPopup.isShowing()) {
            HomeData homeData = AppConfig.homeData;
            if (homeData != null) {
                VideoBean videoBean = homeData.history;
                if (videoBean != null) {
                    videoPopup.bindVideo(videoBean);
                    return;
                }
            }
            dismissPopup();
            videoPopup = null;
        }
    }

    @Override
    public void onRefresh() {
        // Called by the swipe layout and by refreshData; the request is handed to the thread pool
        // instead of being made inline.
        ThreadPoolManager.getInstance().execute(this::refreshHomeData);
    }

    //隐藏popup
    public void dismissPopup() {
        if (videoPopup != null && videoPopup.isShowing()) {
            videoPopup.dismiss();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(activity);
        ContextUtil.restoreLocale(activity);
        binding = HomeBinding.inflate(getLayoutInflater());
        // binding and rootView must be set first: initRecyclerView wires views from binding, and
        // loadInitialData binds into the adapter and posts delayed work on rootView.
        rootView = binding.getRoot();
        initRecyclerView();
        loadInitialData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the view can be freed; network callbacks check binding for null before
        // touching views.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The announcement dialog's player follows the fragment lifecycle: resumed here, paused in
        // onPause and released in onDestroy.
        if (announcementDialog != null) {
            announcementDialog.resumePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (announcementDialog != null) {
            announcementDialog.pausePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (announcementDialog != null) {
            // The dialog's player is released with the fragment.
            announcementDialog.releasePlayer();
        }
    }

    public void loadInitialData() {
        // Cached data from an earlier load is shown at once so the list is not empty while the
        // request runs; on failure this cached content simply stays.
        if (AppConfig.homeData != null) {
            bindData(AppConfig.homeData);
        }

        PlayletApi.getInstance().getHomeList(activity, 1, 1, 50, true, new ResultCallback<HomeData>() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(int code, HomeData data) {
                if (data != null) {
                    AppConfig.homeData = data;
                    bindData(data);

                    // Both delays are 2000 ms; the popup is only scheduled when the fresh data has
                    // a watch history, and showPopupIfNeeded checks its conditions again when it
                    // fires.
                    if (AppConfig.homeData != null && AppConfig.homeData.history != null) {
                        rootView.postDelayed(() -> showPopup(), 2000);
                    }
                    if (binding != null) {
                        binding.searchButton.postDelayed(() -> showAnnouncement(), 2000);
                    }
                }
            }

            private void showPopup() {
                showPopupIfNeeded();
            }

            private void showAnnouncement() {
                AnnouncementBean announcementBean = AppConfig.announcement;
                if (announcementBean != null && !TextUtils.isEmpty(announcementBean.getImg_url())) {
                    // Needs a non-empty image URL, and is shown at most once per fragment
                    // instance: after the first dialog is created, later loads leave it alone even
                    // if the announcement changes.
                    if (announcementDialog == null) {
                        announcementDialog = new AnnouncementDialog(activity);
                        announcementDialog.show();
                    }
                }
            }
        });

    }

    public final void initRecyclerView() {
        // Vertical list with extra off-screen layout space; see ExtraSpaceLayoutManager.
        ExtraSpaceLayoutManager layoutManager = new ExtraSpaceLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new HomeAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);

        //刷新
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        binding.searchButton.setOnClickListener(this);
        binding.searchIcon.setOnClickListener(this);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the popup is showing, any vertical movement (a dy of 1 or -1 is enough)
                // hides it, and reaching the idle state shows it again; the idle branch only calls
                // show() when isShowing() still reports true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (videoPopup != null && videoPopup.isShowing()) {
                        videoPopup.show();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Math.abs(dy) > 0) {
                    if (videoPopup != null && videoPopup.isShowing()) {
                        videoPopup.hide();
                    }
                }
            }
        });
    }

    public final void bindData(HomeData homeData) {
        // Null data leaves the list as it is. adapter must already exist, which onCreateView
        // ensures by running initRecyclerView before loadInitialData.
        if (homeData == null) {
            return;
        }

        ScreenMatcher.init(activity);
        adapter.setBanners(homeData.banners);
        adapter.setFeaturedCategory(homeData.newRelease);
        adapter.setReserveCategory(homeData.reservation);
        adapter.setCategories(homeData.customCategories);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.searchButton) {
            // The search screen gets the current page of viewPager, and a SearchClick event is
            // then tracked with the user id.
            Intent intent = SearchActivity.createIntent(activity, binding.viewPager.getCurrentItem());
            activity.startActivity(intent);

            HashMap<String, Object> params = new HashMap<>();
            // Assumes AppConfig.currentUser is set whenever the search button can be tapped.
            params.put("user_id", AppConfig.currentUser.getUserid());
            RechargeEventTracker.getInstance().trackEvent(activity, "SearchClick", params);
            return;
        }
        if (view == binding.searchIcon) {
            return;
        }
    }

    public void showPopupIfNeeded() {
        // Three guards in order: the global AppConfig.popupDisabled switch, this fragment's
        // autoPopupEnabled flag, and an already open popup, so repeated calls never stack popups.
        if (AppConfig.popupDisabled) {
            return;
        }
        if (!autoPopupEnabled) {
            return;
        }

        if (videoPopup != null && videoPopup.isShowing()) {
            return;
        }
        ContextUtil.restoreLocale(activity);
        if (AppConfig.homeData != null && AppConfig.homeData.history != null) {
            // A new popup is made from the current history each time; it sits 88 dp above the
            // bottom on large screens and 70 dp otherwise, and is not shown at all when rootView
            // is null.
            videoPopup = new EpisodePopup(activity, AppConfig.homeData.history);

            if (DensityUtil.isLargeScreen(activity)) {
                if (rootView != null) {
                    videoPopup.showAtLocation(rootView,
                            Gravity.BOTTOM, 0,
                            DensityUtil.dpToPx(activity, 88.0F));
                    Logger.i("realPoint.showPopupWindow:88");
                }
            } else {
                if (rootView != null) {
                    videoPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, DensityUtil.dpToPx(activity, 70.0F));
                    Logger.i("realPoint.showPopupWindow:70");
                }
            }
            // After the user closes the popup, automatic showing stays off for this fragment.
            videoPopup.setDismissListener(this::disableAutoPopup);
        }
    }

    /**
     * Gives RecyclerView extra space to lay out items beyond the visible area, sized from the
     * system bars of the given context.
     */
    public static class ExtraSpaceLayoutManager extends LinearLayoutManager {

        public Context context;

        public ExtraSpaceLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);

            // 计算额外布局空间
            int extraSpace = DensityUtil.getStatusBarHeight(context);
            extraLayoutSpace[0] = extraSpace; // 用于头部额外的空间
            extraLayoutSpace[1] = DensityUtil.getNavigationBarHeight(context) * 2; // 用于底部额外的空间
        }
    }
}
