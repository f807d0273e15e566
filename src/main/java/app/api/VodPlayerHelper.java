/*
 * Static helpers around the Tencent VOD player SDK, and no state is kept in the class itself.
 * initPlayerSdk sets process-wide SDK state: the licence, a licence-load log listener and the
 * on-disk cache. The other player methods act only on the TXVodPlayer or view passed in, and each
 * does nothing when that argument is null. setupPlayer applies render, decode and buffer settings
 * plus a Referer header, and the start methods then load a source, either paused or auto-playing
 * from a start time. The remaining helpers pick a source entry, turn a stored resource string into
 * a playable one through AesUtil, and format play counts and durations for display.
 */
package app.api;

import android.app.Application;
import android.text.TextUtils;

import app.playback.Logger;
import app.playback.AesUtil;

import com.elnenex.shortvideo.entity.bean.PlaySourceBean;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveBaseListener;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXPlayerGlobalSetting;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.config.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * VodPlayer播放辅助类
 */
public class VodPlayerHelper {

    /**
     * 资源转换
     *
     * @param resourceUrl(资源地址)
     * @param type(资源类型，为空时返回空字符串)
     * @return
     */
    public static String resolveUrl(String resourceUrl, String type) {
        // Returns an empty string, never null, when either argument is null or empty, so callers
        // can test the result with TextUtils.isEmpty.
        if (TextUtils.isEmpty(resourceUrl) || TextUtils.isEmpty(type)) {
            return "";
        }
        // resourceUrl is passed as both the second and third argument to AesUtil.decrypt, and its
        // result is returned as is.
        return AesUtil.decrypt(type, resourceUrl, resourceUrl);
    }

    /**
     * 选择对应platform的数据源
     *
     * @param playSourceBeans
     * @return
     */
    public static PlaySourceBean selectPlatform2Source(ArrayList<PlaySourceBean> playSourceBeans) {
        // A null or empty list skips the loop and falls through to the null return.
        if (playSourceBeans != null && playSourceBeans.size() > 0) {
            for (int i = 0; i < playSourceBeans.size(); i++) {
                PlaySourceBean playSourceBean = playSourceBeans.get(i);
                // Returns the first entry whose platform is 2; later entries with the same
                // platform are ignored.
                if (playSourceBean.getPlatform() == 2) {
                    return playSourceBean;
                }
            }
        }
        // Callers must handle null, returned when no entry has platform 2.
        return null;
    }

    /**
     * 初始化播放器SDK
     *
     * @param application
     */
    public static void initPlayerSdk(Application application) {
        // The licence is set before anything else in SDK setup; its load result is reported
        // asynchronously to the listener below, which only logs it.
        TXLiveBase.getInstance().setLicence(application, AppConstants.LICENCE_URL, AppConstants.LICENCE_KEY);
        TXLiveBase.setGlobalEnv("GDPR");
        TXLiveBase.setListener(new TXLiveBaseListener() {
            @Override
            public void onLicenceLoaded(int result, String reason) {
                Logger.info("result:" + result + "  reason:" + reason);
            }
        });

        //缓存相关设置
        File sdcardDir = application.getExternalFilesDir(null);
        // getExternalFilesDir can return null when external storage is unavailable, and then the
        // cache folder and size are left at the SDK's own settings.
        if (null != sdcardDir) {
            String sdcardPath = sdcardDir.getPath();
            //设置视频缓存路径
            TXPlayerGlobalSetting.setCacheFolderPath(sdcardPath + "/txcache");
            //设置视频缓存大小(300M)
            TXPlayerGlobalSetting.setMaxCacheSize(300);
        }
    }

    /**
     * 播放器参数设置
     *
     * @param player
     * @param isFullScreen
     */
    public static void setupPlayer(TXVodPlayer player, boolean isFullScreen) {
        if (null != player) {
            if (isFullScreen) {
                //(铺满屏幕、不留黑边)
                player.setRenderMode(0);
            } else {
                //(留有黑边)
                player.setRenderMode(1);
            }
            player.setRenderRotation(0);
            //开启硬件解码
            player.enableHardwareDecode(true);
            // The render mode, rotation, hardware decoding and bitrate index are applied straight
            // to the player, while the buffering options below go through a fresh TXVodPlayConfig.
            player.setBitrateIndex(-1);

            // A new config is built on each call and replaces any earlier one on the player, so
            // settings from a previous setupPlayer call do not carry over.
            TXVodPlayConfig config = new TXVodPlayConfig();
            config.setMaxPreloadSize(2); //设置自动播放的时候，最大的预加载大小，以M为单位
            config.setMaxBufferSize(10); //缓存大小
            config.setEnableAccurateSeek(true); //设置点播是否精准seek
            config.setProgressInterval(1000); //播放回调（onPlayEvent）间隔
            config.setSmoothSwitchBitrate(true); //是否平滑切换不同码率的流
            config.setMediaType(1); //指定播放器资源类型
            // Every request this player makes carries the app's Referer header.
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", AppConstants.REFERER_URL);
            config.setHeaders(headers);
            player.setConfig(config);
        }
    }

    /**
     * 开始播放
     *
     * @param player
     * @param playInfoParams
     */
    public static void startPlay(TXVodPlayer player, TXPlayInfoParams playInfoParams) {
        if (null != player) {
            // Auto-play is turned off, so the source is loaded and starting it is left to a later
            // resumePlayer call.
            player.setAutoPlay(false);
            player.startVodPlay(playInfoParams);
        }
    }

