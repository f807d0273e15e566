/*
 * Shows a reservation page for an upcoming drama: fetchReserveInfo loads the reservation from the
 * server, and bindReserveInfo fills in the text, the reserve button and the banner carousel. The
 * carousel is a ViewPager2 whose page callbacks pause, resume or stop one shared TXVodPlayer, and
 * loadBanner attaches that player to whichever page is current. When there are more than two
 * banners, the list is padded with a copy of the last item in front and of the first item at the
 * end, so the pager can jump silently between copies and real pages to loop forever. The reserve
 * button submits the reservation once and then switches itself to the reserved look.
 */
package app.bonus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import adapter.BannerPagerAdapter;
import adapter.ScalePageTransformer;

import app.base.BaseFragment;

import callback.ResultCallback;
import callback.VodListener;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.ReserveInfoBean;
import com.elnenex.shortvideo.ui.activity.FlowLayoutActivity;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.config.AppConfig;
import app.config.AppConstants;

import databinding.DramaReserveBinding;

import app.dialog.ReserveDialog;

import app.api.PlayletApi;
import app.api.VodPlayerHelper;

import app.login.model.ApiResponse;
import app.login.model.ReserveInfoResponse;

import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

import app.playback.DensityUtil;
import app.playback.Logger;
import app.playback.ResourceUtils;
import app.playback.ScreenMatcher;

import java.util.ArrayList;

/**
 * The fragment listens to its own back and reserve buttons through onClick, which is registered at
 * the end of initViewPager.
 */
public class DramaReserveFragment extends BaseFragment implements View.OnClickListener {

    public String tag = "DramaReserveFragment";
    public DramaReserveBinding binding;
    public BannerPagerAdapter pagerAdapter;
    public ArrayList<ReserveInfoBean.BannerBean> banners;
    public ReserveDialog successDialog;
    public ReserveInfoBean reserveInfo;
    public boolean hasLoopBanners = false; // 是否大于2条轮播数据
    public int currentIndex = 0; // 当前轮播的索引

    // 视频播放组件
    public TXVodPlayer vodPlayer;
    /**
     * The player, videoView and bannerImage all point at the current page; loadBanner swaps
     * videoView and bannerImage to the new page's views each time it finds one.
     */
    public TXCloudVideoView videoView;

    public View bannerItemView;
    public RoundedImageView bannerImage;
    /**
     * Set true the first time the player is given a surface, so later pages only call
     * setPlayerView, and so the delayed first load in bindReserveInfo is skipped once some page
     * has already started video.
     */
    public boolean playerSurfaceSet = false;

