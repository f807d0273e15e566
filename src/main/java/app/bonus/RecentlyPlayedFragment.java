/*
 * Shows a single-column list of dramas, loaded page by page from PlayletApi.getShortList and
 * refreshed by swiping down. A scroll listener requests the next page once the list rests at its
 * last item. loadPage's callback passes successful data to showResult, which replaces or extends
 * the adapter's items. page, hasMore and scrolledDown tie these steps together: page is raised
 * before a further-page request and lowered if it fails.
 */
package app.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.PlayletApi;
import app.base.BaseFragment;
import callback.ResultCallback;
import app.config.AdPosition;
import app.login.model.SkitListResponse;
import app.playback.AdManager;
import app.playback.ContextUtil;
import app.playback.DensityUtil;
import app.playback.ScreenMatcher;
import app.track.TrackHistoryFragmentBinding;

import adapter.PlayAdapter2;
import adapter.SpaceItemDecoration2;

import com.elnenex.shortvideo.entity.bean.SkitBean;

import java.util.ArrayList;

/**
 * Paged list of short dramas (list type 6) with pull-to-refresh.
 */
public class RecentlyPlayedFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set from the latest scroll step's dy; a positive value lets the bottom check ask for more.
     */
    public boolean scrolledDown = false;
    /**
     * Doubles as the request size and the length below which a page counts as the last one.
     */
    public final int pageSize = 50;
    public final ArrayList<SkitBean> videos = new ArrayList<>();
    public int page = 1;
    public boolean hasMore = true;
    public PlayAdapter2 adapter;
    /**
     * Set to null in onDestroyView, after which callbacks that touch it throw inside their try
     * blocks.
     */
    public TrackHistoryFragmentBinding binding;

    @Override
    public void onLazyLoad() {
        // Issues another page-1 request on top of the one from setupViews.
        ScreenMatcher.init(activity);
        loadPage(1, false, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(activity);
        binding = TrackHistoryFragmentBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        setupViews();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setupViews() {
        adapter = new PlayAdapter2(activity);

        // Adds the 10dp spacing only once, even if setupViews runs again on the same RecyclerView.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            binding.recyclerView.addItemDecoration(new SpaceItemDecoration2(1, DensityUtil.dp2px(activity, 10f)));
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loading more needs the list to be idle with its final item fully visible and the
                // last scroll moving downward.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                    if (scrolledDown && hasMore) {
                        // Passes a raw state value to the adapter before the request starts.
                        adapter.setLoadState(0);
                        // Pre-increments so the request carries the next page number; the
                        // callbacks decrement it again if the request fails.
                        loadPage(++page, false, true);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown = (dy > 0);
            }
        });

        // pull to refresh
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light
        );
        loadPage(1, false, false);
    }

    /**
     * When isFirstLoad is true the loading dialog is skipped, but both callbacks still call
     * dismissDialog.
     */
    public final void loadPage(int page, boolean isFirstLoad, boolean forMore) {
        if (!isFirstLoad) {
            AdManager.getInstance().showDialog(activity, AdPosition.loadingImage2, 0);
        }
        PlayletApi.getInstance().getShortList(activity, page, 6, pageSize, new ResultCallback<SkitListResponse>() {
            @Override
            public void onFailure(int err, String msg) {
                // A failed further page lowers page again so the same page is asked for on the
                // next attempt.
                if (forMore) {
                    RecentlyPlayedFragment.this.page--;
                }
                // Guards the UI calls, which throw once the view is destroyed and binding is null.
                try {
                    binding.swipeRefresh.setRefreshing(false);
                    AdManager.getInstance().dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int code, SkitListResponse data) {
                try {
                    // Only a success response reaches showResult; otherwise a further-page request
                    // is rolled back like a failure.
                    if (data.isSuccess()) {
                        showResult(data, forMore);
                    } else if (forMore) {
                        RecentlyPlayedFragment.this.page--;
                    }
                    binding.swipeRefresh.setRefreshing(false);
                    AdManager.getInstance().dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void showResult(SkitListResponse response, boolean forMore) {
        ContextUtil.restoreLocale(activity);
        // An empty first page switches to the empty view and resets paging; an empty further page
        // just stops paging.
        if (response.list == null || response.list.size() <= 0) {
            if (!forMore) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.rlInvalid.setVisibility(View.VISIBLE);
                this.page = 1;
                this.hasMore = true;
            } else {
                hasMore = false;
            }
        } else {
            // A first page replaces videos, shows the list again, and restores page to 1 with
            // hasMore true.
            if (!forMore) {
                videos.clear();
                videos.addAll(response.list);
                adapter.setItems(videos);
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.rlInvalid.setVisibility(View.GONE);
                page = 1;
                hasMore = true;
            } else {
                // With pageSize 50, a page of 12 ends paging, while a full 50 leaves one more
                // request that may come back empty.
                if (pageSize > response.list.size()) {
                    hasMore = false;
                }
                videos.addAll(response.list);
                adapter.appendItems(response.list);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh() {
        // Refresh passes isFirstLoad true, so unlike the other page-1 loads no loading dialog
        // appears.
        loadPage(1, true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
