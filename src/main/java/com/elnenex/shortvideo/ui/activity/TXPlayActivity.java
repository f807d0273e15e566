/*
 * Plays the episodes of one short drama in a vertical ViewPager2, with a TXVodPlayer per page, and
 * gates each episode behind free, VIP, coin, pay and ad unlock paths. The entry video arrives in a
 * static field. onCreate asks PlayManager for play info, and onShortInfoLoaded fills dramaList,
 * computes the first chargeable episode and calls initAnthologyList, which sizes videoList with
 * null placeholders and fetches episode details in small windows around the target. Page
 * selection, unlock success and playback end all lead into selectEpisode, which either starts the
 * bound page's player through playVideoAt or opens an unlock dialog. The player listener drives
 * the seek bar, the per-episode comment overlay, auto-advance and the end screen, while
 * CountDownTimers run idle fullscreen, the limited-time offer buttons and the next-drama
 * countdown; currentVideo, videoList, chargeStartAnthology and isLoadingMore are shared by all
 * these callbacks.
 */
package com.elnenex.shortvideo.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import adapter.DepthPageTransformer;
import adapter.PlayAdapter;

import app.api.PlayletApi;
import app.api.RechargeEventTracker;
import app.api.VodPlayerHelper;

import danmaku.render.DanmakuLoader;

import callback.ResultCallback;
import callback.VodListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.base.BaseActivity;
import com.elnenex.shortvideo.entity.bean.AnthologyBean;
import com.elnenex.shortvideo.entity.bean.BarrageBean;
import com.elnenex.shortvideo.entity.bean.BarrageViewBean;
import com.elnenex.shortvideo.entity.bean.DramaBean;
import com.elnenex.shortvideo.entity.bean.MessageEvent;
import com.elnenex.shortvideo.entity.bean.MoreinteigBean;
import com.elnenex.shortvideo.entity.bean.PayItemBean;
import com.elnenex.shortvideo.entity.bean.PlayRecommendBean;
import com.elnenex.shortvideo.entity.bean.PlaySourceBean;
import com.elnenex.shortvideo.entity.bean.RepurchaseBean;
import com.elnenex.shortvideo.entity.bean.ShortInfoBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXBitrateItem;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.config.AdPosition;
import app.config.AppConfig;
import app.config.AppConstants;
import app.config.EventCodes;

import databinding.TxPlayBinding;

import app.dialog.AdDialog;
import app.dialog.ChargeDialog;
import app.dialog.DramaSeriesDialog;
import app.dialog.ExitDialog;
import app.dialog.MoreInteigDialog;
import app.dialog.PurchaseDialog;
import app.dialog.QualityDialog;
import app.dialog.RetainPurchaseDialog;
import app.dialog.RewardsDialog;
import app.dialog.SpeedPopup;
import app.dialog.StubDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import org.json.JSONObject;

import app.login.model.AnthologyResponse;
import app.login.model.ApiResponse;
import app.login.model.PlayInfoResponse;

import app.playback.AdManager;
import app.playback.DanmakuUtils;
import app.playback.DateUtils;
import app.playback.DensityUtil;
import app.playback.Logger;
import app.playback.PlayManager;
import app.playback.PlayTimer;
import app.playback.ResourceUtils;
import app.playback.ScreenMatcher;
import app.playback.ShareHelper;
import app.playback.SpUtils;
import app.playback.TimeFormatter;

/**
 * Implements View.OnClickListener so that a single onClick dispatches every control tap by
 * comparing the clicked view with the binding's views.
 */
