/*
 * Feeds the home screen's vertical list: up to three header rows come first, then one row per
 * category. The rows keep a fixed order: the banner carousel when banners exist, then the featured
 * category, then the reserve category, then the categories. getItemCount and getItemViewType work
 * out the row layout from which headers are present. onCreateViewHolder inflates one layout per
 * view type, and onBindViewHolder passes each row to a bind method that fills a horizontal nested
 * list and attaches a Glide preloader. All nested lists share the scrollIdle flag, which limits
 * ScreenMatcher.init to one call per scroll burst after the lists come to rest.
 */
package adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.DensityUtil;
import app.playback.ScreenMatcher;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;

import viewholder.BannerHolder;
import app.config.AppConstants;

import com.bumptech.glide.Glide;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.BannerBean;
import com.elnenex.shortvideo.entity.bean.CategoryBean;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<BannerHolder> {

    /**
     * Used to inflate rows, convert dp to pixels, start Glide requests and call
     * ScreenMatcher.init, and passed on to every nested adapter.
     */
    public final Activity activity;
    /**
     * Categories shown after the header rows; each one becomes a view-type 3 row.
     */
    public ArrayList<CategoryBean> categories = new ArrayList<>();
    public ArrayList<BannerBean> banners = new ArrayList<>();
    /**
     * Null means there is no featured row; getItemCount and getItemViewType test it, and
     * bindFeatured reads it.
     */
    public CategoryBean featuredCategory;
    public CategoryBean reserveCategory;
    /**
     * Stored by getItemCount and read by bindCategory to work out how many header rows come before
     * the categories, so it only holds for the current data once getItemCount has run.
     */
    public int itemCount;
    /**
     * Shared by every nested list's scroll listener: true means the next scroll state change
     * should call ScreenMatcher.init. Each setter below also resets it to true.
     */
    public boolean scrollIdle = true;

    public HomeAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list don't
     * show up here. A null argument just clears the banners, which removes the carousel row. It
     * does not notify, so the change shows only on a later refresh such as setCategories.
     */
    public void setBanners(ArrayList<BannerBean> banners) {
        this.banners.clear();
        if (banners != null) {
            this.banners.addAll(banners);
        }
        scrollIdle = true;
        ScreenMatcher.init(activity);
    }

    /**
     * Follows the same copy and null rule as setBanners, but calls notifyDataSetChanged, which
     * redraws every row, including headers set earlier.
     */
    public void setCategories(ArrayList<CategoryBean> categories) {
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        scrollIdle = true;
        ScreenMatcher.init(activity);
        notifyDataSetChanged();
    }

    /**
     * A null category removes the featured row. Like setReserveCategory, this does not notify the
     * adapter by itself.
     */
    public void setFeaturedCategory(CategoryBean category) {
        ScreenMatcher.init(activity);
        featuredCategory = category;
        scrollIdle = true;
        ScreenMatcher.init(activity);
    }

    public void setReserveCategory(CategoryBean category) {
        reserveCategory = category;
        scrollIdle = true;
        ScreenMatcher.init(activity);
    }

    /**
     * Counts the categories plus one for each header present. Example: 4 categories with banners
     * and a reserve category but no featured one give 4 + 1 + 1 = 6. The result is also stored in
     * itemCount for bindCategory.
     */
    @Override
    public int getItemCount() {
        itemCount = categories.size();
        if (banners.size() > 0)
            itemCount++;
        if (featuredCategory != null)
            itemCount++;
        if (reserveCategory != null)
            itemCount++;
        return itemCount;
    }

    /**
     * Maps a position to 0 (banner), 1 (featured), 2 (reserve) or 3 (category), keeping the
     * headers in that order and skipping absent ones. Position 0 is the first header present.
     * Position 1 is featured only when banners hold position 0; otherwise it is reserve when
     * reserve exists and exactly one earlier header does. Position 2 is reserve only when all
     * three headers exist. Example: banners and reserve without featured give 0, 2, 3, 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (banners.size() > 0) {
                return 0;
            }
            if (featuredCategory != null) {
                return 1;
            }
            if (reserveCategory != null) {
                return 2;
            }
            return 3;
        } else if (position == 1) {
            if (featuredCategory != null) {
                if (banners.size() > 0) {
                    return 1;
                }
                if (reserveCategory != null) {
                    return 2;
                }
                return 3;
            } else if (banners.size() > 0) {
                if (reserveCategory != null) {
                    return 2;
                }
            }
            return 3;
        } else if (position == 2) {
            if (reserveCategory != null && banners.size() > 0 && featuredCategory != null) {
                return 2;
            }
        }
        return 3;
    }

    /**
     * 轮播图
     */
    public void bindBanner(BannerHolder holder, int position) {
        // Rebuilds the carousel on every bind, with a new BannerPageTransformer serving the pages.
        // create(banners) ends the chain so it sees all the settings made above it.
        BannerViewPager bannerViewPager = holder.bannerView;
        bannerViewPager.setAdapter(new BannerPageTransformer(activity));
        bannerViewPager.setRoundCorner(DensityUtil.dp2px(activity, 10));
        bannerViewPager.setIndicatorStyle(0);
        bannerViewPager.setOffScreenPageLimit(1);
        // Auto-advances every 5000 ms, and each page change animates over the 800 ms set below.
        // All sizes go through DensityUtil.dp2px so they scale with screen density.
        bannerViewPager.setInterval(5000);
        bannerViewPager.setIndicatorSlideMode(2)
                .setRevealWidth(DensityUtil.dp2px(activity, 15))
                .setScrollDuration(800)
                .setIndicatorGravity(4)
                .setIndicatorMargin(0, 0, DensityUtil.dp2px(activity, 20), DensityUtil.dp2px(activity, 10))
                .setIndicatorSliderColor(Color.parseColor("#808080"), Color.parseColor("#FFFFFF"))
                .create(banners);
    }

    public void bindFeatured(BannerHolder holder, int position) {

        RecyclerView recyclerView = holder.recyclerView;
        // The holder may be recycled from another row, so old scroll listeners are removed before
        // the preloader and the scroll listener are added again. Without this, each bind would
        // stack another pair.
        recyclerView.clearOnScrollListeners();
        // Glide preloads 5 items ahead at a fixed 307x207 dp size. ItemAdapter, built over the
        // same list with the 750 thumbnail suffix, supplies the preload requests.
        FixedPreloadSizeProvider imageSize = new FixedPreloadSizeProvider<>(DensityUtil.dp2px(activity, 307), DensityUtil.dp2px(activity, 207));
        ItemAdapter adapter = new ItemAdapter(activity, featuredCategory.getList(), AppConstants.thumbnail750Suffix);
        RecyclerViewPreloader scrollPreloader = new RecyclerViewPreloader<>(Glide.with(activity), adapter, imageSize, 5);
        recyclerView.addOnScrollListener(scrollPreloader);

        holder.titleView.setText(featuredCategory.getName());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Holders are reused, so this check adds the 15 dp spacing decoration once per nested
        // RecyclerView rather than once per bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration2(1, DensityUtil.dp2px(activity, 15)));
        }

        // The first state change after rest calls ScreenMatcher.init and clears scrollIdle.
        // Reaching SCROLL_STATE_IDLE sets the flag back, so the next burst in any nested list
        // calls it again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollIdle) {
                    scrollIdle = false;
                    ScreenMatcher.init(activity);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollIdle = true;
                }
            }
        });

        // BannerAdapter is what the row displays; the ItemAdapter above serves only Glide
        // preloading. Both read featuredCategory.getList().
        BannerAdapter bannerAdapter = new BannerAdapter(activity);
        bannerAdapter.setData(featuredCategory.getList());
        recyclerView.setAdapter(bannerAdapter);
    }

    /**
     * 核心渲染
     */
    public void bindCategory(BannerHolder holder, int position) {
        CategoryBean category = null;
        // The header count is itemCount minus categories.size(), and the category index is the
        // position minus that count. Example: banners and featured set with 4 categories make
        // itemCount 6, so position 2 reads categories.get(0) and position 5 reads
        // categories.get(3).
        if (itemCount == (categories.size() + 1)) {
            category = categories.get(position - 1);
        } else if (itemCount == (categories.size() + 2)) {
            category = categories.get(position - 2);
        } else if (itemCount == (categories.size() + 3)) {
            category = categories.get(position - 3);
        } else {
            category = categories.get(position);
        }
        // Same preload setup as bindFeatured, but with 140x196 dp targets and the 350 thumbnail
        // suffix.
        FixedPreloadSizeProvider imageSize = new FixedPreloadSizeProvider<>(DensityUtil.dp2px(activity, 140), DensityUtil.dp2px(activity, 196));
        ItemAdapter adapter = new ItemAdapter(activity, category.getList(), AppConstants.thumbnail350Suffix);
        RecyclerViewPreloader scrollPreloader = new RecyclerViewPreloader<>(Glide.with(activity), adapter, imageSize, 5);
        RecyclerView recyclerView = holder.recyclerView;
        holder.titleView.setText(category.getName());
        // Cleared after the preloader is built but before it is attached. The new preloader stays,
        // and listeners left from the holder's earlier row are removed.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(scrollPreloader);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration2(1, DensityUtil.dp2px(activity, 15)));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollIdle) {
                    scrollIdle = false;
                    ScreenMatcher.init(activity);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollIdle = true;
                }
            }
        });
        // ProgramAdapter displays the category's items; the ItemAdapter above serves only Glide
        // preloading.
        ProgramAdapter programAdapter = new ProgramAdapter(activity);
        programAdapter.setData(category.getList());
        recyclerView.setAdapter(programAdapter);
    }

    /**
     * One reserve list feeds three users: the preloader's ReserveAdapter, the step view and the
     * displayed ReserveItemAdapter. reserveCategory is non-null here because getItemViewType
     * returns 2 only when it is set.
     */
    public void bindReserve(BannerHolder holder, int position) {
        RecyclerView recyclerView = holder.recyclerView;
        recyclerView.clearOnScrollListeners();
        // Preload targets are 121x168 dp, using the 350 thumbnail suffix.
        FixedPreloadSizeProvider imageSize = new FixedPreloadSizeProvider<>(DensityUtil.dp2px(activity, 121), DensityUtil.dp2px(activity, 168));
        ReserveAdapter adapter = new ReserveAdapter(activity, reserveCategory.getReserveList(), AppConstants.thumbnail350Suffix);
        RecyclerViewPreloader scrollPreloader = new RecyclerViewPreloader<>(Glide.with(activity), adapter, imageSize, 5);

        holder.titleView.setText(reserveCategory.getName());
        recyclerView.addOnScrollListener(scrollPreloader);
        holder.stepView.setStepNum(reserveCategory.getReserveList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration2(1, DensityUtil.dp2px(activity, 15)));
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollIdle) {
                    scrollIdle = false;
                    ScreenMatcher.init(activity);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollIdle = true;
                }
            }
        });

        ReserveItemAdapter reserveItemAdapter = new ReserveItemAdapter(activity);
        reserveItemAdapter.setReserves(reserveCategory.getReserveList());
        recyclerView.setAdapter(reserveItemAdapter);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        // getItemViewType gives the same answer for one position on every call, so exactly one
        // bind method runs.
        if (getItemViewType(position) == 0) {
            bindBanner(holder, position);
        } else if (getItemViewType(position) == 1) {
            bindFeatured(holder, position);
        } else if (getItemViewType(position) == 2) {
            bindReserve(holder, position);
        } else if (getItemViewType(position) == 3) {
            bindCategory(holder, position);
        }
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only yields 0 to 3, so one branch always runs and the initial null is
        // never returned.
        BannerHolder bannerHolder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.skit_banner_layout, parent, false);
            bannerHolder = new BannerHolder(view, viewType);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_horizontal, parent, false);
            bannerHolder = new BannerHolder(view, viewType);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_reserve, parent, false);
            bannerHolder = new BannerHolder(view, viewType);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_vertical, parent, false);
            bannerHolder = new BannerHolder(view, viewType);
        }
        return bannerHolder;
    }
}
