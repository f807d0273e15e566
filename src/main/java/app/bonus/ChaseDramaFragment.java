/*
 * Shows a three-column grid of dramas that grows page by page from PlayletApi.getShortList.
 * loadPage sends the request and shows a loading dialog, and its callback hands successful
 * responses to showResult. showResult either replaces the list (first page or refresh) or appends
 * a further page. The fields page, hasMore and scrolledDown are shared between the scroll
 * listener, the callbacks and showResult. page is raised before a load-more request and lowered
 * again when that request fails, so it always names the last page that loaded.
 */
package app.bonus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import app.track.TrackMyFragmentBinding;

import adapter.SkitGridAdapter;
import adapter.SpaceItemDecoration;

import com.elnenex.shortvideo.entity.bean.SkitBean;

import java.util.ArrayList;

/**
 * Three-column grid of short dramas (list type 5) with pull-to-refresh.
 */
public class ChaseDramaFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds whether the most recent onScrolled step moved downward; only then does reaching the
     * bottom trigger a further page.
     */
    public boolean scrolledDown = false;
    /**
     * Used both as the request size and as the full-page threshold in showResult.
     */
    public final int pageSize = 50;
    /**
     * Keeps every loaded item: a first page replaces its contents and each further page is added
     * to the end.
     */
    public final ArrayList<SkitBean> videos = new ArrayList<>();
    /**
     * Number of the last page requested; loadPage's callbacks undo the increment if a further-page
     * request fails.
     */
    public int page = 1;
    /**
     * Cleared when a further page comes back empty or shorter than pageSize; a first-page result
     * sets it back to true.
     */
    public boolean hasMore = true;
    public SkitGridAdapter adapter;
    public TrackMyFragmentBinding binding;

    @Override
    public void onLazyLoad() {
        // Requests page 1 again; setupViews already sends the same request when the view is built.
        ScreenMatcher.init(activity);
        loadPage(1, false, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(activity);
        binding = TrackMyFragmentBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        setupViews();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setupViews() {
        adapter = new SkitGridAdapter(activity);

        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // The check stops a second spacing decoration from being stacked onto the same
        // RecyclerView.
        if (binding.recyclerView.getItemDecorationCount() == 0) {
            int screenWidth = DensityUtil.getScreenWidth(activity);
            int contentWidth = DensityUtil.dp2px(activity, 395f);
            // Centres a 395dp-wide content area. With a 1080px screen at density 2, 395dp is
            // 790px, so each side gets (1080 - 790) / 2 = 145px. A screen narrower than 395dp
            // gives a negative value.
            int padding = (screenWidth - contentWidth) / 2;
            binding.recyclerView.addItemDecoration(new SpaceItemDecoration(3, DensityUtil.dp2px(activity, 15f), padding));
        }
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // A further page is requested only once scrolling has stopped with the last item
                // fully on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        gridLayoutManager.findLastCompletelyVisibleItemPosition() == gridLayoutManager.getItemCount() - 1) {
                    if (scrolledDown && hasMore) {
                        adapter.setLoadState(SkitGridAdapter.STATE_LOADING);
                        // The pre-increment sends the new page number, so from page 1 the request
                        // asks for page 2.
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
     * isFirstLoad only controls whether the loading dialog is shown, and every caller in this
     * class passes false. forMore marks a request for a further page, which both callbacks use to
     * decide whether to roll page back.
     */
    public final void loadPage(int page, boolean isFirstLoad, boolean forMore) {
        if (!isFirstLoad) {
            AdManager.getInstance().showDialog(activity, AdPosition.loadingImage2, 0);
        }
        PlayletApi.getInstance().getShortList(activity, page, 5, pageSize, new ResultCallback<SkitListResponse>() {
            @Override
            public void onFailure(int err, String msg) {
                // Undoes the increment made in the scroll listener, so the next bottom-reach asks
                // for the same page again.
                if (forMore) {
                    ChaseDramaFragment.this.page--;
                }
                // binding is null after onDestroyView, so a late callback throws here; the catch
                // absorbs that along with any dialog error.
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
                    // A response that is not a success leaves the list unchanged and, for a
                    // further page, rolls page back as a failure would. The refresh spinner and
                    // dialog are stopped in every case.
                    if (data.isSuccess()) {
                        showResult(data, forMore);
                    } else if (forMore) {
                        ChaseDramaFragment.this.page--;
                    }
                    binding.swipeRefresh.setRefreshing(false);
                    AdManager.getInstance().dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Expects a successful response and runs on the callback path from loadPage.
     */
    public final void showResult(SkitListResponse response, boolean forMore) {
        ContextUtil.restoreLocale(activity);
        // An empty or null first page hides the grid and shows the empty state. It also resets
        // paging, so a pull to refresh starts over from page 1.
        if (response.list == null || response.list.size() <= 0) {
            if (!forMore) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.rlInvalid.setVisibility(View.VISIBLE);
                this.page = 1;
                this.hasMore = true;
            } else {
                // An empty further page ends paging, but page keeps its incremented value.
                hasMore = false;
            }
        } else {
            if (!forMore) {
                videos.clear();
                videos.addAll(response.list);
                adapter.setItems(videos);
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.rlInvalid.setVisibility(View.GONE);
                page = 1;
                hasMore = true;
            } else {
                // A short page ends paging: 30 items against 50 sets hasMore to false. Exactly 50
                // keeps it true, so the next bottom-reach may return an empty page.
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
        // Pull to refresh reloads page 1 with the dialog shown, and showResult replaces the whole
        // list.
        loadPage(1, false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views; any callback that arrives after this hits the caught exception in
        // loadPage.
        binding = null;
    }
}