    /**
     * 开始播放
     *
     * @param player
     * @param url
     */
    public static void startPlayUrl(TXVodPlayer player, String url) {
        // An empty or null URL is ignored entirely, so no load is started.
        if (null != player && !TextUtils.isEmpty(url)) {
            player.setAutoPlay(false);
            player.startVodPlay(url);
        }
    }

    /**
     * 恢复播放
     *
     * @param player
     */
    public static void resumePlayer(TXVodPlayer player) {
        if (null != player) {
            player.resume();
        }
    }

    /**
     * 停止播放
     *
     * @param mPlayer
     */
    public static void stopPlayer(TXVodPlayer mPlayer) {
        if (null != mPlayer) {
            // stopPlayer passes false to stopPlay, while destroyPlayer passes true.
            mPlayer.stopPlay(false);
        }
    }

    /**
     * 暂停播放
     *
     * @param mPlayer
     */
    public static void pausePlayer(TXVodPlayer mPlayer) {
        if (null != mPlayer) {
            mPlayer.pause();
        }
    }

    /**
     * 播放器销毁
     *
     * @param mPlayer
     */
    public static void destroyPlayer(TXVodPlayer mPlayer, TXCloudVideoView mPlayerView) {
        if (null != mPlayer) {
            // The player and the view are each released only when non-null, so either may be
            // passed as null.
            mPlayer.stopPlay(true);
        }
        if (null != mPlayerView) {
            mPlayerView.onDestroy();
        }
    }

    /**
     * 格式化播放次数
     *
     * @param playCount
     */
    public static String formatPlayCount(int playCount) {
        String playCountStr = "";

        // Integer division truncates rather than rounds; for example, 12345 gives 12 thousands,
        // 345 / 100 = 3, so "12.3k", and 1999 gives "1.9k".
        int thousandCount = playCount / 1000;
        if (thousandCount > 0) {
            playCountStr = String.valueOf(thousandCount);
            // Takes only the hundreds digit of the remainder; a zero digit drops the decimal, so
            // 1050 gives "1k".
            int remainderCount = playCount % 1000 / 100;
            if (remainderCount > 0) {
                playCountStr = playCountStr + "." + remainderCount + "k";
            } else {
                playCountStr = playCountStr + "k";
            }
        } else {
            // Counts under 1000, and zero or negative counts, are shown as the plain number, for
            // example 999 gives "999".
            playCountStr = String.valueOf(playCount);
        }

        return playCountStr;
    }

    /**
     * 格式化时长
     */
    public static String formatDuration(int duration) {
        // duration is in seconds; for example, 3725 gives hour 1, minute (3725 - 3600) / 60 = 2,
        // second 5, so "01:02:05".
        int hour = duration / 60 / 60;
        int minute = (duration - hour * 60 * 60) / 60;
        // The trailing % 60 does not change the value, since what remains after removing hours and
        // minutes is already below 60.
        int second = (duration - hour * 60 * 60 - minute * 60) % 60;

        String hoursStr = "";
        if (hour > 0) {
            if (hour >= 10) {
                hoursStr = String.valueOf(hour);
            } else {
                hoursStr = "0" + hour;
            }
        }

        String minutesStr;
        if (minute >= 10) {
            minutesStr = String.valueOf(minute);
        } else {
            minutesStr = "0" + minute;
        }

        String secondsStr;
        if (second >= 10) {
            secondsStr = String.valueOf(second);
        } else {
            secondsStr = "0" + second;
        }

        // Hours appear only when at least one full hour is present, so 65 seconds gives "01:05";
        // minutes are never folded into hours beyond that.
        if (hour > 0) {
            return hoursStr + ":" + minutesStr + ":" + secondsStr;
        }
        return minutesStr + ":" + secondsStr;
    }


    /**
     * seek
     * @param mPlayer  参数
     * @param duration 进度点
     */
    public static void seekTo(TXVodPlayer mPlayer, int duration) {
        if (null != mPlayer) {
            // The duration argument is the target position handed to the SDK, not a length.
            mPlayer.seek(duration);
        }
    }


    public static void setPlaybackRate(TXVodPlayer mPlayer, float currentRate) {
        // 设置它的播放速度，可用于实现倍速播放的功能
        if (null != mPlayer) {
            // The rate is passed through unchecked, for example 1.5f for one-and-a-half-speed
            // playback.
            mPlayer.setRate(currentRate);
        }
    }

    /**
     * 开始播放
     *
     * @param player
     * @param playInfoParams
     */
    public static void startPlayAt(TXVodPlayer player, TXPlayInfoParams playInfoParams, int startTime) {
        if (null != player) {
            // Unlike startPlay, this turns auto-play on and calls resume first, so playback begins
            // on its own once loaded.
            player.setAutoPlay(true);
            player.resume();
            // The start time must be set before startVodPlay so the new source begins at that
            // point rather than from the beginning.
            player.setStartTime(startTime);
            player.startVodPlay(playInfoParams);
        }
    }

    /**
     * 开始播放
     *
     * @param player
     * @param url
     */
    public static void startPlayUrlAt(TXVodPlayer player, String url, int startTime) {
        if (null != player) {
            // Same sequence as startPlayAt, but for a URL; the URL is passed on without the
            // emptiness check that startPlayUrl makes.
            player.setAutoPlay(true);
            player.resume();
            player.setStartTime(startTime);
            player.startVodPlay(url);
        }
    }


}
