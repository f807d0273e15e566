/*
 * Shows an announcement popup built from AppConfig.announcement. A Glide-loaded background image
 * sits under a looping VOD player. The player's source depends on AppConfig.playType: either a
 * file id with a token, or a URL resolved from an app id and key. Construction runs initViews,
 * which creates the player and starts playback before onCreate sizes the window. When the player
 * reports that play has begun, the video view replaces the image. The confirm button routes by
 * jump type, and every path through dismiss stops and destroys the player.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.api.VodPlayerHelper;
import app.playback.DensityUtil;
import app.playback.Logger;
import app.playback.NavUtils;
import app.playback.ShareHelper;

import com.bumptech.glide.Glide;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.AnnouncementBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.base.BaseDialog;
import callback.VodListener;
import app.config.AppConfig;
import app.config.AppConstants;

/**
 * 公告弹导航框
 */
public class AnnouncementDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Log tag for player events and the resolved play URL.
     */
    public String tag = "ActivityDialog";
    public Activity activity;
    public AnnouncementBean announcement;
    public ImageView backgroundImage;
    public ImageView closeImage;
    public Button confirmButton;
    
    // Video player components
    public TXCloudVideoView videoView;
    public TXVodPlayer player;

    public AnnouncementDialog(@NonNull Context context) {
        super(context, R.style.skit_fullscreen_translucent_alpha);
        // The cast requires an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
        setContentView(R.layout.skit_act_dialog);
        initViews();
    }

    public void initViews() {
        // AppConfig.announcement must already be set, because startPlayback reads its image URL
        // during construction.
        announcement = AppConfig.announcement;
        backgroundImage = findViewById(R.id.iv_bg);
        closeImage = findViewById(R.id.iv_close);
        confirmButton = findViewById(R.id.bt_ok);
        videoView = findViewById(R.id.video_view);
        confirmButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        
        // Initialize video player
        player = new TXVodPlayer(activity);
        // The player is created and started inside the constructor, so loading begins before
        // show() is called.
        VodPlayerHelper.setupPlayer(player, true);
        player.setLoop(true);
        startPlayback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is fixed at 350 by 500 dp and centred; the values are converted to pixels for
        // the current density.
        int width = DensityUtil.dp2px(activity, 350F);
        int height = DensityUtil.dp2px(activity, 500F);
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Back and outside touches are ignored, so only the two buttons can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void releasePlayer() {
        // These three wrappers let the host activity drive the player from its own lifecycle
        // callbacks.
        VodPlayerHelper.destroyPlayer(player, videoView);
    }

    public void pausePlayer() {
        VodPlayerHelper.pausePlayer(player);
    }

    public void resumePlayer() {
        VodPlayerHelper.resumePlayer(player);
    }
    /**
     * Chooses the source by AppConfig.playType; any other value leaves only the background
     * image. Empty credentials return before a listener is bound, so the image stays visible.
     */
    public final void startPlayback() {
        // The video view gets 10 dp rounded corners.
        int radius = DensityUtil.dp2px(activity, 10F);
        NavUtils.setCornerRadius(videoView, radius);
        // The thumbnail suffix is appended to the raw image URL; the placeholder shows until it
        // loads.
        Glide.with(activity).load(announcement.getImg_url()+AppConstants.thumbnail750Suffix)
                .placeholder(R.mipmap.skit_list_default_bg)
                .into(backgroundImage);
        // A playType matching neither constant starts no player, so only the image is shown.
        if (AppConstants.fileId.equals(AppConfig.playType)) {
            String fileId = announcement.getSourcesFileId();
            String pSign = announcement.getSourcesToken();
            if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(pSign)) return;
            // The player is attached to the view only once the credentials are known to be
            // present.
            player.setPlayerView(videoView);
            TXPlayInfoParams fileInfo = new TXPlayInfoParams(AppConstants.vodAppId, fileId, pSign);
            // Playback starts from position 0.
            VodPlayerHelper.startPlayAt(player, fileInfo, 0);
            // The listener is bound after the start call and only on these two paths.
            bindPlayerListener();
        } else if (AppConstants.url.equals(AppConfig.playType)) {
            String appId = announcement.getAppId();
            String key = announcement.getSecretKey();
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(key)) return;
            player.setPlayerView(videoView);
            // The play URL is derived from the app id and key, not read from the announcement.
            String playUrl = VodPlayerHelper.resolveUrl(appId, key);
            Logger.debugValue(tag, "playSource.playurl:", playUrl);
            VodPlayerHelper.startPlayUrlAt(player, playUrl, 0);
            bindPlayerListener();
        }
    }
    public void bindPlayerListener() {
        player.setVodListener(new VodListener(activity) {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                Logger.debug(tag, "TXVodPlayer->event:" + event);
                // With autoPlay off the player would wait for resume here; this branch only logs.
                if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                    Logger.debug(tag, "setVodListener:播放器已准备完成，可以播放。设置了 autoPlay 为 false 之后，需要在收到此事件后，调用 resume 才会开始播放");

                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    Logger.debug(tag, "setVodListener:视频播放开始");
                    // The image is hidden only when frames actually start, so a slow or failing
                    // stream leaves it visible.
                    if(videoView!=null) videoView.setVisibility(View.VISIBLE);
                    if(backgroundImage!=null) backgroundImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle param) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            if(announcement!=null){
                // Jump type 0 opens a drama through a VideoBean that carries only its id; an id of
                // 0 or less opens nothing.
                if(announcement.getJump_type()==0){
                    // 短剧
                    int shortId = announcement.getPlaylet_id();
                    VideoBean videoBean = new VideoBean();
                    if(shortId>0){
                        videoBean.setId(shortId);
                        NavUtils.openDrama(activity, videoBean, false);
                    }
                }else if(announcement.getJump_type()==1){
                    // 外部网页
                    if(!TextUtils.isEmpty(announcement.getJump_url())&&announcement.getJump_url().length()>0){
                        // Type 1 opens the jump URL, but only if it is non-empty.
                        ShareHelper.openUrl(activity, announcement.getJump_url(), false);
                    }
                }else if(announcement.getJump_type()==2){
                    // 跳转app页面
                    NavUtils.openPage(activity, AppConstants.tabAnnouncement);
                }
            }
            // Reached for every jump type, including unknown ones, so the confirm button always
            // closes the dialog.
            dismiss();
        } else if (v == closeImage) {
            dismiss();
        }

    }


    @Override
    public void dismiss() {
        // The window is removed first; the player is then stopped and destroyed along with its
        // view.
        super.dismiss();
        // Stop and release player resources when dialog is dismissed
        VodPlayerHelper.stopPlayer(player);
        VodPlayerHelper.destroyPlayer(player, videoView);
    }
}
