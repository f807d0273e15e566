/*
 * A bottom sheet that lists a drama's episodes in pages of pageSize. A horizontal tab strip shows
 * each page's range label, and a ViewPager2 holds the pages. The constructor builds the views;
 * showSeries stores the data and calls bindData, which makes the labels, fills the header and
 * builds every page with its current-episode mark and lock state. Swiping a page updates the
 * selected tab, and selectPage moves the pager the other way. Choosing an episode calls back into
 * TXPlayActivity: playEpisode plays it directly, while unlockDrama first asks the API to unlock
 * it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.api.EventLogger;
import app.api.PlayletApi;
import app.playback.DensityUtil;
import app.playback.Logger;
import app.playback.ResourceUtils;

import com.bumptech.glide.Glide;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.DramaBean;
import com.elnenex.shortvideo.entity.bean.ShortInfoBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;
import com.elnenex.shortvideo.ui.activity.TXPlayActivity;

import adapter.AnthologyPagerAdapter;
import adapter.TableAdapter;
import app.base.BaseDialog;
import callback.ResultCallback;
import app.config.AppConstants;
import app.login.model.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DramaSeriesDialog extends BaseDialog {

    public TextView episodeNumText;
    public TextView titleText;
    public TextView descText;
    public TextView tagText;
    public ViewPager2 viewPager;
    public RecyclerView episodeTable;
    public TableAdapter tableAdapter;
    public ImageView closeButton;
    public TextView categoryText;
    /**
     * The index of the page shown in the pager, copied to the tab strip by refreshSelection.
     */
    public int currentIndex;
    public int pageSize = 24; // 每页显示数量
    public AnthologyPagerAdapter pagerAdapter;
    public ArrayList<String> rangeLabels = new ArrayList<String>(); // 剧集范围显示
    /**
     * One episode list per range label, in the same order.
     */
    public ArrayList<List<DramaBean>> pages = new ArrayList<>();
    public ArrayList<DramaBean> dramas;
    public String coverUrl;
    public String title;
    /**
     * The header count comes from the count argument; paging uses episodeCount, the size of the
     * list. The two can differ.
     */
    public int totalEpisodes;
    public int episodeCount;
    /**
     * Holds an episode id, not a list index; buildPage compares it with each episode's getId.
     */
    public int currentDramaId;
    public TXPlayActivity playActivity;
    public VideoBean video;
    public ImageView coverImage;
    /**
     * Episodes at indices below freeCount - 1 are unlocked; index freeCount - 1 is the one
     * unlockDrama may buy.
     */
    public int freeCount;
    public boolean isFreeSeries;
    /**
     * Set while an unlock request is in flight, so a second tap cannot send a duplicate request.
     */
    public boolean purchasing;
    public ShortInfoBean shortInfo;

    public DramaSeriesDialog(@NonNull Context context, ShortInfoBean shortInfob, VideoBean videoBean) {
        super(context, R.style.skit_fullscreen_translucent_bottom);
        video=videoBean;
        shortInfo=shortInfob;
        // The cast requires the context to be a TXPlayActivity, whose select and unlock methods
        // are called later.
        playActivity=(TXPlayActivity) context;
        setContentView(R.layout.skit_drama_series_dialog);
        initViews();
    }

    public void initViews() {
        coverImage = findViewById(R.id.iv_item_horizontal_image);
        titleText = findViewById(R.id.tv_drama_title);
        descText = findViewById(R.id.tv_drama_des);
        tagText = findViewById(R.id.tv_drama_tag);
        episodeNumText = findViewById(R.id.tv_drama_num);
        closeButton = findViewById(R.id.iv_close);
        categoryText = findViewById(R.id.tv_category);
        viewPager = findViewById(R.id.viewpager);
        episodeTable = findViewById(R.id.rv_table_list);
        tableAdapter = new TableAdapter(playActivity, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(playActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        episodeTable.setLayoutManager(layoutManager);
        episodeTable.setAdapter(tableAdapter);
        // 关闭按钮
        closeButton.setOnClickListener(this::onCloseClick);
        // 分页
        pagerAdapter = new AnthologyPagerAdapter(playActivity, this, video.getAnthology_num());
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                // A swipe records the page and highlights the matching tab.
                currentIndex = i;
                refreshSelection();
            }
        });
    }
    private void onCloseClick(View view) {
        dismiss();
    }
    /**
     * position is an episode id; episodes must be non-null, since its size is read straight away.
     */
    public void showSeries(String coverUrl, String title, int position, int freeCount,
                           int count, boolean isFreeSeries, ArrayList<DramaBean> episodes) {
        this.dramas = episodes;
        this.coverUrl = coverUrl;
        this.title = title;
        this.totalEpisodes = count;
        this.episodeCount = episodes.size();
        Logger.info("showDramaSeriesDialog:" + episodeCount);
        this.freeCount = freeCount;
        this.currentDramaId = position;
        this.isFreeSeries = isFreeSeries;
        this.purchasing = false;
        bindData();
    }

    /**
     * For example, 50 episodes gives pageCount 2 and remain 2, producing the labels "1-24",
     * "25-48" and "49-50". An empty list produces no labels and no pages, so setPages is never
     * called.
     */
    public final void bindData() {
        int pageCount = episodeCount / pageSize;
        int remain = episodeCount % pageSize;
        if (pageCount > 0) {
            for (int i = 0; i < pageCount; i++) {
                int begin = i * pageSize + 1;
                int end = pageSize * (i + 1);
                String range = begin + "-" + end;
                rangeLabels.add(range);
            }
        }
        if (remain > 0) {
            int begin = pageCount * pageSize + 1;
            int end = pageCount * pageSize + remain;
            String range = begin + "-" + end;
            rangeLabels.add(range);
        }
        tableAdapter.setNames(rangeLabels);
        // 填充内容页
        Glide.with(playActivity).load(coverUrl+AppConstants.thumbnail750Suffix).into(coverImage);
        titleText.setText(title);
        // The header uses totalEpisodes, not the size of the list.
        String formattedString = String.format(ResourceUtils.getString2(playActivity, R.string.skit_total_episode), totalEpisodes);
        episodeNumText.setText(formattedString);
        descText.setText(video.getDesc());
        tagText.setText(String.valueOf(video.getAnthology_value()));
        // Only the first category is shown; a null or empty list hides the view.
        if (video.getCategoryList() != null && video.getCategoryList().size() > 0) {
            categoryText.setText(video.getCategoryList().get(0));
            categoryText.setVisibility(View.VISIBLE);
        } else {
            categoryText.setVisibility(View.GONE);
        }
        // One page is built per label, so pages and rangeLabels stay the same length.
        for (int i = 0; i < rangeLabels.size(); i++) {
            buildPage(i);
        }

    }

    /**
     * Takes the slice [page * pageSize, page * pageSize + pageSize), bounded by the list size.
     * Page 2 of 50 episodes yields indices 48 and 49.
     */
    public void buildPage(int page) {
        List<DramaBean> pageList = new ArrayList<>();
        int begin = page * pageSize;
        int end = page * pageSize + pageSize;
        for (int i = begin; i < end; i++) {
            if (i < dramas.size()) {
                DramaBean episode = dramas.get(i);
                if (episode.getId() == currentDramaId) {
                    // Entry is "1" only for the episode whose id matches currentDramaId; every
                    // other episode is reset to "0".
                    episode.setEntry("1");
                } else {
                    episode.setEntry("0");
                }
                // With freeCount 5, indices 0 to 3 are unlocked and index 4 onward is locked. A
                // freeCount of 0 or 1 locks every episode.
                episode.setLock(i < freeCount - 1 ? false : true);
                pageList.add(episode);
            }
        }
        pages.add(pageList);
        if (page == rangeLabels.size() - 1) {
            // The adapter receives the list only once the last page is added.
            pagerAdapter.setPages(pages);
        }
    }

    public void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }

    public void unlockDrama(DramaBean episode, int index) {
        // Only the first locked episode, at index freeCount - 1, can be bought, one request at a
        // time. Any other tap, or a tap during a request, shows a hint toast instead.
        if (index == freeCount - 1 && !purchasing) {
            purchasing = true;
            PlayletApi.getInstance().shortOperate(playActivity, video.getId(), episode.getId(), 4, 0, new ResultCallback<ApiResponse>() {
                @Override
                public void onSuccess(int code, ApiResponse response) {
                    Logger.info("showVideo:onSuccess");
                    // purchasing is cleared in both callbacks, so a finished request lets the user
                    // try again.
                    purchasing = false;
                    playUnlockedEpisode(index);
                }
                @Override
                public void onFailure(int code, String err) {
                    purchasing = false;
                    try {
                        // For 4005 the activity is asked to show its unlock dialog, and this sheet
                        // closes whether or not the activity was still alive.
                        if (code == 4005) {
                            if (playActivity != null && !playActivity.isFinishing()) {
                                playActivity.showUnlockDialog(video.getId(), episode.getId(), index);
                            }
                            dismiss();
                        } else {
                            // Any other code logs a failure event with the drama id, episode id
                            // and time in seconds, and leaves the sheet open.
                            if (playActivity != null && !playActivity.isFinishing() && video != null) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("content", "Failed to purchase short drama code:" + code + "  msg:" + err);
                                params.put("playletId", String.valueOf(video.getId()));
                                params.put("anthologyId", String.valueOf(episode.getId()));
                                params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
                                EventLogger.getInstance().logErrorEvent(playActivity, "pay_playlet", "pay_playlet_failed", params, 0, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Toast.makeText(playActivity, ResourceUtils.getString2(playActivity, R.string.skit_unlock_drama_hint), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The sheet dismisses only if the activity is still running; otherwise it stays as it is.
     */
    public void playUnlockedEpisode(int index) {
        try {
            if (playActivity != null && !playActivity.isFinishing()) {
                playActivity.onUnlockSuccess(index, true);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the unlock path, this does not check whether the activity is finishing.
     */
    public void playEpisode(int index) {
        Logger.info("showVideo:"+index);
        playActivity.select(index);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The sheet is full width, 486 dp tall, and anchored to the bottom.
        lp.height = DensityUtil.dp2px(playActivity, 486F);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initWindow();
        // Set after initWindow so that zero dim is the last value applied to the window.
        getWindow().setDimAmount(0F);
    }

    public void refreshSelection() {
        tableAdapter.setSelected(currentIndex);
    }
}