    public int playbackTime; // 视频播放进度

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(activity);
        binding = DramaReserveBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        initViewPager();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is created in onCreateView and lives until the fragment is destroyed or the
        // back button tears it down.
        VodPlayerHelper.destroyPlayer(vodPlayer, videoView);
    }

    @Override
    public void onPause() {
        super.onPause();
        VodPlayerHelper.pausePlayer(vodPlayer);
    }

    @Override
    public void onResume() {
        super.onResume();
        VodPlayerHelper.resumePlayer(vodPlayer);
        try {
            // Looks up a FlowLayoutActivity kept in the app's activity stack and starts it again
            // on every resume while it is not finishing; any exception from the lookup is only
            // printed.
            Activity playActivity = AppConfig.activityStack.get(FlowLayoutActivity.class);
            // FlowLayoutActivity 仍存在时重新启动它
            if (playActivity != null && !playActivity.isFinishing()) {
                playActivity.startActivity(new Intent(playActivity, FlowLayoutActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 设置播放器状态监听器
    public void setupVodListener() {
        // Called after each playback start in loadBanner, so the listener is set again on the same
        // player for every page played.
        vodPlayer.setVodListener(new VodListener(activity) {
            @Override
            public void onNetStatus(TXVodPlayer player, Bundle param) {
            }

            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                Logger.logDebug(tag, "TXPlayActivity", "TXVodPlayer->event:" + event);

                if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                    Logger.logInfo(tag, "setVodListener:播放器已准备完成，可以播放。设置了 autoPlay 为 false 之后，需要在收到此事件后，调用 resume 才会开始播放");
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    Logger.logInfo(tag, "setVodListener:视频播放开始");
                    // Playback start is the only place the poster image is swapped for the video
                    // view; loadBanner itself leaves the image showing until this event arrives.
                    if (bannerImage != null) bannerImage.setVisibility(View.GONE);
                    if (videoView != null) videoView.setVisibility(View.VISIBLE);
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    Logger.logInfo(tag, "setVodListener:视频播放结束");
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    Logger.logInfo(tag, "setVodListener:视频播放进度，会通知当前播放进度、加载进度 和总体时长");
                    // Saved on every progress event so getPlaybackTime can report the current
                    // position; onPageSelected resets it to 0.
                    playbackTime = (int) vodPlayer.getCurrentPlaybackTime();
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    reportFailure("playFailed", "PLAY_ERR_NET_DISCONNECT", "网络断连,且经多次重连亦不能恢复,更多重试请自行重启播放");
                } else if (event == -6004) {
                    reportFailure("playFailed", "VOD_PLAY_ERR_SYSTEM_PLAY_FAIL", "系统播放器播放错误。");
                } else if (event == -2306) {
                    reportFailure("playFailed", "VOD_PLAY_ERR_GET_PLAYINFO_FAIL", "获取点播文件信息失败，建议检查 AppId、FileId 或 Psign 填写是否正确");
                } else {
                    //调用基类默认处理
                    super.onPlayEvent(player, event, param);
                }
            }
        });
    }

    // 获取当前视频进度
    public int getPlaybackTime() {
        return playbackTime;
    }

    public void fetchReserveInfo(int id) {
        // 请求预约内容
        PlayletApi.getInstance().getReserveInfo(activity, id, new ResultCallback<ReserveInfoResponse>() {
            @Override
            public void onSuccess(int code, ReserveInfoResponse response) {
                // Nothing is bound when the response carries no reserveInfo, and failures are
                // ignored, so the page keeps its empty layout.
                reserveInfo = response.reserveInfo;
                if (reserveInfo != null) {
                    bindReserveInfo();
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    public final void initViewPager() {
        // 设置 ViewPager
        pagerAdapter = new BannerPagerAdapter(activity, this);
        binding.bannerPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side built, so the neighbour pages exist for findViewWithTag and
        // can be shown while peeking.
        binding.bannerPager.setOffscreenPageLimit(2);
        RecyclerView childAt = (RecyclerView) binding.bannerPager.getChildAt(0);
        // The 50dp right padding with clipToPadding off lets part of the next page show beside the
        // current one; ViewPager2's first child is its internal RecyclerView, which takes the
        // padding.
        childAt.setPadding(DensityUtil.dpToPx(activity, 0), 0, DensityUtil.dpToPx(activity, 50), 0);
        childAt.setClipToPadding(false);

        // 设置页面变换
        CompositePageTransformer pageTransformer = new CompositePageTransformer();
        pageTransformer.addTransformer(new ScalePageTransformer());
        binding.bannerPager.setPageTransformer(pageTransformer);

        // 初始化播放器
        vodPlayer = new TXVodPlayer(activity);
        VodPlayerHelper.setupPlayer(vodPlayer, true);
        // Each banner video repeats, so PLAY_EVT_PLAY_END is only logged.
        vodPlayer.setLoop(true); // 设置循环播放
        // 监听轮播状态
        binding.bannerPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // 轮播动画状态
            @Override
            public void onPageScrollStateChanged(int state) {
                // At rest on a padded copy, the pager jumps without animation to the real page
                // with the same content. With real items A,B,C the list is C,A,B,C,A (size 5):
                // index 0 jumps to 5-2=3 (real C), and index 4 jumps to 1 (real A). Playback
                // resumes on every settle.
                if (state == ViewPager2.SCROLL_STATE_IDLE) { // 静止不动
                    if (hasLoopBanners) {
                        // 循环播放，左右都滚动到真实的数据
                        if (currentIndex == 0) {
                            binding.bannerPager.setCurrentItem(banners.size() - 2, false);
                        } else if (currentIndex == banners.size() - 1) {
                            binding.bannerPager.setCurrentItem(1, false);
                        }
                    }
                    // 启动播放
                    VodPlayerHelper.resumePlayer(vodPlayer);
                } else if (state == ViewPager2.SCROLL_STATE_DRAGGING) { // 拖动中
                    // 暂停播放
                    VodPlayerHelper.pausePlayer(vodPlayer);
                }
            }

            // 选中页面
            @Override
            public void onPageSelected(int position) {
                // 停止播放
                VodPlayerHelper.stopPlayer(vodPlayer);
                // Stopping and rewinding on every selection means the new page always starts its
                // video from 0, and the poster is shown again until the next PLAY_EVT_PLAY_BEGIN.
                VodPlayerHelper.seekTo(vodPlayer, 0);
                playbackTime = 0;
                if (bannerImage != null) bannerImage.setVisibility(View.VISIBLE);
                if (videoView != null) videoView.setVisibility(View.GONE);
                currentIndex = position;
                // 如果有轮播，并且页面位于左右两个模拟真实页面上，则不加载数据
                if (hasLoopBanners && (currentIndex == 0 || currentIndex == banners.size() - 1)) {
                    // Copy pages load nothing because the idle callback will move to the real
                    // page, whose onPageSelected then loads it.
                    return;
                }
                loadBanner(position);
            }
        });

        binding.backButton.setOnClickListener(this);
        binding.reserveButton.setOnClickListener(this);
    }

    public final void bindReserveInfo() {
        // 福利描述
        String benefitDesc = ResourceUtils.getString2(activity, R.string.skit_reserve_benehts_desc);
        // The format string takes the bonus first and the discount name second, in the order
        // passed here.
        benefitDesc = String.format(benefitDesc, reserveInfo.getBonus(),reserveInfo.getDiscount_name());
        binding.benefitsDesc.setText(benefitDesc);

        // 展示福利
        binding.bonusText.setText(String.valueOf(reserveInfo.getBonus()));
        binding.discountText.setText(reserveInfo.getDiscount_name());
        binding.playletDesc.setText(reserveInfo.getPlaylet_desc());
        binding.playletName.setText(reserveInfo.getPlaylet_name());

        String dateDesc = ResourceUtils.getString2(activity, R.string.skit_reserve_date);
        dateDesc = String.format(dateDesc, reserveInfo.getOneline_date());
        binding.dateText.setText(dateDesc);

        // 显示预约按钮
        if (reserveInfo.getIs_finish() == 1) {
            binding.reserveButton.setText(ResourceUtils.getString2(activity, R.string.skit_reserve_reserved));
            binding.reserveButton.setBackgroundResource(R.mipmap.skit_reserve_completed);
            binding.reserveButton.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
        } else {
            binding.reserveButton.setText(ResourceUtils.getString2(activity, R.string.skit_reserve_reserve));
            binding.reserveButton.setBackgroundResource(R.mipmap.skit_reserve_submit);
            binding.reserveButton.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
        }

        if (reserveInfo.getList() != null) {
            if (reserveInfo.getList().size() > 2) {
                // 如果超过2条数据，启用轮播并数据首尾拼接
                hasLoopBanners = true;
                // The list returned by getList is padded in place, so reserveInfo's list and
                // banners are the same object, holding two extra items.
                banners = reserveInfo.getList();
                ReserveInfoBean.BannerBean first = banners.get(0);
                ReserveInfoBean.BannerBean last = banners.get(banners.size() - 1);
                banners.add(0, last);
                banners.add(first);
            } else {
                // 2条或1条数据直接滚动播放
                hasLoopBanners = false;
                banners = reserveInfo.getList();
            }
            pagerAdapter.setBanners(banners);

            // 设置起始页
            if (hasLoopBanners) {
                // With padding the start is the middle index. For three items the size is 5 and
                // 5/2=2, the second real item. With one or two items there is no padding and it
                // starts at 0.
                currentIndex = banners.size() / 2;
                binding.bannerPager.setCurrentItem(currentIndex, false);
            } else {
                currentIndex = 0;
                binding.bannerPager.setCurrentItem(0, false);
            }

            // 延迟加载当前页
            binding.bannerPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!playerSurfaceSet) {
                        loadBanner(currentIndex);
                    }
                }
            }, 1000L);
        }
    }

    // 播放指定索引的视频
    public final void loadBanner(int index) {
        // Relies on each page view carrying its adapter position as its tag; if that page is not
        // built yet, the call does nothing.
        bannerItemView = binding.bannerPager.findViewWithTag(index);
        if (bannerItemView != null) {
            bannerImage = bannerItemView.findViewById(R.id.iv_banner_image);
            videoView = bannerItemView.findViewById(R.id.video_view);

            ReserveInfoBean.BannerBean bannerBean = banners.get(index);
            if (activity != null && !activity.isFinishing()) {
                // The blurred backdrop follows every loaded page, whether it ends up playing video
                // or showing a still image.
                Glide.with(activity)
                    .load(bannerBean.getImg_url() + AppConstants.thumbnail750Suffix)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(30, 8)))
                    .into(binding.bannerBackground);
            }

            // The play mode chosen in AppConfig decides which fields of the banner are used: a
            // file id with a token played under the app's VOD app id, or an appId and secretKey
            // turned into a URL by VodPlayerHelper.
            if (AppConstants.fileId.equals(AppConfig.playType)) {
                // 获取播放参数
                String vid = bannerBean.getSourcesFileId();
                String token = bannerBean.getSourcesToken();
                if (!TextUtils.isEmpty(vid) && !TextUtils.isEmpty(token)) {
                    //设置 view
                    vodPlayer.setPlayerView(videoView);
                    if (!playerSurfaceSet) {
                        // 首次手动设置 surface
                        vodPlayer.setSurface(videoView.getSurface());
                        playerSurfaceSet = true;
                    }
                    Logger.logDebug(tag, "playSource.getVid:", vid);
                    Logger.logDebug(tag, "playSource.gettoken:", token);
                    TXPlayInfoParams playInfoParams = new TXPlayInfoParams(AppConstants.vodAppId, vid, token);
                    VodPlayerHelper.startPlayAt(vodPlayer, playInfoParams, 0);
                    setupVodListener();
                    // A started video returns early, so the still-image path below runs only when
                    // the play mode matches neither branch or the needed fields are empty.
                    return;
                }
            } else if (AppConstants.url.equals(AppConfig.playType)) {
                // 获取生成播放地址的参数
                String appId = bannerBean.getAppId();
                String secretKey = bannerBean.getSecretKey();
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(secretKey)) {
                    //设置 view
                    vodPlayer.setPlayerView(videoView);
                    if (!playerSurfaceSet) {
                        // 首次手动设置 surface
                        vodPlayer.setSurface(videoView.getSurface());
                        playerSurfaceSet = true;
                    }
                    Logger.logDebug(tag, "playSource.appId:", appId);
                    String playUrl = VodPlayerHelper.resolveUrl(appId, secretKey);
                    Logger.logDebug(tag, "playSource.playurl:", playUrl);
                    VodPlayerHelper.startPlayUrlAt(vodPlayer, playUrl, 0);
                    setupVodListener();
                    return;
                }
            }

            // This fallback shows the banner image with a default placeholder and keeps the video
            // view hidden.
            bannerImage.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            if (activity != null && !activity.isFinishing()) {
                Glide.with(activity)
                    .load(bannerBean.getImg_url() + AppConstants.thumbnail750Suffix)
                    .placeholder(R.mipmap.skit_banner_default_bg)
                    .into(bannerImage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.backButton) {
            // The player is destroyed here as well as in onDestroy, so leaving through the back
            // button frees it before the activity finishes.
            VodPlayerHelper.destroyPlayer(vodPlayer, videoView);
            activity.finish();
        } else if (v == binding.reserveButton) {
            // 提交预约
            if (reserveInfo == null || reserveInfo.getIs_finish() == 1) {
                return;
            }
            PlayletApi.getInstance().submitReserve(activity, reserveInfo.getId(), new ResultCallback<ApiResponse>() {
                @Override
                public void onSuccess(int code, ApiResponse response) {
                    // Marking it finished locally gives the button the same reserved state
                    // bindReserveInfo would draw for is_finish 1.
                    reserveInfo.setIs_finish(1);
                    binding.reserveButton.setBackgroundResource(R.mipmap.skit_reserve_completed);
                    binding.reserveButton.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
                    binding.reserveButton.setText(ResourceUtils.getString2(activity, R.string.skit_reserve_reserved));

                    // A new dialog is made only when none is showing, so repeated success
                    // callbacks do not stack dialogs.
                    if (successDialog == null || !successDialog.isShowing()) {
                        successDialog = new ReserveDialog(activity);
                        successDialog.show();
                        successDialog.showReserveResult(reserveInfo.getBonus(), reserveInfo.getDiscount_name());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
    }

}
