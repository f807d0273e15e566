/*
 * Takes the banner and start position from the static fields that createIntent fills. It builds a
 * looping TXVodPlayer bound to the video view found in initView. It starts playback either from a
 * file id and token or from a resolved URL, as AppConfig.playType decides. onResume, onPause and
 * onDestroy resume, pause and release the player through VodPlayerHelper.
 */
package com.elnenex.shortvideo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.api.VodPlayerHelper;
import app.config.AppConfig;
import app.config.AppConstants;

import callback.VodListener;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.base.BaseActivity;
import com.elnenex.shortvideo.entity.bean.ReserveInfoBean;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Full-screen playback of a reservation banner video from the position reached in the banner.
 * The banner is passed in static fields, as TXPlayActivity does, so DramaReserveFragment can bring
 * this page back with a plain intent.
 */
public class FlowLayoutActivity extends BaseActivity {

    /**
     * Filled by createIntent before the intent is started and never cleared here, so a later plain
     * intent replays the same banner.
     */
    public static ReserveInfoBean.BannerBean banner;
    public static int playbackTime;

    public TXVodPlayer vodPlayer;
    public TXCloudVideoView videoView;

    /**
     * The page must be opened through this method: the fields are written before the intent
     * exists, and onCreate finishes at once if banner is still null.
     */
    public static Intent createIntent(Activity activity, ReserveInfoBean.BannerBean bannerBean, int time) {
        banner = bannerBean;
        playbackTime = time;
        return new Intent(activity, FlowLayoutActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skit_flow_activity);
        if (banner == null) {
            finish();
            return;
        }
        vodPlayer = new TXVodPlayer(this);
        VodPlayerHelper.setupPlayer(vodPlayer, false);
        vodPlayer.setLoop(true);
        // Relies on initView having run during setContentView, because that is where videoView is
        // assigned.
        vodPlayer.setPlayerView(videoView);
        vodPlayer.setVodListener(new VodListener(this));
        // The play source follows the play type, as in DramaReserveFragment.loadBanner.
        if (AppConstants.fileId.equals(AppConfig.playType)) {
            TXPlayInfoParams params = new TXPlayInfoParams(AppConstants.vodAppId, banner.getSourcesFileId(), banner.getSourcesToken());
            VodPlayerHelper.startPlayAt(vodPlayer, params, playbackTime);
        } else if (AppConstants.url.equals(AppConfig.playType)) {
            String playUrl = VodPlayerHelper.resolveUrl(banner.getAppId(), banner.getSecretKey());
            VodPlayerHelper.startPlayUrlAt(vodPlayer, playUrl, playbackTime);
        }
    }

    @Override
    public void initView() {
        videoView = findViewById(R.id.video_view);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        VodPlayerHelper.resumePlayer(vodPlayer);
    }

    @Override
    public void onPause() {
        super.onPause();
        VodPlayerHelper.pausePlayer(vodPlayer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VodPlayerHelper.destroyPlayer(vodPlayer, videoView);
    }
}