public class TXPlayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Inflated in onCreate. Every UI method reads views through it, so it must be set before any
     * of them runs.
     */
    public TxPlayBinding binding;
    /**
     * Static launch flag set by getStartIntent. When true, initAnthologyList opens the episode
     * picker as soon as the episode list is known.
     */
    public static boolean isFromList;
    /**
     * Not created here. playVideoAt takes it from the view holder of the page being started, so it
     * always points to the player of the most recently started page and changes on every episode
     * switch.
     */
    public TXVodPlayer vodPlayer;
    /**
     * Full episode catalog copied from shortInfo. Its size fixes how many slots videoList gets,
     * and its positions are used as zero-based episode indexes by loadAnthologyBatch and
     * showAdDialog.
     */
    public final ArrayList<DramaBean> dramaList = new ArrayList<>();
    /**
     * Page size for comment requests. A page that comes back with exactly this many items triggers
     * a request for the next page, and the value also spaces comment ids between pages.
     */
    public final int PAGE_SIZE = 100;
    /**
     * Backing list of the pager adapter, with one slot per episode at index anthology_num - 1. A
     * null slot means that episode's details have not been fetched yet.
     */
    public final ArrayList<VideoBean> videoList = new ArrayList<>();
    /**
     * Static so getStartIntent can hand the entry video to the activity. It is then reassigned to
     * the bean of the selected page, and its playlet and anthology ids feed every report and
     * purchase call.
     */
    public static VideoBean currentVideo; // 当前视频信息
    /**
     * Speed choice from 1 to 4. applyPlaySpeed maps it to 1.0, 1.25, 1.5 or 2.0; any other value
     * leaves the rate untouched.
     */
    public int playSpeedIndex = 1;
    public String TAG = "TXPlayActivity";
    /**
     * Adapter position of the playing page. -1 marks the launch state, so the first selection is
     * treated as the first page; switchPlaylet sets -2 so the next selection differs from any
     * position without counting as the launch page.
     */
    public int currentPage = -1;
    public PlayAdapter playAdapter;
    /**
     * True only for the first page selection after launch. That selection passes isPlay false to
     * selectEpisode, and playVideoAt also attaches the surface explicitly in that case.
     */
    public boolean isFirstPage;
    /**
     * Set by switchPlaylet while a new drama loads, so onPageSelected ignores the pager until
     * loadAnthologies finishes its initial load and clears it.
     */
    public boolean isPageChanging;
    /**
     * Server timestamps in seconds taken from shortInfo or the pay items. The countdowns subtract
     * them from stored deadlines and add the elapsed offsets back when opening offer dialogs.
     */
    public long payServerTime;
    public long repayServerTime;
    public DramaSeriesDialog dramaSeriesDialog;

    public ShortInfoBean shortInfo;

    public QualityDialog bitrateDialog;
    public PurchaseDialog unlockDialog;

    public ChargeDialog chargeDialog;

    /**
     * Bitrates reported by the player when playback begins. Cleared on every page change and drama
     * switch, so the quality dialog only lists what the current episode offers.
     */
    public ArrayList<TXBitrateItem> bitrateItems;
    public TXCloudVideoView cloudVideoView;
    public StubDialog purchaseDialog;

    public ExitDialog guideDialog;
    /**
     * Guards loadAnthologyBatch so overlapping fetches are skipped. Callers that pass
     * isRefreshLoadMore bypass the guard, and loadAnthologies clears the flag when its request
     * ends.
     */
    public boolean isLoadingMore;

    /**
     * Seconds shown on the end-screen countdown. startNextCountdown resets it to 10 and each tick
     * lowers it.
     */
    public int countdownSeconds = 10;

    public MoreInteigDialog recommendDialog;

    /**
     * Next drama suggested by the play-info response. On the last episode its presence decides
     * between the recommend layout with auto-switch and the plain end layout.
     */
    public PlayRecommendBean recommendBean;

    /**
     * Retention list for the exit recommendation dialog. exitPlayer only offers the dialog when
     * this list is non-empty.
     */
    public ArrayList<MoreinteigBean> recommendList;

    /**
     * Drives the end-screen auto-switch. It is cancelled whenever the user taps the cover or
     * leaves, so onFinish cannot switch a second time.
     */
    public CountDownTimer autoNextTimer;

    /**
     * Idle watcher started on the first PLAY_BEGIN. It is cancelled and nulled on exit, on drama
     * switch and on the last episode, so startPlayTimer can create it again.
     */
    public CountDownTimer playTimer;

    public AdDialog adDialog;

    /**
     * Ad settings from loadAdConfig. A failed request sets an empty URL and a limit of 10, and an
     * empty URL keeps showAdDialog from showing anything.
     */
    public String adImageUrl;
    public int maxAdViewTimes;
    /**
     * Collection state as 0 or 1, with collectCount as the displayed total. Both are seeded from
     * shortInfo and copied into each episode bean built in loadAnthologies.
     */
    public int isCollected;
    public int collectCount;
    /**
     * Incremented on every PLAY_PROGRESS event rather than per second. exitPlayer offers the
     * recommendation dialog only while it is below 10.
     */
    public long recommendShowCount;
    /**
     * True while the user drags the seek bar, so progress events stop moving the thumb under the
     * finger.
     */
    public boolean isSeeking;

    /**
     * One-based number of the first episode the user has not unlocked. For non-VIP users, index <
     * value - 1 plays for free, index == value - 1 is the next episode to unlock, and higher
     * indexes are refused.
     */
    public int chargeStartAnthology;

    public CountDownTimer adCountdownTimer;

    /**
     * Seconds left on the ad-free offer countdown. Above zero, purchaseAd and showPayDialog use
     * the running-offer path.
     */
    public long adCountdownSeconds;

    /**
     * Shared by toggleControls and by enter/exitFullScreen, and read by the idle timer. Each
     * method flips or checks the same flag, so they must stay consistent with one another.
     */
    public boolean isFullScreen;

    /**
     * Seconds elapsed since the ad countdown started. payServerTime + purchaseOffset estimates the
     * current server time passed to RewardsDialog.
     */
    public long purchaseOffset;

    /**
     * Deadline read from preferences when the ad countdown starts. onFinish compares it with the
     * stored value to tell whether the deadline was extended in the meantime.
     */
    public long adEndTimestamp;

    /**
     * Repurchase counterparts of the ad countdown fields. rePurchaseCountdown counts down the
     * seconds and purchaseTimeOffset counts the elapsed ones.
     */
    public long purchaseTimeOffset;
    public CountDownTimer rePurchaseTimer;
    public long rePurchaseCountdown;

    public long repayTimestamp;

    /**
     * Epoch seconds of the last touch or dialog dismissal. The idle timer enters fullscreen once
     * six seconds pass without an update.
     */
    public long lastTouchTime;

    /**
     * Position and second of ACTION_DOWN on the video, compared on ACTION_UP to tell a tap from a
     * horizontal swipe.
     */
    public float touchDownX;
    public float touchDownY;
    public long touchDownTime;
    /**
     * Set on the first entry into fullscreen and never cleared here. After that, PLAY_BEGIN no
     * longer schedules the fullscreen guide overlay.
     */
    public boolean isFullScreenChanged;

    /**
     * Ids of the anthologies the user already owns, from shortInfo. onShortInfoLoaded walks them
     * to push chargeStartAnthology past the owned episodes.
     */
    public ArrayList<Integer> anthologyIds;
    public boolean isFreeDrama;
    /**
     * Anthology whose comments are already loaded. Resetting it to 0 lets the next episode reload
     * comments when its progress reaches one.
     */
    public int playedAnthologyId;
    /**
     * Chosen quality as a frame width, or -1 for automatic. Each PLAY_BEGIN reapplies it through
     * setBitrate, so the choice carries over to later episodes.
     */
    public int bitrateWidth = -1;

    public DanmakuContext danmakuContext;

    public DanmakuLoader danmakuLoader;

    /**
     * Set once the recommendation path has run, so a later exitPlayer call finishes the activity
     * instead of offering the dialog again.
     */
    public boolean hasShownRecommend;

    /**
     * Doubles as a one-shot retry flag for the play-info failure event. It is cleared when the
     * retry starts and set again on the next PLAY_BEGIN.
     */
    public boolean isPlaying = true;
    /**
     * Frame width from the player's network status, passed to QualityDialog.
     */
    public int videoWidth;

    /**
     * Wires every control to onClick, builds the comment overlay, and sets up the pager and its
     * page-change callback. The callback is where a swipe stops the previous episode and hands the
     * new position to selectEpisode.
     */
    @Override
    public void initView() {
        // Title and episode labels start transparent; playVideoAt makes them opaque once an
        // episode actually starts.
        binding.titleText.setAlpha(0);
        binding.episodeText.setAlpha(0);
        binding.playButton.setOnClickListener(this);
        binding.speedText.setOnClickListener(this);
        binding.hideControlsButton.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.seriesButton.setOnClickListener(this);
        binding.collectButton.setOnClickListener(this);
        binding.anthologyButton.setOnClickListener(this);
        binding.qualityButton.setOnClickListener(this);
        binding.exitFullScreenButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.moreButton.setOnClickListener(this);
        binding.adFreeButton.setOnClickListener(this);
        binding.adFreeIcon.setOnClickListener(this);
        binding.repurchaseButton.setOnClickListener(this);
        binding.repurchaseIcon.setOnClickListener(this);
        binding.recommendCover.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);

        //设置倍速文本
        binding.speedText.setText("1.0X");
        binding.danmakuSwitch.setOnClickListener(this);
        binding.danmakuInput.setOnClickListener(this);

        // Resets the global play counter each time this screen initializes.
        AppConfig.playCount = 0;

        binding.danmakuLayout.setVisibility(View.GONE);

        binding.danmakuView.setVisibility(View.GONE);
        // 弹幕: an empty loader; each episode's comments are added from barrage/list (loadBarrages)
        danmakuContext = new DanmakuContext();
        // The loader's cache starts empty. Comments are added one at a time later through
        // danmakuView.addItem in showBarrageItems.
        danmakuLoader = new DanmakuLoader() {
            @Override
            public IDanmakus createCache() {
                return ArrayList::new;
            }

            @Override
            public float getLineHeight() {
                // Line height scales the 16-unit text size by the loader's scaledDensity with 1.5
                // spacing. For example, a scaledDensity of 3.0 gives 3 × 16 × 1.5 = 72 pixels.
                return scaledDensity * 16 * 1.5f;
            }
        };
        // The switch keeps its last state (on at first); toggleDanmaku flips it back and applies it.
        isDanmakuOn = !SpUtils.getBoolean(AppConstants.danmuOpen, true);
        toggleDanmaku();

        // Placeholder range of 100. The first progress event replaces it with the real duration.
        binding.seekBar.setMax(100);
        binding.seekBar.setProgress(0);
        playAdapter = new PlayAdapter(this);
        binding.viewPager.setAdapter(playAdapter);
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Keeps one neighbour page on each side bound, so a view holder for the next page usually
        // exists when selectEpisode looks it up.
        binding.viewPager.setOffscreenPageLimit(1);

        // The adapter receives the same list instance that loadAnthologies later fills in slot by
        // slot.
        playAdapter.setItems(videoList);
        binding.viewPager.setPageTransformer(new DepthPageTransformer());

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // 如果正在切换页面,则返回
                if (isPageChanging) return;
                // Selecting the page that is already current, for example through setCurrentItem
                // with the same index, must not restart it.
                if (currentPage == position) {
                    Logger.debug(TAG, "is currentPage:" + currentPage);
                    return;
                }
                Logger.debug(TAG, "not currentPage:" + currentPage);

                // 清空弹幕并重置弹幕相关的UI和数据
                binding.danmakuView.clear();
                binding.danmakuView.removeAllItems();
                binding.danmakuView.clearScreen(true);
                // Cleared so the progress handler loads the new episode's comments again.
                playedAnthologyId = 0;
                binding.danmakuLayout.setVisibility(View.GONE);
                isLoadingMore = false;
                // isFirstPage has to be computed before currentPage is overwritten, because it
                // depends on the old -1 launch value.
                isFirstPage = currentPage == -1;
                currentPage = position;
                VodPlayerHelper.stopPlayer(vodPlayer);
                VodPlayerHelper.seekTo(vodPlayer, 0);
                binding.seekBar.setProgress(0);
                PlayTimer.getInstance().stopTimer(activity, currentVideo.getId(), currentVideo.getPlaylet_anthology_id());

                if (bitrateItems != null)
                    bitrateItems.clear();

                // A null slot means the episode is not fetched yet, so nothing plays here; a later
                // loadAnthologies with scrolling starts it.
                if (videoList.get(position) != null) {
                    currentVideo = videoList.get(position);

                    Logger.debug(TAG, "videoBeanvideoBean:" + currentVideo);
                    // On the launch page isPlay is false, so the explicit selectEpisode call in
                    // loadAnthologies is what starts the first episode; later swipes start
                    // playback directly here.
                    selectEpisode(position, !isFirstPage);
                    updateTitleViews();
                }
            }
        });
    }

    /**
     * Returns an Intent with no extras. The video and the list flag reach the new activity only
     * through the static fields set here.
     */
    public static Intent getStartIntent(Activity activity, VideoBean video, boolean isFromList) {
        currentVideo = video;
        TXPlayActivity.isFromList = isFromList;
        return new Intent(activity, TXPlayActivity.class);
    }

    /**
     * Shows the loading ad and seeds videoList with the entry video as a single page. It then
     * requests play info and ad settings for that video before inflating the layout and keeping
     * the screen on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenMatcher.init(this);
        isPageChanging = false;
        // activity comes from BaseActivity; the loading image is shown with no delay.
        if (activity != null)
            AdManager.getInstance().showDialog(activity, AdPosition.loadingImage, 0);

        if (currentVideo != null) {
            // Until the episode list arrives, the pager holds just this one entry video.
            videoList.add(currentVideo);
            PlayManager.getInstance().loadPlayInfo((TXPlayActivity) activity, currentVideo.getId());

            // 加载广告配置
            loadAdConfig();
        }

        //初始化视图
        binding = TxPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarPadding(binding.getRoot(), DensityUtil.getStatusBarHeight(this));
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Fetches the ad image, the view-count limit and the user's view history for this drama. A
     * response without a data object leaves the earlier values unchanged.
     */
    public final void loadAdConfig() {
        PlayletApi.getInstance().getPlayAdInfo(activity, currentVideo.getId(), new ResultCallback<ApiResponse>() {
            @Override
            public void onFailure(int errorCode, String message) {
                adImageUrl = "";
                maxAdViewTimes = 10;
            }

            @Override
            public void onSuccess(int code, ApiResponse result) {
                JSONObject response = result.dataObject;
                if (response != null) {
                    adImageUrl = response.optString("ad_img");
                    AppConfig.userViewHistoryTimes = response.optInt("user_view_history_times");
                    maxAdViewTimes = response.optInt("view_times");
                }
            }
        });
    }

    /**
     * Routes taps by view identity. The two unlock-offer buttons and their icons share handlers,
     * as do back and close.
     */
    @Override
    public void onClick(View view) {
        if (view == binding.playButton) {
            //播放控制
            togglePlay();
        } else if (view == binding.speedText) {
            showSpeedPopup();
        } else if (view == binding.hideControlsButton) {
            //隐藏/显示控制栏
            toggleControls();
        } else if (view == binding.shareButton) {
            //分享
            ShareHelper.share(activity, "Share", currentVideo.getDesc());
        } else if (view == binding.seriesButton) {
            //选集
            showSeriesDialog();
        } else if (view == binding.collectButton) {
            //收藏
            toggleCollect();
        } else if (view == binding.backButton || view == binding.closeButton) {
            //退出播放器
            exitPlayer(false);
        } else if (view == binding.anthologyButton) {
            //选集
            showSeriesDialog();
        } else if (view == binding.qualityButton) {
            //清晰度选择
            showBitrateDialog();
        } else if (view == binding.exitFullScreenButton) {
            //退出全屏
            exitFullScreen(false);
        } else if (view == binding.adFreeButton) {
            purchaseAd();
        } else if (view == binding.adFreeIcon) {
            purchaseAd();
        } else if (view == binding.repurchaseButton) {
            repurchaseAnthology();
        } else if (view == binding.repurchaseIcon) {
            repurchaseAnthology();
        } else if (view == binding.recommendCover) {
            // The countdown is cancelled first so its onFinish cannot start a second switch to the
            // same drama.
            if (autoNextTimer != null)
                autoNextTimer.cancel();
            switchPlaylet(recommendBean.getId());
        } else if (view == binding.danmakuSwitch) {
            toggleDanmaku();
        } else if (view == binding.danmakuInput) {
            // The comment input opens purchaseDialog through toggleWaitDialog, which also pauses
            // the player and the watch timer.
            toggleWaitDialog(true);
        }
    }

    /**
     * Stops all timers and playback, then either shows the recommendation list or destroys the
     * player and finishes. The recommendation is offered only once per screen, only while
     * recommendShowCount is below 10, only with a non-empty list, and never when isAutoNext is
     * true.
     */
    public void exitPlayer(boolean isAutoNext) {
        // 判断是否需要展示推荐
        int isRecommend = 0;
        if (!hasShownRecommend && recommendShowCount < 10 && recommendList != null && recommendList.size() > 0) {
            isRecommend = 1;
        }
        // isAutoNext comes from the failure path in loadAnthologies and always forces a plain
        // exit.
        if (isAutoNext) {
            isRecommend = 0;
        }
        // Timers are cancelled and nulled so none of their callbacks touch views after finish.
        if (autoNextTimer != null) {
            autoNextTimer.cancel();
            autoNextTimer = null;
        }

        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }

        if (adCountdownTimer != null) {
            adCountdownTimer.cancel();
            adCountdownTimer = null;
        }

        // Reports watch time for the current episode before the player stops.
        if (currentVideo != null) {
            PlayTimer.getInstance().stopTimer(activity, currentVideo.getId(), currentVideo.getPlaylet_anthology_id());
        }
        VodPlayerHelper.stopPlayer(vodPlayer);

        // In the recommendation path the player is stopped but not destroyed. If
        // showRecommendOrExit then calls exitPlayer(false), hasShownRecommend is already true, so
        // that second call finishes the activity.
        if (isRecommend != 0) {
            exitFullScreen(false);
            showRecommendOrExit();
        } else {
            VodPlayerHelper.destroyPlayer(vodPlayer, cloudVideoView);
            binding.viewPager.removeAllViews();

            finish();
        }
    }

    /**
     * Destroys the current player again even if exitPlayer already did, and releases the comment
     * view before dropping its context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VodPlayerHelper.destroyPlayer(vodPlayer, cloudVideoView);
        binding.danmakuView.release();
        danmakuContext = null;
    }

    /**
     * Back goes through exitPlayer so the recommendation dialog gets its chance. Returning true
     * stops the default finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPlayer(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards onStop to purchaseDialog only while it is showing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            purchaseDialog.onStop();
        }
    }

    /**
     * Resumes playback only if the user had not paused (the pause icon is hidden) and
     * purchaseDialog is not open. The recommendation dialog's own player and the comment view
     * resume separately.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (binding.pauseIcon.getVisibility() != View.VISIBLE && (purchaseDialog == null || !purchaseDialog.isShowing())) {
            VodPlayerHelper.resumePlayer(vodPlayer);
            PlayTimer.getInstance().resumeTimer();
        }

        if (recommendDialog != null)
            recommendDialog.resumePlayer();

        if (binding.danmakuView.isPrepared())
            binding.danmakuView.resume();
    }

    /**
     * Always pauses, regardless of the user's state, so a paused video stays paused on return
     * because onResume checks the pause icon.
     */
    @Override
    public void onPause() {
        super.onPause();
        VodPlayerHelper.pausePlayer(vodPlayer);
        PlayTimer.getInstance().pauseTimer();

        if (recommendDialog != null)
            recommendDialog.pausePlayer();

        if (binding.danmakuView.isPrepared())
            binding.danmakuView.pause();
    }

    /**
     * 切换收藏状态
     */
    public final void toggleCollect() {
        // Needs both the video and a live activity, because the toast and the tracking call use
        // the activity.
        if (currentVideo == null || activity == null) return;

        // 切换收藏状态
        int isCancel = 0;
        // The UI and every loaded bean with the same anthology id are updated before the server
        // call. shortOperate is given a null callback, so its result does not roll this back.
        if (isCollected == 0) {
            currentVideo.setIs_collect(1);
            isCollected = 1;
            collectCount += 1;

            binding.collectCountText.setText(VodPlayerHelper.formatPlayCount(collectCount));

            int playlet_anthology_id = currentVideo.getPlaylet_anthology_id();
            for (int i = 0; i < videoList.size(); i++) {
                VideoBean videoBean = videoList.get(i);
                if (videoBean != null && playlet_anthology_id == videoBean.getPlaylet_anthology_id()) {
                    videoList.get(i).setIs_collect(isCollected);
                }
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", AppConfig.currentUser.getUserid());

            if (currentVideo.getId() > 0)
                params.put("playlet_id", currentVideo.getId());

            if (currentVideo.getPlaylet_anthology_id() > 0)
                params.put("drama_id", currentVideo.getPlaylet_anthology_id());

            // 上报收藏
            RechargeEventTracker.getInstance().trackEvent(activity, "AddToCollection", params);
        } else {
            isCancel = 1;
            currentVideo.setIs_collect(0);
            isCollected = 0;
            // The count floors at zero. For example, 1 becomes 0 and 0 stays 0.
            if (collectCount - 1 > 0)
                collectCount -= 1;
            else
                collectCount = 0;

            if (collectCount == 0)
                binding.collectCountText.setText("0");
            else
                binding.collectCountText.setText(VodPlayerHelper.formatPlayCount(collectCount));

            int playlet_anthology_id = currentVideo.getPlaylet_anthology_id();
            for (int i = 0; i < videoList.size(); i++) {
                VideoBean videoBean = videoList.get(i);
                if (videoBean != null && playlet_anthology_id == videoBean.getPlaylet_anthology_id()) {
                    videoList.get(i).setIs_collect(isCollected);
                }
            }


            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", AppConfig.currentUser.getUserid());

            if (currentVideo.getId() > 0)
                params.put("playlet_id", currentVideo.getId());

            if (currentVideo.getPlaylet_anthology_id() > 0)
                params.put("drama_id", currentVideo.getPlaylet_anthology_id());

            // 上报取消收藏
            RechargeEventTracker.getInstance().trackEvent(activity, "CancelCollection", params);
        }

        // Picks the icon and the toast text from the new state, after both branches have run.
        if (isCollected == 1) {
            binding.collectButton.setBackgroundResource(R.mipmap.skit_play_collect);
            // 显示收藏成功提示
            Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_mylist_collect_hint), Toast.LENGTH_SHORT).show();
        } else {
            binding.collectButton.setBackgroundResource(R.mipmap.skit_play_un_collect);
            // 显示取消收藏提示
            Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_mylist_collected_hint), Toast.LENGTH_SHORT).show();
        }

        // 上报收藏
        PlayletApi.getInstance().shortOperate(activity, currentVideo.getId(), currentVideo.getPlaylet_anthology_id(), 1, isCancel, null);
    }

    /**
     * 切换播放/暂停状态
     */
    public final void togglePlayPause() {
        // The pause icon's visibility serves as the paused flag for this screen. This variant is
        // used by taps on the video and also pauses or resumes the comment view.
        if (binding.pauseIcon.getVisibility() == View.VISIBLE) {
            // Only a playable episode resumes in place. Otherwise selectEpisode reruns the unlock
            // flow for the current page.
            if (currentVideo.getIs_playable() == 1) {
                binding.pauseIcon.setVisibility(View.GONE);
                // 视频已付费，开始播放

                VodPlayerHelper.resumePlayer(vodPlayer);
                PlayTimer.getInstance().resumeTimer();
                if (binding.danmakuView.isPrepared())
                    binding.danmakuView.resume();
            } else {
                int currentItem = binding.viewPager.getCurrentItem();
                selectEpisode(currentItem, true);
            }
        } else {
            // 视频已暂停，显示播放按钮
            binding.pauseIcon.setVisibility(View.VISIBLE);
            VodPlayerHelper.pausePlayer(vodPlayer);
            PlayTimer.getInstance().pauseTimer();
            if (binding.danmakuView.isPrepared())
                binding.danmakuView.pause();
        }
    }

    /**
     * 播放按钮切换播放/暂停
     */
    public void togglePlay() {
        // Used by the play button. It behaves like togglePlayPause but skips a null currentVideo
        // and leaves the comment view alone.
        if (binding.pauseIcon.getVisibility() == View.VISIBLE) {
            if (currentVideo != null) {
                if (currentVideo.getIs_playable() == 1) {
                    binding.pauseIcon.setVisibility(View.GONE);
                    VodPlayerHelper.resumePlayer(vodPlayer);
                    PlayTimer.getInstance().resumeTimer();
                } else {
                    selectEpisode(binding.viewPager.getCurrentItem(), true);
                }
            }
        } else {
            binding.pauseIcon.setVisibility(View.VISIBLE);
            VodPlayerHelper.pausePlayer(vodPlayer);
            PlayTimer.getInstance().pauseTimer();
        }
    }

    /**
     * 切换控制栏显示状态
     */
    public final void toggleControls() {
        // 切换控制栏隐藏状态
        isFullScreen = !isFullScreen;
        // Flips the same isFullScreen flag as enter/exitFullScreen, but only hides or shows the
        // bottom bar, seek bar, speed and title labels, leaving the side bar untouched.
        if (isFullScreen) {
            binding.bottomBar.setVisibility(View.GONE);
            binding.seekBar.setVisibility(View.GONE);
            binding.speedText.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
            binding.episodeText.setVisibility(View.GONE);
        } else {
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.seekBar.setVisibility(View.VISIBLE);
            binding.speedText.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.episodeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换弹幕开关
     */
    public final void toggleDanmaku() {
        // Flips and persists the switch. initView stores the inverse of the saved value first, so
        // its call here restores the saved state, which defaults to on.
        isDanmakuOn = !isDanmakuOn;
        if (isDanmakuOn) {
            // 显示弹幕
            binding.danmakuSwitch.setBackgroundResource(R.mipmap.skit_danmu_open);
            binding.danmakuInput.setVisibility(View.VISIBLE);
            binding.danmakuView.setVisibility(View.VISIBLE);
            binding.danmakuView.resume();
        } else {
            // 隐藏弹幕
            binding.danmakuSwitch.setBackgroundResource(R.mipmap.skit_danmu_close);
            binding.danmakuInput.setVisibility(View.GONE);
            binding.danmakuView.setVisibility(View.GONE);
            binding.danmakuView.pause();
        }
        SpUtils.putBoolean(AppConstants.danmuOpen, isDanmakuOn);

    }

    /**
     * 进入全屏模式
     *
     * @param isAuto 是否使用动画
     */
    public void enterFullScreen(boolean isAuto) {
        // Returns early if already fullscreen. isAuto is true only for a swipe: it saves the
        // fullscreenPlay preference, which suppresses the guide overlay on later episodes, and
        // slides the side bar out.
        Logger.info("enterFullScreen:" + isAuto + "   isFullScreen:" + isFullScreen);
        if (isFullScreen) return;
        isFullScreenChanged = true;
        isFullScreen = true;
        hideOverlay();
        binding.sideBar.clearAnimation();
        if (isAuto) {
            SpUtils.putBoolean(AppConstants.fullscreenPlay, true);
            // Moves the side bar from its place to one full width to the right, with no vertical
            // motion. With fillAfter false it would snap back, so onAnimationEnd hides it instead.
            Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, .0f);
            anim.setDuration(500);
            anim.setFillAfter(false);
            anim.setFillBefore(true);
            anim.setRepeatCount(0);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Logger.info("enterFullScreen:" + isAuto + "   isFullScreen:" + isFullScreen + " onAnimationStart");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.sideBar.setVisibility(View.GONE);
                    binding.exitFullScreenButton.setVisibility(View.VISIBLE);
                    Logger.info("enterFullScreen:" + isAuto + "   isFullScreen:" + isFullScreen + " onAnimationEnd");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    Logger.info("enterFullScreen:" + isAuto + "   isFullScreen:" + isFullScreen + " onAnimationRepeat");
                }
            });
            binding.sideBar.startAnimation(anim);
        } else {
            binding.sideBar.setVisibility(View.GONE);
            binding.exitFullScreenButton.setVisibility(View.VISIBLE);
            Logger.info("enterFullScreen:" + isAuto + "   isFullScreen:" + isFullScreen + " not ");

        }
    }

    /**
     * 退出全屏模式
     *
     * @param isAuto 是否使用动画
     */
    public void exitFullScreen(boolean isAuto) {
        // Returns early if not fullscreen. The exit button hides at once, and the side bar becomes
        // visible either immediately or when the slide-back animation ends.
        Logger.info("exitFullScreen:" + isAuto + "   isFullScreen:" + isFullScreen);
        if (!isFullScreen) return;
        binding.sideBar.clearAnimation();
        isFullScreen = false;

        binding.exitFullScreenButton.setVisibility(View.GONE);
        if (isAuto) {
            // Slides the side bar from one width to the right back to its own position; fillAfter
            // keeps it there.
            Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, .0f);
            anim.setDuration(500);
            anim.setFillAfter(true);
            anim.setRepeatCount(0);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.sideBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            binding.sideBar.startAnimation(anim);
        } else {
            binding.sideBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds videoList with one null slot per episode, then fetches the window around the
     * current episode and scrolls to it. For example, episode 7 targets index 6, which loads
     * indexes 4 to 7 and plays index 6.
     */
    public final void initAnthologyList() {
        if (TXPlayActivity.isFromList) {
            showSeriesDialog();
        }
        videoList.clear();
        for (int i = 0; i < dramaList.size(); i++) {
            videoList.add(null);
        }

        int currentPageIndex = currentVideo.getAnthology_num() - 1;
        // Cleared so that the initial batch cannot be skipped by a fetch from the previous drama
        // still marked in flight.
        isLoadingMore = false;
        loadAnthologyBatch(currentPageIndex, true, true, currentPageIndex, false, false);
    }

    /**
     * Picks the episode ids to fetch around index and passes the result through to
     * loadAnthologies. Unless isRefreshLoadMore is set, a fetch already in flight makes this a
     * no-op.
     */
    public void loadAnthologyBatch(int index,
                                   boolean isInit,
                                   boolean isScrollTo,
                                   int scrollPosition,
                                   boolean isRefreshLoadMore,
                                   boolean isUpdate) {
        if (isLoadingMore && !isRefreshLoadMore) return;
        isLoadingMore = true;
        ArrayList<Integer> anthologyIds = new ArrayList<>();
        // From index 3 upward, the window runs from index - 2 to index + 1: index 6 gives 4, 5, 6,
        // 7 and index 3 gives 1 to 4. Lower indexes take the first five, so index 2 gives 0 to 4.
        // Both windows are clipped to dramaList.
        if (index > 2) {
            int end = index + 2;
            for (int i = index - 2; i < end && i < dramaList.size(); i++) {
                anthologyIds.add(dramaList.get(i).getId());
            }
        } else {
            for (int i = 0; i < 5 && i < dramaList.size(); i++) {
                anthologyIds.add(dramaList.get(i).getId());
            }
        }
        if (anthologyIds.size() > 0)
            loadAnthologies(anthologyIds, isInit, isScrollTo, scrollPosition, isUpdate);
    }

    /**
     * Requests play info for the given anthology ids and turns each result into a VideoBean at
     * slot anthology_num - 1. When asked, it then scrolls to scrollPosition and plays it. isInit
     * means the adapter receives the whole list at once, instead of per-slot updates.
     */
    public void loadAnthologies(ArrayList<Integer> anthologyIds,
                                boolean isInit,
                                boolean isScrollTo,
                                int scrollPosition,
                                boolean isUpdate) {
        PlayletApi.getInstance().getMoreAnthologyPlayInfo(activity, anthologyIds, new ResultCallback<AnthologyResponse>() {
            @Override
            public void onFailure(int errorCode, String message) {
                isLoadingMore = false;
            }

            @Override
            public void onSuccess(int code, AnthologyResponse root) {
                try {
                    ArrayList<AnthologyBean> list = root.anthologies;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            AnthologyBean vodBean = list.get(i);
                            // Drama-level fields are copied from currentVideo and the collection
                            // state from this screen; only the id, anthology id and number,
                            // playability, sources and URL come from the response.
                            VideoBean videoBean = new VideoBean();
                            videoBean.setId(vodBean.getPlaylet_id());
                            videoBean.setDesc(currentVideo.getDesc());
                            videoBean.setIs_playable(vodBean.getIs_playable());
                            videoBean.setName(currentVideo.getName());
                            videoBean.setPlaylet_anthology_id(vodBean.getId());
                            videoBean.setSourceList(vodBean.getSourceList());
                            videoBean.setView_num(currentVideo.getView_num());
                            videoBean.setCollect_num(collectCount);
                            videoBean.setAnthology_num(vodBean.getAnthology_num());
                            videoBean.setIs_collect(isCollected);
                            videoBean.setCover_url(currentVideo.getCover_url());
                            videoBean.setAnthology_total(currentVideo.getAnthology_total());//总集数
                            videoBean.setStart_anthology_num(currentVideo.getStart_anthology_num());//免费集数
                            videoBean.setAnthology_value(currentVideo.getAnthology_value());   //分集金币

                            videoBean.setAnthologyIds(currentVideo.getAnthologyIds());

                            videoBean.setVideo_url(vodBean.getVideo_url());
                            videoBean.setCategoryList(currentVideo.getCategoryList());
                            videoBean.setCurrentSeek(0);

                            // Results whose number falls outside videoList are dropped, for
                            // example those that arrive after switchPlaylet has shrunk the list to
                            // a single slot.
                            int index = vodBean.getAnthology_num() - 1;
                            if (index < videoList.size()) {
                                VideoBean vod = videoList.get(index);
                                // Filling an empty slot always notifies the adapter outside the
                                // initial load.
                                if (vod == null) {
                                    videoList.set(index, videoBean);
                                    if (!isInit)
                                        playAdapter.updateVideoBean(videoBean, index);
                                } else {
                                    // A slot that already has a vid and token is replaced, but the
                                    // adapter hears about it only when isUpdate is set, as in the
                                    // play-info retry.
                                    PlaySourceBean playSource = VodPlayerHelper.selectPlatform2Source(vod.getSourceList());
                                    if (playSource != null && !TextUtils.isEmpty(playSource.getVid()) && !TextUtils.isEmpty(playSource.getToken())) {
                                        videoList.set(index, videoBean);
                                        if (!isInit && isUpdate)
                                            playAdapter.updateVideoBean(videoBean, index);
                                    } else {
                                        videoList.set(index, videoBean);
                                        if (!isInit)
                                            playAdapter.updateVideoBean(videoBean, index);
                                    }
                                }
                            }
                        }
                        // On the initial load the change guard is lifted before the adapter gets
                        // the list, so the page selection that follows is handled.
                        if (isInit) {
                            isPageChanging = false;

                            playAdapter.setItems(videoList);
                        }
                    }

                    // Scrolling happens only if the target slot was filled; the page jump is not
                    // animated. The explicit selectEpisode below starts playback even when
                    // onPageSelected passed isPlay false.
                    if (isScrollTo) {
                        VideoBean videoBean = videoList.get(scrollPosition);
                        if (videoBean != null) {
                            Logger.debug(TAG, "onPageSelected:loadMoreAnthologyPlayInfo setCurrentItem" + scrollPosition);
                            Logger.debug(TAG, "onPageSelected:loadMoreAnthologyPlayInfo video:" + videoList.get(scrollPosition));
                            binding.viewPager.setCurrentItem(scrollPosition, false);
                            currentVideo = videoList.get(scrollPosition);
                            selectEpisode(scrollPosition, true);//播放
                            updateTitleViews();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    exitPlayer(true);
                }
                isLoadingMore = false;
            }
        });
    }

    /**
     * Drops requests for an anthology that is no longer current, so a late page chain cannot add
     * comments to the wrong episode.
     */
    public final void loadBarrages(int page, int playletId, int anthologyId, int anthologyNum) {
        if (currentVideo == null) return;
        if (currentVideo.getPlaylet_anthology_id() != anthologyId) {
            return;
        }
        PlayManager.getInstance().loadBarrageList((TXPlayActivity) activity, PAGE_SIZE, page, playletId, anthologyId, anthologyNum);
    }

    /**
     * Adds one page of comments and chains to the next while pages come back full. For example,
     * 100 items request page 2 and 37 items stop. Page 1 also sets the number of tracks, and
     * results for a stale anthology are ignored.
     */
    public void onBarrageLoaded(BarrageBean barrageBean, int page, int playletId, int anthologyId, int anthologyNum) {
        if (barrageBean != null) {
            Logger.info("barrageBean page:" + page + "   size:" + barrageBean.getList().size());
            if (currentVideo == null) return;
            if (currentVideo.getPlaylet_anthology_id() != anthologyId) {
                return;
            }
            if (page == 1) {
                DanmakuUtils.setTrackCount(danmakuContext, binding.danmakuView, barrageBean.getTrack_num());
            }
            showBarrageItems(page, barrageBean.getList());
            if (barrageBean.getList().size() == PAGE_SIZE) {
                loadBarrages(page + 1, playletId, anthologyId, anthologyNum);
            }
        }

    }

    /**
     * Jumps to an episode by index. Indexes past the end are ignored, a loaded slot is shown
     * directly and onPageSelected plays it, and an empty slot first fetches its window, bypassing
     * the in-flight guard, and scrolls once it arrives.
     */
    public void select(int index) {
        if (index >= videoList.size()) return;
        VideoBean videoBean = videoList.get(index);
        if (videoBean == null) {
            loadAnthologyBatch(index, false, true, index, true, false);
        } else {
            binding.viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Current comment switch state, mirrored to the danmuOpen preference by toggleDanmaku.
     */
    public boolean isDanmakuOn;

    /**
     * Decides whether the episode at index may play now. A false isPlay does nothing. VIP users
     * play any playable episode. Non-VIP users are checked against chargeStartAnthology: for
     * example, with 8, indexes 0 to 6 play, index 7 opens the unlock path and index 8 or higher
     * only shows a hint.
     */
    public final void selectEpisode(int index, boolean isPlay) {
        if (!isPlay) return;

        if (AppConfig.currentUser.getIs_vip() == 1)//是vip用户
        {
            // A non-playable bean is fetched again with scrolling, so the fresh data decides
            // whether it plays.
            if (currentVideo.getIs_playable() == 1) {
                // ViewPager2's first child is its internal RecyclerView. A holder exists only for
                // a bound page; otherwise the bean is handed to the adapter for that position.
                RecyclerView recyclerView = (RecyclerView) binding.viewPager.getChildAt(0);
                if (recyclerView != null) {
                    PlayAdapter.PlayViewHolder holder = (PlayAdapter.PlayViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
                    if (holder != null) {
                        playVideoAt(holder, index);
                    } else {
                        playAdapter.updateVideoBean(currentVideo, index);
                    }
                }
            } else {
                AdManager.getInstance().dismissDialog();
                hideOverlay();
                //非免费
                loadAnthologyBatch(index, false, true, index, true, false);
            }
        } else {
            //不是vip用户
            if (index < chargeStartAnthology - 1) {
                //免费集数
                if (currentVideo.getIs_playable() == 1) {
                    // Free range for non-VIP users. The same play-or-refetch logic as the VIP
                    // branch applies.
                    RecyclerView recyclerView = (RecyclerView) binding.viewPager.getChildAt(0);
                    if (recyclerView != null) {
                        PlayAdapter.PlayViewHolder holder = (PlayAdapter.PlayViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
                        if (holder != null) {
                            playVideoAt(holder, index);
                        } else {
                            playAdapter.updateVideoBean(currentVideo, index);
                        }
                    }
                } else {
                    AdManager.getInstance().dismissDialog();
                    hideOverlay();
                    //非免费
                    loadAnthologyBatch(index, false, true, index, true, false);
                }
            } else if (index == chargeStartAnthology - 1) {
                //收费集数
                AdManager.getInstance().dismissDialog();
                // Next episode to unlock. With auto-unlock on, PlayManager buys it directly.
                // Otherwise coins plus bonus are compared with the discounted price: enough opens
                // ChargeDialog, too little opens the purchase dialog.
                hideOverlay();
                if (!AppConfig.autoUnlock) {
                    int vipVideoCount = AppConfig.currentUser.getCoins() + AppConfig.currentUser.getBonus();
                    // The drama-wide discounted price is the fallback; the per-episode entry at
                    // this index overrides it when present.
                    int anthologyValue = shortInfo.getAnthology_value_discount();
                    DramaBean dramaBean = shortInfo.getAnthologyList().get(index);
                    if (dramaBean != null)
                        anthologyValue = dramaBean.getAnthology_value_discount();
                    if (vipVideoCount >= anthologyValue) {
                        // An existing ChargeDialog is reused, so its price and video are the ones
                        // it was built with. onChargeResult and onChargeCancelled null it so the
                        // next unlock builds a fresh one.
                        if (chargeDialog == null)
                            chargeDialog = new ChargeDialog(activity, anthologyValue, currentVideo);
                        chargeDialog.show();

                        chargeDialog.setOnDismissListener(dialog -> onAnthologyDialogDismiss(dialog));
                    } else {
                        showUnlockDialog(currentVideo.getId(), currentVideo.getPlaylet_anthology_id(), index);
                    }
                } else {
                    //付费集数
                    PlayManager mManager = PlayManager.getInstance();
                    mManager.purchaseAnthology((TXPlayActivity) activity, currentVideo.getId(), currentVideo.getPlaylet_anthology_id(), index);
                }
                // Showing the pause icon makes onResume and the idle timer treat the episode as
                // paused while the unlock flow runs.
                binding.pauseIcon.setVisibility(View.VISIBLE);
            } else {
                // Episodes beyond the next chargeable one cannot be unlocked out of order, so only
                // a hint is shown.
                AdManager.getInstance().dismissDialog();
                hideOverlay();
                Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_unlock_drama_hint), Toast.LENGTH_SHORT).show();
                binding.pauseIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds the page's player and view, then starts playback from the bean's stored seek position,
     * using the source type chosen by AppConfig.playType. Each branch starts the player, installs
     * the listener and reports the play only when the fields it needs are present.
     */
    public void playVideoAt(PlayAdapter.PlayViewHolder holder, int index) {
        binding.titleText.setVisibility(View.VISIBLE);
        binding.episodeText.setVisibility(View.VISIBLE);
        binding.titleText.setAlpha(1.0f);
        binding.episodeText.setAlpha(1.0f);
        // Shows the loading ad with a 500 delay. The PLAY_BEGIN handler and the error handlers
        // dismiss it.
        AdManager.getInstance().showDialog(activity, AdPosition.loadingImage, 500);
        vodPlayer = holder.player;
        cloudVideoView = holder.videoView;
        cloudVideoView.setVisibility(View.VISIBLE);
        VodPlayerHelper.setupPlayer(vodPlayer, false);
        // Reapplies the chosen speed, because each page's player starts with its own default rate.
        applyPlaySpeed();
        vodPlayer.setPlayerView(holder.videoView);
        // The surface is attached explicitly only for the launch page.
        if (isFirstPage) {
            vodPlayer.setSurface(holder.videoView.getSurface());
        }
        binding.pauseIcon.setVisibility(View.GONE);
        // A long press plays at double speed until onPlayerTouch restores the chosen rate on
        // release or cancel.
        cloudVideoView.setOnLongClickListener(view -> onPlayerLongClick(view));
        cloudVideoView.setOnTouchListener((view, event) -> onPlayerTouch(view, event));
        Logger.debug(TAG, "playSource.getSourceList:" + currentVideo.getSourceList().size());
        PlaySourceBean playSource = VodPlayerHelper.selectPlatform2Source(currentVideo.getSourceList());
        // The file-id mode needs both a vid and a token from the chosen source.
        if (AppConstants.fileId.equals(AppConfig.playType)) {
            if (playSource != null && !TextUtils.isEmpty(playSource.getVid()) && !TextUtils.isEmpty(playSource.getToken())) {
                Logger.detail(TAG, "playSource.getVid:", playSource.getVid());
                TXPlayInfoParams params = new TXPlayInfoParams(AppConstants.vodAppId, playSource.getVid(), playSource.getToken());
                VodPlayerHelper.startPlayAt(vodPlayer, params, currentVideo.getCurrentSeek());
                setupVodListener();
                PlayletApi.getInstance().shortOperate(activity, currentVideo.getId(), currentVideo.getPlaylet_anthology_id(), 2, 0, null);
            }
        } else if (AppConstants.url.equals(AppConfig.playType)) {
            // The URL mode resolves a play URL from the source's app id and key, and starts only
            // if that URL is non-empty.
            if (playSource != null && !TextUtils.isEmpty(playSource.getAppId()) && !TextUtils.isEmpty(playSource.getSecretKey())) {
                Logger.detail(TAG, "playSource.getAppId:", playSource.getAppId());
                String playUrl = VodPlayerHelper.resolveUrl(playSource.getAppId(), playSource.getSecretKey());
                Logger.detail(TAG, "playSource.playUrl:", playUrl);
                if (!TextUtils.isEmpty(playUrl)) {
                    VodPlayerHelper.startPlayUrlAt(vodPlayer, playUrl, currentVideo.getCurrentSeek());
                    setupVodListener();
                    PlayletApi.getInstance().shortOperate(activity, currentVideo.getId(), currentVideo.getPlaylet_anthology_id(), 2, 0, null);
                }
            }
        } else {
            // Any other play type falls back to the bean's plain video URL.
            Logger.debug(TAG, "playSource.url:" + currentVideo.getVideo_url());
            String videoUrl = currentVideo.getVideo_url();
            if (!TextUtils.isEmpty(videoUrl)) {
                VodPlayerHelper.startPlayUrlAt(vodPlayer, videoUrl, currentVideo.getCurrentSeek());
                setupVodListener();
                PlayletApi.getInstance().shortOperate(activity, currentVideo.getId(), currentVideo.getPlaylet_anthology_id(), 2, 0, null);
            }
        }
    }

    /**
     * 切换倍速设置
     */
    private void setPlaySpeed(int speed) {
        // Callback for the speed popup. It stores the index and applies it to the current player
        // immediately.
        playSpeedIndex = speed;
        applyPlaySpeed();
    }

    /**
     * Zero-based index of the page the pager shows, which is the same as anthology_num - 1 of that
     * page's bean.
     */
    public int getCurrentEpisodeIndex() {
        return binding.viewPager.getCurrentItem();
    }

    /**
     * Result of a coin charge. Code 4005 falls back to the purchase dialog for the same episode.
     * Either way the charge dialog is dismissed and discarded.
     */
    public void onChargeResult(int code, int videoId, int drama_id, int position) {
        if (code == 4005) {
            showUnlockDialog(videoId, drama_id, position);
        }

        if (chargeDialog != null) {
            chargeDialog.dismiss();
            chargeDialog = null;
        }
    }

    /**
     * Treats the result like a successful unlock without the toast, then closes the episode picker
     * and the charge dialog.
     */
    public void onChargeCancelled(int pos) {
        onUnlockSuccess(pos, false);
        if (dramaSeriesDialog != null && dramaSeriesDialog.isShowing()) {
            dramaSeriesDialog.dismiss();
        }

        if (chargeDialog != null) {
            chargeDialog.dismiss();
            chargeDialog = null;
        }
    }

    /**
     * Reads a JSON extra with playlet_id and switches drama when it is positive. A missing or
     * unparsable extra leaves the current playback alone.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String dramaInfo = intent.getStringExtra(AppConstants.EXTRA_DRAMA_INFO);
        if (!TextUtils.isEmpty(dramaInfo)) {
            //解析获取视频ID
            try {
                JSONObject jsonObject = new JSONObject(dramaInfo);
                int playletId = jsonObject.optInt("playlet_id");
                if (playletId > 0) {
                    switchPlaylet(playletId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps playSpeedIndex to a label and a rate; for example, 3 gives "1.5X" and 1.5. It also
     * undoes the long-press double speed.
     */
    public final void applyPlaySpeed() {
        if (playSpeedIndex == 1) {
            binding.speedText.setText("1.0X");
            VodPlayerHelper.setPlaybackRate(vodPlayer, 1.0f);
        } else if (playSpeedIndex == 2) {
            binding.speedText.setText("1.25X");
            VodPlayerHelper.setPlaybackRate(vodPlayer, 1.25f);
        } else if (playSpeedIndex == 3) {
            binding.speedText.setText("1.5X");
            VodPlayerHelper.setPlaybackRate(vodPlayer, 1.5f);
        } else if (playSpeedIndex == 4) {
            binding.speedText.setText("2.0X");
            VodPlayerHelper.setPlaybackRate(vodPlayer, 2.0f);
        }
    }

    /**
     * Hides the fullscreen guide image and its mask.
     */
    public void hideOverlay() {
        binding.guideMask.setVisibility(View.GONE);
        binding.guideLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the animated fullscreen guide one second after playback begins. The delayed task is
     * not cancelled, so it appears even if the user paused or switched in that second.
     */
    public void showCoverDelayed() {
        binding.guideLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                com.github.penfeizhou.animation.loader.AssetStreamLoader progressSpec = new com.github.penfeizhou.animation.loader.AssetStreamLoader(activity, AdPosition.skitPlayFullscreenImage);
                com.github.penfeizhou.animation.apng.APNGDrawable drawableWrapper = new com.github.penfeizhou.animation.apng.APNGDrawable(progressSpec);
                binding.guideImage.setImageDrawable(drawableWrapper);
                binding.guideMask.setVisibility(View.VISIBLE);
                binding.guideLayout.setVisibility(View.VISIBLE);
            }
        }, 1000);

    }

    /**
     * Turns one page of comments into overlay items. Ids stay unique across pages as (page - 1) ×
     * PAGE_SIZE + i; for example, page 2, item 5 gets id 105.
     */
    public final void showBarrageItems(int page, ArrayList<BarrageBean.BarrageItem> items) {
        for (int i = 0; i < items.size(); i++) {
            BarrageBean.BarrageItem item = items.get(i);
            BarrageViewBean barrageData = new BarrageViewBean(item.getMessage(), (page - 1) * PAGE_SIZE + i,
                    item.getSeconds());
            // Marks the comment as the user's own when its user id equals the current user's id
            // string.
            barrageData.setSelf(AppConfig.currentUser.getUserid().equals(String.valueOf(item.getUser_id())))
                    .setPriority(0)
                    .setVip(item.getIs_vip() == 1)
                    .setSend(false);
            BaseDanmaku danmakuItem = DanmakuUtils.createDanmaku(activity, barrageData, binding.danmakuView, danmakuContext);
            // createDanmaku can return null; such items are skipped.
            if (danmakuItem != null) {
                binding.danmakuView.addItem(danmakuItem);
            }
        }
    }

    /**
     * Starts the idle watcher once. It ticks every second for up to 24 hours.
     */
    public void startPlayTimer() {
        if (playTimer != null) return;
        // 空闲一段时间后自动进入全屏
        playTimer = new CountDownTimer(24 * 60 * 60 * 1000L, 1000) {
            @Override
            public void onTick(long l) {
                Logger.info("millisUntilFinished:" + l);
                // A paused video or any open dialog counts as busy, so auto fullscreen only
                // happens during unattended playback.
                if (!isAnyDialogShowing()) {
                    long now = System.currentTimeMillis() / 1000;
                    // Enters fullscreen without animation after six seconds with no touch. For
                    // example, a last touch at second 100 triggers it on the tick at second 106.
                    if (!isFullScreen && now - lastTouchTime >= 6) {
                        enterFullScreen(false);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        };

        // Sets the baseline so the first auto fullscreen comes at least six seconds after playback
        // starts.
        lastTouchTime = System.currentTimeMillis() / 1000;
        playTimer.start();
    }

    /**
     * Refreshes the title, episode label and collection state for currentVideo. It clears the time
     * label until the next progress event and reinstalls the seek bar listener each time.
     */
    public final void updateTitleViews() {
        binding.titleText.setText(currentVideo.getName());

        binding.timeText.setText("");

        binding.collectCountText.setText(VodPlayerHelper.formatPlayCount(collectCount));

        if (isCollected == 1) {
            binding.collectButton.setBackgroundResource(R.mipmap.skit_play_collect);
        } else {
            binding.collectButton.setBackgroundResource(R.mipmap.skit_play_un_collect);
        }

        String txt;
        int anthology_num = currentVideo.getAnthology_num();
        // The episode label formats anthology_num into a string resource with one numeric
        // placeholder.
        txt = String.format(ResourceUtils.getString2(activity, R.string.skit_which_episode), anthology_num);
        binding.episodeText.setText(txt);

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.seekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While dragging, progress events leave the thumb alone, and a larger thumb is
                // shown.
                isSeeking = true;
                binding.seekBar.setThumb(ResourceUtils.getDrawable2(activity, R.drawable.skit_seek_thumb_white_10dp));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                // Seeks to the bar's value. The bar's max and progress come from getDuration and
                // getCurrentPlaybackTime truncated to int, so the seek uses the same units.
                VodPlayerHelper.seekTo(vodPlayer, seekBar.getProgress());
                binding.seekBar.setThumb(ResourceUtils.getDrawable2(activity, R.drawable.skit_seek_thumb_white_6dp));
            }
        });
    }

    /**
     * Opens a new episode picker unless one is already showing. It needs more than one slot in
     * videoList, a loaded shortInfo and a live activity, so it does nothing during the single-slot
     * startup phase.
     */
    public final void showSeriesDialog() {
        if (dramaSeriesDialog != null && dramaSeriesDialog.isShowing())
            return;

        if (videoList.size() > 1 && currentVideo != null && shortInfo != null && activity != null && !activity.isFinishing()) {
            dramaSeriesDialog = new DramaSeriesDialog(activity, shortInfo, currentVideo);
            dramaSeriesDialog.show();
            Logger.info("showDramaSeriesDialog:" + currentVideo);
            dramaSeriesDialog.showSeries(currentVideo.getCover_url(), currentVideo.getName(), currentVideo.getPlaylet_anthology_id(), chargeStartAnthology, currentVideo.getAnthology_total(), isFreeDrama, dramaList);
            // Dismissing the picker refreshes the idle clock, so fullscreen does not kick in right
            // after it closes.
            dramaSeriesDialog.setOnDismissListener(dialog -> onSeriesDialogDismiss(dialog));
        }
    }

    /**
     * Anchors the speed popup under the speed label, shifted 32 dp to the left, and routes the
     * choice to setPlaySpeed.
     */
    public final void showSpeedPopup() {
        SpeedPopup speedPopup = new SpeedPopup(activity, playSpeedIndex);
        speedPopup.setListener(TXPlayActivity.this::setPlaySpeed);

        speedPopup.showAsDropDown(binding.speedText, DensityUtil.dp2px(activity, -32f), 0, Gravity.CENTER);
    }

    /**
     * Installs a new listener on the current player each time an episode starts. Begin, end,
     * progress and three failure events are handled here; everything else goes to the VodListener
     * base.
     */
    public void setupVodListener() {
        vodPlayer.setVodListener(new VodListener(this) {
            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
                // The reported frame width is kept for the quality dialog.
                videoWidth = status.getInt("VIDEO_WIDTH");
            }

            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                Logger.detail(TAG, "TXPlayActivity", "TXVodPlayer->event:" + event);

                if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                    // 播放器准备完成
                    Logger.debug(TAG, "setVodListener:播放器已准备完成，可以播放。设置了 autoPlay 为 false 之后，需要在收到此事件后，调用 resume 才会开始播放");

                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    // 播放开始
                    isPlaying = true;
                    Logger.debug(TAG, "setVodListener:视频播放开始");
                    // Bitrates can only be queried once playback begins. A previously chosen width
                    // is reapplied right away.
                    bitrateItems = vodPlayer.getSupportedBitrates();
                    Logger.debug(TAG, "bitrates:" + bitrateItems.size());

                    if (bitrateWidth != -1) {
                        setBitrate(bitrateWidth);
                    }
                    // Watch-time tracking starts here and is stopped on end, page change and exit.
                    PlayTimer.getInstance().startTimer();

                    AdManager.getInstance().dismissDialog();

                    // The fullscreen guide is offered only while the user has never swiped into
                    // fullscreen and this screen has not entered fullscreen yet.
                    if (!SpUtils.getBoolean(AppConstants.fullscreenPlay, false) && !isFullScreenChanged) {
                        showCoverDelayed();
                    }

                    startPlayTimer();


                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // 播放结束
                    Logger.debug(TAG, "setVodListener:视频播放结束");
                    binding.danmakuView.setVisibility(View.GONE);
                    PlayTimer.getInstance().pauseTimer();
                    PlayTimer.getInstance().stopTimer(TXPlayActivity.this.activity, currentVideo.getId(), currentVideo.getPlaylet_anthology_id());

                    AdManager.getInstance().dismissDialog();

                    // The last-episode check compares anthology_num with the number of slots. With
                    // 30 slots, episode 30 shows the end screen, while episode 12 advances the
                    // pager to index 12, which is episode 13.
                    if (currentVideo.getAnthology_num() == videoList.size())//最后一集
                    {
                        exitFullScreen(false);//退出全屏
                        if (playTimer != null) {
                            playTimer.cancel();
                            playTimer = null;
                        }

                        binding.endTitleText.setText(currentVideo.getName());
                        String txt = String.format(ResourceUtils.getString2(TXPlayActivity.this.activity, R.string.skit_which_episode), currentVideo.getAnthology_num());
                        binding.endEpisodeText.setText(txt);

                        binding.endLayout.setVisibility(View.VISIBLE);

                        // With a recommendation, the cover and a ten-second auto-switch countdown
                        // are shown; without one, the no-recommendation layout is shown.
                        if (recommendBean != null) {
                            binding.recommendLayout.setVisibility(View.VISIBLE);
                            binding.noRecommendLayout.setVisibility(View.GONE);
                            startNextCountdown();
                        } else {
                            binding.recommendLayout.setVisibility(View.GONE);
                            binding.noRecommendLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (currentVideo.getAnthology_num() < videoList.size()) {
                        Logger.debug(TAG, "currentPage:" + currentPage);
                        binding.viewPager.setCurrentItem(currentPage + 1);
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    // 播放进度
                    Logger.debug(TAG, "setVodListener:视频播放进度，会通知当前播放进度、加载进度 和总体时长");

                    // Counts progress events, not seconds; exitPlayer compares the count with 10.
                    recommendShowCount++;

                    int duration = (int) vodPlayer.getDuration();
                    int progress = (int) vodPlayer.getCurrentPlaybackTime();
                    // Comments load once per episode, when the truncated playback time reaches 1
                    // for an anthology not yet loaded. The tracks are reset first so the new
                    // episode starts on empty lanes.
                    if (progress == 1 && playedAnthologyId != currentVideo.getPlaylet_anthology_id()
                            && danmakuLoader != null && danmakuContext != null) {
                        binding.danmakuView.prepare(danmakuLoader, danmakuContext);
                        binding.danmakuLayout.setVisibility(View.VISIBLE);
                        binding.danmakuView.setVisibility(View.VISIBLE);
                        playedAnthologyId = currentVideo.getPlaylet_anthology_id();
                        DanmakuUtils.resetTracks();
                        loadBarrages(1, currentVideo.getId(), currentVideo.getPlaylet_anthology_id(), currentVideo.getAnthology_num());
                    }
                    // 设置进度条的最大值
                    binding.seekBar.setMax(duration);

                    // The seek bar is left alone while the user drags it.
                    if (!isSeeking) {
                        Logger.debug(TAG, "setVodListener progress:" + progress + "  getDuration:" + duration);
                        binding.seekBar.setProgress(progress);
                    }

                    // Shows elapsed and total time as "position/duration" using the helper's
                    // formatter.
                    String position = VodPlayerHelper.formatDuration(progress) + "/" + VodPlayerHelper.formatDuration(duration);
                    binding.timeText.setText(position);

                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    String errorMessage = "网络断连,且经多次重连亦不能恢复,更多重试请自行重启播放";
                    // Network loss is reported through reportFailure with this step name and
                    // message, and the loading ad is closed.
                    reportFailure("playFailed", "PLAY_ERR_NET_DISCONNECT", errorMessage);

                    AdManager.getInstance().dismissDialog();
                } else if (event == -6004) {
                    String errorMessage = "系统播放器播放错误。";
                    // This failure is reported under the step name shown, and the loading ad and
                    // guide overlay are cleared.
                    reportFailure("playFailed", "VOD_PLAY_ERR_SYSTEM_PLAY_FAIL", errorMessage);

                    AdManager.getInstance().dismissDialog();

                    hideOverlay();
                } else if (event == -2306) {
                    Logger.info("VOD_PLAY_ERR_GET_PLAYINFO_FAIL");
                    // Watch time is closed off first, whether or not a retry follows.
                    PlayTimer.getInstance().stopTimer(TXPlayActivity.this.activity, currentVideo.getId(), currentVideo.getPlaylet_anthology_id());

                    AdManager.getInstance().dismissDialog();

                    hideOverlay();

                    // 首次获取播放信息失败时重新拉取当前集
                    if (isPlaying) {
                        // First failure since the last PLAY_BEGIN: it clears the flag and
                        // refetches the current episode's window with isUpdate, so the adapter
                        // receives the fresh bean and the episode is replayed. A second failure in
                        // a row is reported instead.
                        isPlaying = false;

                        AdManager.getInstance().showDialog(TXPlayActivity.this.activity, AdPosition.loadingImage, 0);

                        // Index of the current episode in videoList.
                        int currentItem = currentVideo.getAnthology_num() - 1;

                        loadAnthologyBatch(currentItem, false, true, currentItem, true, true);

                    } else {
                        String errorMessage = "获取点播文件信息失败，建议检查 AppId、FileId 或 Psign 填写是否正确或Token 过期";
                        reportFailure("playFailed", "VOD_PLAY_ERR_GET_PLAYINFO_FAIL", errorMessage);
                    }
                } else {
                    // Delegate the event to the superclass.
                    super.onPlayEvent(player, event, param);
                }
            }
        });
    }

    /**
     * Forwards a play-step report for currentVideo to PlayManager.
     */
    public void trackEvent(String stepNumber, String stepName, String stepResult) {
        PlayManager.getInstance().reportPlayEvent(activity, currentVideo, stepNumber, stepName, stepResult);
    }

    /**
     * Replaces the current drama with another without leaving the screen. It stops timers, closes
     * dialogs, clears comments, shrinks the pager to one empty slot and requests the new play
     * info. Until that info arrives, chargeStartAnthology stays 0 and page changes are ignored;
     * exceptions are logged and swallowed.
     */
    public void switchPlaylet(int playlet_id) {
        try {
            exitFullScreen(false);

            if (playTimer != null) {
                playTimer.cancel();
                playTimer = null;
            }

            if (cloudVideoView != null)
                cloudVideoView.setVisibility(View.GONE);

            playedAnthologyId = 0;
            isPageChanging = true;
            chargeStartAnthology = 0;
            isLoadingMore = false;
            videoList.clear();
            videoList.add(null);
            // -2 differs from every position and from the -1 launch value, so the first page
            // selected for the new drama plays right away instead of being treated as the launch
            // page.
            currentPage = -2;
            playAdapter.setItems(videoList);

            if (bitrateItems != null) {
                bitrateItems.clear();
            }

            if (dramaSeriesDialog != null && dramaSeriesDialog.isShowing())
                dramaSeriesDialog.dismiss();

            if (unlockDialog != null && unlockDialog.isShowing())
                unlockDialog.dismiss();

            if (bitrateDialog != null && bitrateDialog.isShowing())
                bitrateDialog.dismiss();

            if (purchaseDialog != null && purchaseDialog.isShowing())
                purchaseDialog.dismiss();

            binding.endLayout.setVisibility(View.GONE);

            //收起弹幕相关
            binding.danmakuView.clear();
            binding.danmakuView.removeAllItems();
            binding.danmakuView.clearScreen(true);
            playedAnthologyId = 0;
            binding.danmakuLayout.setVisibility(View.GONE);

            // Clears PlayManager's purchase state before loading the new drama.
            PlayManager.getInstance().clearPurchasing();
            PlayManager.getInstance().loadPlayInfo((TXPlayActivity) activity, playlet_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Selects a quality by frame width. -1 switches to automatic. Otherwise the index of the
     * matching width is applied; if several items share that width the last one wins, and a width
     * that is not offered changes nothing.
     */
    public void setBitrate(int bitrate) {
        if (vodPlayer == null) return;
        if (bitrate == -1) {
            vodPlayer.setBitrateIndex(-1);
            bitrateWidth = bitrate;
        } else {
            if (bitrateItems != null && bitrateItems.size() > 0) {
                for (int i = 0; i < bitrateItems.size(); i++) {
                    int width = bitrateItems.get(i).width;
                    int height = bitrateItems.get(i).height;
                    if (width == bitrate) {
                        vodPlayer.setBitrateIndex(i);
                        bitrateWidth = bitrate;
                    }
                }
            }

        }
    }

    /**
     * Builds the list of widths for QualityDialog: ascending order with -1 (automatic) first. For
     * example, widths 1280 and 720 become [-1, 720, 1280], and the current choice is the width at
     * the player's index, or -1.
     */
    public final void showBitrateDialog() {
        ArrayList<Integer> widths = new ArrayList<>();

        if (bitrateItems != null && bitrateItems.size() > 0) {
            for (int i = 0; i < bitrateItems.size(); i++) {
                widths.add(bitrateItems.get(i).width);
            }

            Collections.sort(widths);
            // -1 is inserted after sorting so the automatic option always stays first.
            widths.add(0, -1);

            int index = vodPlayer.getBitrateIndex();

            int curIndex;
            if (index == -1) {
                curIndex = -1;
            } else {
                curIndex = bitrateItems.get(index).width;
            }

            if (bitrateDialog == null || !bitrateDialog.isShowing()) {
                if (activity != null && !activity.isFinishing()) {
                    bitrateDialog = new QualityDialog(activity, widths, curIndex, videoWidth, AppConfig.autoUnlock);
                    bitrateDialog.show();
                    // Either dismiss listener refreshes the idle clock.
                    bitrateDialog.setOnDismissListener(dialog -> onBitrateDialogDismiss(dialog));
                }
            }

        } else {
            widths.add(-1);
            if (bitrateDialog == null || !bitrateDialog.isShowing()) {
                if (activity != null && !activity.isFinishing()) {
                    bitrateDialog = new QualityDialog(activity, widths, -1, videoWidth, AppConfig.autoUnlock);
                    bitrateDialog.show();
                    bitrateDialog.setOnDismissListener(dialog -> onMoreDialogDismiss(dialog));
                }
            }
        }
    }

    /**
     * Every touch anywhere on the screen resets the idle clock before normal dispatch, so the
     * fullscreen timer measures true inactivity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastTouchTime = System.currentTimeMillis() / 1000;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the purchase dialog for one episode unless one is already showing. It first writes the
     * given ids into currentVideo, so the dialog and later reports use the episode being bought.
     */
    public void showUnlockDialog(int videoId, int anthologyId, int position) {
        if (unlockDialog == null || !unlockDialog.isShowing()) {
            if (activity == null || activity.isFinishing()) return;
            if (currentVideo == null || shortInfo == null) return;
            currentVideo.setId(videoId);
            currentVideo.setPlaylet_anthology_id(anthologyId);

            unlockDialog = new PurchaseDialog(activity, shortInfo, currentVideo, position, AppConstants.tabPlaylet);
            unlockDialog.show();
            // On dismiss, onUnlockDialogDismiss decides which follow-up offer to chain, based on
            // what the user completed.
            unlockDialog.setOnDismissListener(dialog -> onUnlockDialogDismiss(position, dialog));

        }

    }

    /**
     * Only shows purchaseDialog if it already exists and is hidden. It is widened to the display
     * width and opened with the soft keyboard visible, resizing the window.
     */
    public final void showPurchaseDialog() {
        if (activity == null || activity.isFinishing()) return;

        if (purchaseDialog != null && !purchaseDialog.isShowing()) {
            // 获取窗口管理器，用于设置宽度
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = purchaseDialog.getWindow().getAttributes();
            // 窗口宽度设为屏幕宽度
            lp.width = display.getWidth();
            purchaseDialog.getWindow().setAttributes(lp);
            // 设置弹窗可取消
            purchaseDialog.setCancelable(true);
            // 处理软键盘弹出逻辑
            purchaseDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            purchaseDialog.show();
        }
    }

    /**
     * Offer chain after the user leaves the purchase dialog. If the pay item is missing or the
     * fallback preference is already on, the ad dialog is shown. Otherwise it opens the rewards
     * offer while a countdown runs, or while the stored deadline is later than the item's server
     * time, then records the server time and tries to start the countdown.
     */
    public void showPayDialog(int anthologyNum) {
        if (AppConfig.payItem != null && activity != null && !activity.isFinishing()) {
            if (SpUtils.getBoolean(AppConstants.fallbackOpen, false)) {
                showAdDialog(anthologyNum);

                return;
            }

            // A one-element array lets the purchase listener set a flag that the dismiss listener
            // reads afterwards.
            boolean[] isPurchased = {false};// 标记是否购买成功


            RewardsDialog.RewardsResultListener rewardsResultListener = new RewardsDialog.RewardsResultListener() {
                @Override
                public void onFailure(int errorCode, String message) {
                    isPurchased[0] = false;
                }

                @Override
                public void onSuccess(String orderId) {
                    if (adCountdownTimer != null)
                        adCountdownTimer.cancel();

                    binding.adFreeButton.setVisibility(View.GONE);
                    binding.adFreeIcon.setVisibility(View.GONE);

                    adCountdownTimer = null;
                    adCountdownSeconds = 0;
                    purchaseOffset = 0;

                    isPurchased[0] = true;

                }
            };

            // While the countdown runs, the dialog gets the estimated current server time,
            // payServerTime plus the seconds elapsed.
            if (adCountdownSeconds > 0) {
                RewardsDialog rewardsDialog = new RewardsDialog(activity, AppConfig.payItem, payServerTime + purchaseOffset, AppConstants.tabPlaylet);

                rewardsDialog.setListener(rewardsResultListener);
                rewardsDialog.show();

                rewardsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Closing without buying falls through to the ad dialog; a purchase
                        // refreshes the play state for this drama.
                        if (!isPurchased[0]) {
                            showAdDialog(anthologyNum);
                        } else {
                            if (activity == null || activity.isFinishing()) return;
                            PlayManager.getInstance().requestPlayState((TXPlayActivity) activity, currentVideo.getId());
                        }
                    }
                });

                return;
            }

            long lastServerTime = AppConfig.payItem.getServer_time();
            // Without a running countdown, the offer is shown only while the stored deadline is
            // still after the pay item's server time.
            if (SpUtils.getLong(AppConstants.fallbackLimitTime, 0L) - lastServerTime > 0) {
                RewardsDialog rewardsDialog = new RewardsDialog(activity, AppConfig.payItem, AppConfig.payItem.getServer_time(), AppConstants.tabPlaylet);

                rewardsDialog.setListener(rewardsResultListener);
                rewardsDialog.show();
                rewardsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!isPurchased[0]) {
                            showAdDialog(anthologyNum);
                        } else {
                            if (activity == null || activity.isFinishing()) return;
                            PlayManager.getInstance().requestPlayState((TXPlayActivity) activity, currentVideo.getId());
                        }

                    }
                });
            }

            // startAdCountdown checks the fallback preference again itself, so this call starts
            // nothing unless that preference is on.
            payServerTime = AppConfig.payItem.getServer_time();
            startAdCountdown();
        } else {
            showAdDialog(anthologyNum);
        }
    }

    /**
     * Starts the ad-free offer countdown once, only while the fallback preference is on. The
     * remaining time is the stored deadline minus payServerTime; for example, 1000500 − 1000000
     * gives 500 seconds, run as a 500000 ms timer. A value of zero or less hides the offer buttons
     * instead.
     */
    public final void startAdCountdown() {// 是否显示倒计时按钮
        boolean showCountdown = SpUtils.getBoolean(AppConstants.fallbackOpen, false);
        if (adCountdownTimer == null && activity != null && !activity.isFinishing() && showCountdown) {
            adEndTimestamp = SpUtils.getLong(AppConstants.fallbackLimitTime, 0L);
            adCountdownSeconds = adEndTimestamp - payServerTime;
            if (adCountdownSeconds > 0) {
                binding.adFreeButton.setVisibility(View.VISIBLE);
                binding.adFreeIcon.setVisibility(View.VISIBLE);

                com.github.penfeizhou.animation.loader.AssetStreamLoader progressSpec = new com.github.penfeizhou.animation.loader.AssetStreamLoader(activity, AdPosition.rewardsCoinImage);
                com.github.penfeizhou.animation.apng.APNGDrawable drawableWrapper = new com.github.penfeizhou.animation.apng.APNGDrawable(progressSpec);
                binding.adFreeIcon.setImageDrawable(drawableWrapper);


                adCountdownTimer = new CountDownTimer(adCountdownSeconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick moves one second from the remaining count to the elapsed
                        // offset, so payServerTime + purchaseOffset keeps tracking server time.
                        adCountdownSeconds--;
                        purchaseOffset++;

                        binding.adHourText.setText(TimeFormatter.formatHour(adCountdownSeconds));
                        binding.adMinuteText.setText(TimeFormatter.formatMinute(adCountdownSeconds));
                        binding.adSecondText.setText(TimeFormatter.formatSecond(adCountdownSeconds));
                    }

                    @Override
                    public void onFinish() {
                        long endTimestamp = SpUtils.getLong(AppConstants.fallbackLimitTime, 0L);

                        // The stored deadline is cleared only if it was not moved later while this
                        // timer ran. The preference flag and the buttons are reset either way.
                        if (endTimestamp <= adEndTimestamp) {
                            SpUtils.putInt(AppConstants.fallbackLimitTime, 0);
                        }

                        SpUtils.putBoolean(AppConstants.fallbackOpen, false);
                        binding.adFreeButton.setVisibility(View.GONE);
                        binding.adFreeIcon.setVisibility(View.GONE);
                        adCountdownTimer = null;

                        adCountdownSeconds = 0;

                        purchaseOffset = 0;
                    }
                }.start();

            } else {
                binding.adFreeButton.setVisibility(View.GONE);
                binding.adFreeIcon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Handler for the ad-free offer buttons. While the countdown runs, it opens a rewards dialog
     * for the pay item cached in preferences, using the estimated server time. An empty cache or
     * parsed null does nothing, and a purchase stops the countdown and refreshes the play state.
     */
    public void purchaseAd() {

        try {
            if (adCountdownSeconds > 0) {
                // 从本地缓存读取支付项
                String repurchaseBeanJson = SpUtils.getString(AppConstants.fallbackPayBean, "");
                if (!TextUtils.isEmpty(repurchaseBeanJson)) {
                    Gson gson = new Gson();
                    PayItemBean payItemBean;
                    payItemBean = gson.fromJson(repurchaseBeanJson, PayItemBean.class);
                    if (payItemBean == null) return;

                    RewardsDialog.RewardsResultListener rewardsResultListener = new RewardsDialog.RewardsResultListener() {
                        @Override
                        public void onFailure(int errorCode, String message) {
                        }

                        @Override
                        public void onSuccess(String orderId) {
                            try {
                                if (adCountdownTimer != null)
                                    adCountdownTimer.cancel();

                                binding.adFreeButton.setVisibility(View.GONE);
                                binding.adFreeIcon.setVisibility(View.GONE);
                                adCountdownTimer = null;
                                adCountdownSeconds = 0;
                                purchaseOffset = 0;
                                if (activity == null || activity.isFinishing()) return;
                                PlayManager.getInstance().requestPlayState((TXPlayActivity) activity, currentVideo.getId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    RewardsDialog rewardsDialog = new RewardsDialog(activity, payItemBean, payServerTime + purchaseOffset, AppConstants.tabPlaylet);
                    rewardsDialog.setListener(rewardsResultListener);
                    rewardsDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handler for the repurchase buttons. It mirrors purchaseAd with the cached RepurchaseBean and
     * the repurchase countdown, and a purchase only stops that countdown and hides its buttons.
     */
    public void repurchaseAnthology() {
        try {
            if (rePurchaseCountdown > 0) {
                // 从本地缓存读取重购实体类
                String repurchaseBeanJson = SpUtils.getString(AppConstants.repurchaseBean, "");
                if (!TextUtils.isEmpty(repurchaseBeanJson)) {
                    Gson gson = new Gson();
                    RepurchaseBean repurchaseBean;
                    repurchaseBean = gson.fromJson(repurchaseBeanJson, RepurchaseBean.class);
                    if (repurchaseBean == null) return;

                    RetainPurchaseDialog.PurchaseResultListener resultListener = new RetainPurchaseDialog.PurchaseResultListener() {

                        @Override
                        public void onFailure(int errorCode, String message) {

                        }

                        @Override
                        public void onSuccess(String orderId) {
                            try {
                                if (rePurchaseTimer != null) {
                                    rePurchaseTimer.cancel();
                                }
                                binding.repurchaseButton.setVisibility(View.GONE);
                                binding.repurchaseIcon.setVisibility(View.GONE);
                                rePurchaseTimer = null;
                                rePurchaseCountdown = 0;
                                purchaseTimeOffset = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    RetainPurchaseDialog rewardsDialog = new RetainPurchaseDialog(activity, repurchaseBean, repayServerTime + purchaseTimeOffset, AppConstants.tabPlaylet);
                    rewardsDialog.setListener(resultListener);
                    rewardsDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repurchase offer shown after a completed unlock. It is skipped when there is no repurchase
     * item, no live activity, or the repurchase preference is already on. Otherwise it shows the
     * dialog while a countdown runs, or while the stored deadline is later than the item's server
     * time, then records the server time and tries to start the countdown.
     */
    public void purchaseAnthology(String playOrigin) {
        if (AppConfig.repurchase == null) return;
        if (activity == null || activity.isFinishing()) return;
        if (SpUtils.getBoolean(AppConstants.repurchaseOpen, false)) return;

        boolean[] isPurchased = {false};// 标记是否购买成功
        RetainPurchaseDialog.PurchaseResultListener resultListener = new RetainPurchaseDialog.PurchaseResultListener() {
            @Override
            public void onFailure(int errorCode, String message) {
                isPurchased[0] = false;
            }

            @Override
            public void onSuccess(String orderId) {
                if (rePurchaseTimer != null) {
                    rePurchaseTimer.cancel();
                }
                binding.repurchaseButton.setVisibility(View.GONE);
                binding.repurchaseIcon.setVisibility(View.GONE);
                rePurchaseTimer = null;
                rePurchaseCountdown = 0;
                purchaseTimeOffset = 0;

                isPurchased[0] = true;
            }


        };

        if (rePurchaseCountdown > 0) {
            RetainPurchaseDialog rewardsDialog = new RetainPurchaseDialog(activity, AppConfig.repurchase, repayServerTime + purchaseOffset, playOrigin);

            rewardsDialog.setListener(resultListener);
            rewardsDialog.show();

        } else {
            long lastServerTime = AppConfig.repurchase.getServer_time();
            if (SpUtils.getLong(AppConstants.repurchaseLimitTime, 0L) - lastServerTime > 0) {
                RetainPurchaseDialog rewardsDialog = new RetainPurchaseDialog(activity, AppConfig.repurchase, AppConfig.repurchase.getServer_time(), playOrigin);

                rewardsDialog.setListener(resultListener);
                rewardsDialog.show();
            }

            repayServerTime = AppConfig.repurchase.getServer_time();
            startRePurchaseTimer();
        }
    }

    /**
     * Repurchase counterpart of startAdCountdown, gated by the repurchase preference. It counts
     * from the stored repurchase deadline minus repayServerTime, and on finish clears that
     * deadline only if it was not extended.
     */
    public final void startRePurchaseTimer() {
        boolean showRepurchase = SpUtils.getBoolean(AppConstants.repurchaseOpen, false);
        Logger.info("showRePurchaseTimer:" + showRepurchase);
        if (rePurchaseTimer == null && activity != null && !activity.isFinishing() && showRepurchase) {
            repayTimestamp = SpUtils.getLong(AppConstants.repurchaseLimitTime, 0L);
            rePurchaseCountdown = repayTimestamp - repayServerTime;

            if (rePurchaseCountdown > 0) {
                Logger.info("showRePurchaseTimer:" + rePurchaseCountdown + "   repayServerTime:" + repayServerTime);

                binding.repurchaseButton.setVisibility(View.VISIBLE);
                binding.repurchaseIcon.setVisibility(View.VISIBLE);

                rePurchaseTimer = new CountDownTimer(rePurchaseCountdown * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Like the ad timer, each tick moves one second from the remaining count
                        // to purchaseTimeOffset.
                        rePurchaseCountdown--;
                        purchaseTimeOffset++;

                        binding.repurchaseHourText.setText(TimeFormatter.formatHour(rePurchaseCountdown));
                        binding.repurchaseMinuteText.setText(TimeFormatter.formatMinute(rePurchaseCountdown));
                        binding.repurchaseSecondText.setText(TimeFormatter.formatSecond(rePurchaseCountdown));
                    }

                    @Override
                    public void onFinish() {
                        long endTimestamp = SpUtils.getLong(AppConstants.repurchaseLimitTime, 0L);

                        if (endTimestamp <= repayTimestamp) {
                            SpUtils.putInt(AppConstants.repurchaseLimitTime, 0);
                        }

                        SpUtils.putBoolean(AppConstants.repurchaseOpen, false);
                        binding.repurchaseButton.setVisibility(View.GONE);
                        binding.repurchaseIcon.setVisibility(View.GONE);
                        rePurchaseTimer = null;
                        rePurchaseCountdown = 0;

                        purchaseTimeOffset = 0;
                    }
                }.start();
            } else {
                Logger.info("showRePurchaseTimer:gone");
                binding.repurchaseButton.setVisibility(View.GONE);
                binding.repurchaseIcon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The ad is shown only when ads are enabled, an image URL is configured, and the view count is
     * under the limit. anthologyNum is used as a 0-based index into dramaList and must be smaller
     * than its size.
     */
    public final void showAdDialog(int anthologyNum) {
        if (AppConfig.adConfig != null && AppConfig.adConfig.getPlaylet_ad_enable() == 1 && activity != null && !activity.isFinishing() && !TextUtils.isEmpty(adImageUrl) && AppConfig.userViewHistoryTimes < maxAdViewTimes) {
            // At most one ad dialog at a time.
            if (adDialog != null && adDialog.isShowing()) {
                return;
            }
            if (dramaList == null || dramaList.size() <= anthologyNum) return;
            try {
                DramaBean dramaBean = dramaList.get(anthologyNum);
                if (dramaBean == null) return;

                // The dialog receives the drama id and the episode's id from dramaList along with
                // the view counters.
                adDialog = new AdDialog(activity, adImageUrl, AppConfig.userViewHistoryTimes, maxAdViewTimes, anthologyNum, currentVideo.getId(), dramaBean.getId());
                adDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a single ExitDialog bound to this activity, unless one is already showing or the
     * activity is finishing.
     */
    public void showGuideDialog() {

        if (guideDialog != null && guideDialog.isShowing())
            return;

        if (activity == null || activity.isFinishing()) return;
        guideDialog = new ExitDialog(this);
        guideDialog.show();
    }

    /**
     * True while any of the tracked dialogs is open or the video is paused. The idle timer uses it
     * to avoid fullscreen while the user is busy.
     */
    public boolean isAnyDialogShowing() {
        return (dramaSeriesDialog != null && dramaSeriesDialog.isShowing()) || (unlockDialog != null && unlockDialog.isShowing()) || (bitrateDialog != null && bitrateDialog.isShowing()) || (chargeDialog != null && chargeDialog.isShowing()) || (purchaseDialog != null && purchaseDialog.isShowing()) || binding.pauseIcon.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the recommendation list, or exits if the daily cap is reached or the list is empty.
     * The cap comes from a stored JSON with date and num: the same day with num at 5 or more skips
     * it, and an unreadable value counts as not capped.
     */
    public final void showRecommendOrExit() {
        if (recommendDialog != null && recommendDialog.isShowing())
            return;
        if (activity == null || activity.isFinishing()) return;
        boolean isShowRecommend;
        String data = SpUtils.getString(AppConstants.moreInteigShowNum, "");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                long time = object.optLong("date");
                int times = object.optInt("num");
                // 当天已展示 5 次则不再展示
                isShowRecommend = !(time > 0 && DateUtils.isSameDay(time, System.currentTimeMillis()) && times >= 5);
            } catch (Exception e) {
                e.printStackTrace();
                isShowRecommend = true;
            }

        } else {
            isShowRecommend = true;
        }

        // Set before either branch, so the exitPlayer(false) in the else branch finishes instead
        // of coming back here.
        hasShownRecommend = true;
        if (isShowRecommend && recommendList != null && recommendList.size() > 0) {

            recommendDialog = new MoreInteigDialog(this);
            recommendDialog.setDataList(recommendList);
            recommendDialog.show();
        } else {
            exitPlayer(false);
        }
    }

    /**
     * Applies the play-info response: it copies drama fields into currentVideo, seeds the
     * timestamps and collection state, starts the offer countdowns, works out
     * chargeStartAnthology, replaces dramaList and loads the starting episode. A null shortInfo
     * leaves the screen on its single entry page.
     */
    public void onShortInfoLoaded(PlayInfoResponse response) {
        shortInfo = response.shortInfo;
        recommendBean = response.nextRecommend;
        recommendList = response.retentionList;
        PlayManager.getInstance().preloadImages(activity, recommendList);
        if (shortInfo != null) {
            // Both countdown baselines start from the same server timestamp.
            payServerTime = shortInfo.getServer_timestamp();
            repayServerTime = shortInfo.getServer_timestamp();

            currentVideo.setId(shortInfo.getId());
            currentVideo.setDesc(shortInfo.getDesc());
            currentVideo.setName(shortInfo.getName());

            currentVideo.setAnthology_total(shortInfo.getAnthology_total());
            currentVideo.setStart_anthology_num(shortInfo.getStart_anthology_num());

            currentVideo.setCover_url(shortInfo.getCover_url());
            currentVideo.setAnthology_value(shortInfo.getAnthology_value());

            currentVideo.setAnthologyIds(shortInfo.getAnthologyIds());

            currentVideo.setCategoryList(shortInfo.getCategoryList());

            currentVideo.setIs_collect(shortInfo.getIs_collect());
            currentVideo.setView_num(shortInfo.getView_num());
            currentVideo.setCollect_num(shortInfo.getCollect_num());

            collectCount = shortInfo.getCollect_num();
            isCollected = shortInfo.getIs_collect();

            startAdCountdown();

            startRePurchaseTimer();
            anthologyIds = currentVideo.getAnthologyIds();
            if (anthologyIds.size() > 0) {
                // Starts at the free-episode count and is pushed past every owned episode: an
                // owned episode numbered at or above the current value moves it to that number
                // plus one. For example, start 6 with owned episodes 6 and 7 gives 7, then 8. Ids
                // of 0 are skipped.
                chargeStartAnthology = currentVideo.getStart_anthology_num();
                ArrayList<DramaBean> unlockedList = shortInfo.getAnthologyList();
                for (int i = 0; i < anthologyIds.size(); i++) {
                    int integer = anthologyIds.get(i);
                    if (integer != 0) {
                        for (int j = 0; j < unlockedList.size(); j++) {
                            DramaBean dramaBean = unlockedList.get(j);
                            if (dramaBean.getId() == integer) {
                                if (dramaBean.getAnthology_num() >= chargeStartAnthology) {
                                    chargeStartAnthology = dramaBean.getAnthology_num() + 1;
                                }
                                Logger.info("startCharge:" + chargeStartAnthology + "   Start_anthology_num:" + currentVideo.getStart_anthology_num());
                                break;
                            }
                        }
                    }
                }
            } else {
                chargeStartAnthology = currentVideo.getStart_anthology_num();
                Logger.info("startCharge:" + chargeStartAnthology + "   Start_anthology_num:" + currentVideo.getStart_anthology_num());
            }

            // dramaList must be replaced before initAnthologyList, which sizes videoList from it.
            dramaList.clear();
            dramaList.addAll(shortInfo.getAnthologyList());

            // Resumes from the history episode when there is one; otherwise starts from the first
            // entry, which requires a non-empty list.
            if (shortInfo.getHistoryAnthologyNum() > 0) {
                currentVideo.setAnthology_num(shortInfo.getHistoryAnthologyNum());
                currentVideo.setPlaylet_anthology_id(shortInfo.getHistoryPlayletAnthologyId());
            } else {
                DramaBean dramaBean = dramaList.get(0);
                currentVideo.setPlaylet_anthology_id(dramaBean.getId());
                currentVideo.setAnthology_num(1);
            }
            // initAnthologyList runs before the title update so the label reflects the episode
            // number chosen above.
            initAnthologyList();
            updateTitleViews();

        }
    }

    /**
     * true shows purchaseDialog and pauses playback and the watch timer; false closes it and
     * resumes both.
     */
    public final void toggleWaitDialog(boolean isShowDialog) {
        if (isShowDialog) {
            showPurchaseDialog();
            VodPlayerHelper.pausePlayer(vodPlayer);
            PlayTimer.getInstance().pauseTimer();

        } else {
            if (purchaseDialog != null && purchaseDialog.isShowing()) {
                purchaseDialog.dismiss();
            }
            VodPlayerHelper.resumePlayer(vodPlayer);
            PlayTimer.getInstance().resumeTimer();
        }
    }

    /**
     * Called after an episode is unlocked. It posts an UPDATE_USER event and moves
     * chargeStartAnthology on by one, then jumps to or refetches the episode at pos.
     */
    public void onUnlockSuccess(int pos, boolean isShow) {
        if (isShow) {
            Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_play_purchase_hint), Toast.LENGTH_SHORT).show();
        }

        if (dramaSeriesDialog != null && dramaSeriesDialog.isShowing()) {
            dramaSeriesDialog.dismiss();
        }

        // 发送消息更新用户信息
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER, "update_user"));

        // For example, 8 becomes 9, so index 7, which selectEpisode treated as the one to unlock,
        // now falls in the free range.
        chargeStartAnthology += 1;

        Logger.info("unlockAnthology: position:" + pos + "   startCharge:" + chargeStartAnthology);
        if (pos >= videoList.size()) return;
        VideoBean videoBean = videoList.get(pos);
        // A missing or still unplayable bean is fetched again with scrolling, so the unlocked
        // sources are used.
        if (videoBean == null) {
            Logger.info("unlockAnthology: video null:");
            loadAnthologyBatch(pos, false, true, pos, true, false);
        } else if (videoBean.getIs_playable() == 0) {
            Logger.info("unlockAnthology: video not null:" + videoBean);
            loadAnthologyBatch(pos, false, true, pos, true, false);
        } else {
            Logger.info("unlockAnthology: video not  null true:" + videoBean);
            binding.viewPager.setCurrentItem(pos, false);
        }
    }

    /**
     * Like the other dismiss handlers below, it refreshes the idle clock so fullscreen does not
     * trigger right after the dialog closes.
     */
    private void onAnthologyDialogDismiss(DialogInterface dialog) {
        lastTouchTime = System.currentTimeMillis() / 1000;
    }

    private void onBitrateDialogDismiss(DialogInterface dialog) {
        lastTouchTime = System.currentTimeMillis() / 1000;
    }

    private void onMoreDialogDismiss(DialogInterface dialog) {
        lastTouchTime = System.currentTimeMillis() / 1000;
    }

    private void onSeriesDialogDismiss(DialogInterface dialog) {
        lastTouchTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Chains the next offer when the purchase dialog closes. If isPaySucceeded is false,
     * showPayDialog runs. If it is true but isInAppSucceeded is false, the ad dialog runs. If both
     * are true, the repurchase offer runs.
     */
    private void onUnlockDialogDismiss(int pos, DialogInterface dialog) {
        lastTouchTime = System.currentTimeMillis() / 1000;

        Logger.info("isSelectItem:" + unlockDialog.isPaySucceeded());
        Logger.info("isSelectItem isSuccess:" + unlockDialog.isInAppSucceeded());

        if (!unlockDialog.isPaySucceeded()) {
            showPayDialog(pos);
        } else if (!unlockDialog.isInAppSucceeded()) {
            showAdDialog(pos);
        } else {
            purchaseAnthology(AppConstants.tabPlaylet);
        }
    }

    /**
     * Returning true consumes the long press. The double rate lasts until onPlayerTouch reapplies
     * the chosen speed on release or cancel.
     */
    private boolean onPlayerLongClick(View view) {
        // 长按时 2 倍速播放
        VodPlayerHelper.setPlaybackRate(vodPlayer, 2.0f);
        return true;
    }

    /**
     * Classifies gestures on the video. A tap needs zero movement and at most one whole second
     * between down and up, and it toggles pause. A horizontal move of 100 px or more enters
     * fullscreen, and -100 px or less exits it. Returning false lets the long-click detection keep
     * working.
     */
    private boolean onPlayerTouch(View view, MotionEvent event) {
        Logger.info("setOnTouchListener motionEvent:" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            touchDownTime = System.currentTimeMillis() / 1000;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 松手后恢复长按前的倍速
            applyPlaySpeed();
            // The chosen speed has already been restored above, so a long press ends with the
            // normal rate.
            float x = event.getX();
            float y = event.getY();
            Logger.info("ACTION_UP X:" + (x - touchDownX));
            Logger.info("ACTION_UP Y :" + (y - touchDownY));
            long now = System.currentTimeMillis() / 1000;
            // 原地轻点切换播放/暂停
            if (Math.abs(x - touchDownX) == 0.0f && Math.abs(y - touchDownY) == 0.0f && now - touchDownTime <= 1) {
                // Because times are whole seconds, a tap held up to nearly two seconds can still
                // count if the second changes only once.
                togglePlayPause();
            }
            // 横向滑动进入/退出全屏
            if (x - touchDownX >= 100.0f) {
                enterFullScreen(true);
            }
            if (x - touchDownX <= -100.0f) {
                exitFullScreen(true);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture gets the same speed restore and swipe handling, but never counts
            // as a tap.
            applyPlaySpeed();
            float x = event.getX();
            float y = event.getY();
            Logger.info("ACTION_UP X:" + (x - touchDownX));
            Logger.info("ACTION_UP Y :" + (y - touchDownY));
            if (x - touchDownX >= 100.0f) {
                enterFullScreen(true);
            }
            if (x - touchDownX <= -100.0f) {
                exitFullScreen(true);
            }
        }
        return false;
    }

    /**
     * Starts the ten-second end-screen countdown to the recommended drama, showing its cover
     * thumbnail and name. Any earlier countdown is cancelled first, and when the timer finishes it
     * switches the screen to the recommended drama.
     */
    public final void startNextCountdown() {
        try {
            countdownSeconds = 10;

            String txt = String.format(ResourceUtils.getString2(activity, R.string.skit_the_downtime), countdownSeconds);
            binding.countdownText.setText(txt);


            if (activity != null && !activity.isFinishing())
                Glide.with(activity).load(recommendBean.getCover_url() + AppConstants.thumbnail750Suffix).into(binding.recommendCover);

            binding.recommendNameText.setText(recommendBean.getName());

            if (autoNextTimer != null)
                autoNextTimer.cancel();

            autoNextTimer = new CountDownTimer(countdownSeconds * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The label counts down from 10, one step per tick.
                    countdownSeconds--;
                    String txt = String.format(ResourceUtils.getString2(activity, R.string.skit_the_downtime), countdownSeconds);
                    binding.countdownText.setText(txt);
                }

                @Override
                public void onFinish() {
                    switchPlaylet(recommendBean.getId());
                }
            };

            autoNextTimer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
