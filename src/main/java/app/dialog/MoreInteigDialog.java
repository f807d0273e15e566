/*
 * Full-screen recommendation carousel that previews each item's video inside its banner page and
 * lets the user jump to that item in the hosting TXPlayActivity. setDataList pads the list for
 * wrap-around scrolling, selects a start page and schedules a first load. Each later page
 * selection calls loadItem, which finds the page's views, binds the single TXVodPlayer to that
 * page, and starts a file-id or URL source or falls back to a Glide image. Dragging pauses
 * playback and settling resumes it; play, close, back and dismiss all stop and destroy the player.
 */
package app.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import adapter.BannerAdapter2;
import adapter.ScalePageTransformer;

import app.playback.DensityUtil;
import app.playback.DateUtils;
import app.playback.Logger;
import app.playback.NavUtils;
import app.playback.SpUtils;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.MoreinteigBean;
import com.elnenex.shortvideo.ui.activity.TXPlayActivity;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.base.BaseDialog;

import callback.VodListener;

import app.config.AppConfig;
import app.config.AppConstants;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.api.VodPlayerHelper;

import org.json.JSONObject;

public class MoreInteigDialog extends BaseDialog implements View.OnClickListener {
    public String logTag = "MoreInteigDialog";
    public TXPlayActivity activity;
    public ImageView closeButton;
    public TextView nameText,descText;
    public TextView titleText;
    public Button playButton;
    public ViewPager2 bannerPager;
    public BannerAdapter2 bannerAdapter;

    //所有推荐数据及当前播放位置
    public ArrayList<MoreinteigBean> dataList;
    /**
     * Index into the padded list, not the caller's original order; with looping on, 0 and size-1
     * are the copied edge items.
     */
    public int currentPosition;
    /**
     * True only when the list had more than two items when it was given to setDataList.
     */
    public boolean loopEnabled;

    //腾讯云SDk相关属性
    public TXVodPlayer vodPlayer;
    public TXCloudVideoView videoView;
    /**
     * Set after the first video view's surface is handed to the player; later pages only change
     * the player view, and loadCurrent skips its load once this is true.
     */
    public boolean surfaceSet;
    /**
     * currentView, bannerImage and videoView point at the views of the page most recently loaded;
     * onPageSelected reuses them to reset that page before the next one loads.
     */
    public View currentView;
    public RoundedImageView bannerImage;

    /**
     * initViews runs here, so the pager, adapter and player exist before setDataList is called.
     */
    public MoreInteigDialog(@NonNull TXPlayActivity mContext) {
        super(mContext, R.style.skit_fullscreen_translucent);
        activity = mContext;
        setContentView(R.layout.skit_more_inteig_dialog);
        initViews();
    }

    /**
     * Runs as the delayed first load and loads the current page only if no page has taken the
     * surface yet, so a load already started by a page selection is not repeated.
     */
    private void loadCurrent() {
        if (!surfaceSet){
            loadItem(currentPosition);
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        //Android 9 上强制标记窗口已获得焦点
        if (Build.VERSION.SDK_INT == 28) {
            // Reaches through reflection from the decor view's parent to its mAttachInfo and sets
            // mHasWindowFocus to true before every key event; any lookup failure is printed and
            // the event is still dispatched normally.
            try {
                Window window = this.getWindow();
                View decorView = window.getDecorView();
                ViewParent parentView = decorView.getParent();
                Class<?> rootViewClass = parentView.getClass();

                Field mAttachInfoField = rootViewClass.getDeclaredField("mAttachInfo");
                mAttachInfoField.setAccessible(true);
                Object mAttachInfo = mAttachInfoField.get(parentView);

                Class<?> attachInfoClass = mAttachInfo.getClass();
                Field mHasWindowFocusField = attachInfoClass.getDeclaredField("mHasWindowFocus");
                mHasWindowFocusField.setAccessible(true);
                mHasWindowFocusField.set(mAttachInfo, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setupVodListener() {
        vodPlayer.setVodListener(new VodListener(activity) {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                Logger.debug(logTag, "TXPlayActivity", "TXVodPlayer->event:" + event);
                if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                    Logger.info(logTag, "setVodListener:播放器已准备完成，可以播放。设置了 autoPlay 为 false 之后，需要在收到此事件后，调用 resume 才会开始播放");
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    Logger.info(logTag, "setVodListener:视频播放开始");
                    // Once frames start, the page's static image is swapped for the video view.
                    if (bannerImage != null) bannerImage.setVisibility(View.GONE);
                    if (videoView != null) videoView.setVisibility(View.VISIBLE);
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    Logger.info(logTag, "setVodListener:视频播放结束");
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    Logger.info(logTag, "setVodListener:视频播放进度，会通知当前播放进度、加载进度 和总体时长");
                    // Each progress event checks whether the dialog has closed; if it has, the
                    // player is stopped and destroyed, otherwise nothing happens.
                    pauseAndReset();
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    reportFailure("playFailed","PLAY_ERR_NET_DISCONNECT","网络断连,且经多次重连亦不能恢复,更多重试请自行重启播放");
                }else if (event == -6004){
                    reportFailure("playFailed","VOD_PLAY_ERR_SYSTEM_PLAY_FAIL","系统播放器播放错误。");
                }else if (event == -2306){
                    reportFailure("playFailed","VOD_PLAY_ERR_GET_PLAYINFO_FAIL","获取点播文件信息失败，建议检查 AppId、FileId 或 Psign 填写是否正确");
                }else{
                    super.onPlayEvent(player, event, param);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });
    }

    public void pauseAndReset() {
        if (!isShowing()){
            VodPlayerHelper.stopPlayer(vodPlayer);
            VodPlayerHelper.destroyPlayer(vodPlayer, videoView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == playButton){ //播放按钮点击
            // The player is released before the activity switches playlet; the dialog then closes,
            // which also runs the dismiss listener's stop and destroy.
            MoreinteigBean data = dataList.get(currentPosition);
            if (data != null){
                VodPlayerHelper.stopPlayer(vodPlayer);
                VodPlayerHelper.destroyPlayer(vodPlayer, videoView);
                activity.switchPlaylet(data.getPlaylet_id());
                dismiss();
            }
        }else if (v == closeButton){ //关闭按钮点击
            stopAndDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置弹窗格式
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are ignored while back still cancels; the back key is also handled in
        // onKeyDown.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initWindow();
        recordShowCount(); //记录展示次数
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stops the player, dismisses the dialog and tells the activity to exit, and
        // the default handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK){ //返回键按下
            stopAndDismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike the play button, this path also calls exitPlayer(false) on the activity after
     * closing.
     */
    public final void stopAndDismiss() {
        VodPlayerHelper.stopPlayer(vodPlayer);
        VodPlayerHelper.destroyPlayer(vodPlayer, videoView);
        dismiss();
        activity.exitPlayer(false);
    }

    public void initViews(){
        titleText = (TextView) findViewById(R.id.tv_title);
        bannerPager = (ViewPager2) findViewById(R.id.banner_view);
        nameText = (TextView) findViewById(R.id.tv_name);
        playButton = (Button) findViewById(R.id.bt_play);
        descText = (TextView) findViewById(R.id.tv_desc);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        //banner页构造
        bannerAdapter = new BannerAdapter2(activity);
        bannerPager.setAdapter(bannerAdapter);
        // Keeps two pages bound on each side of the current one, so neighbouring pages can be
        // found by tag in loadItem.
        bannerPager.setOffscreenPageLimit(2);
        // ViewPager2 holds its pages in an internal RecyclerView as its first child; padding it by
        // 96 dp on both sides and turning off clipping lets neighbouring pages show at the edges.
        RecyclerView recyclerView = (RecyclerView) bannerPager.getChildAt(0);
        recyclerView.setPadding(DensityUtil.dpToPx(activity , 96),0,DensityUtil.dpToPx(activity,96),0);
        recyclerView.setClipToPadding(false);
        // Pages are scaled by ScalePageTransformer and spaced by a 30 dp margin, both applied
        // through one composite transformer.
        CompositePageTransformer transformer = new CompositePageTransformer();
        transformer.addTransformer(new ScalePageTransformer());
        transformer.addTransformer(new MarginPageTransformer(DensityUtil.dpToPx(activity ,30)));
        bannerPager.setPageTransformer(transformer);

        vodPlayer = new TXVodPlayer(activity);
        VodPlayerHelper.setupPlayer(vodPlayer,true);
        vodPlayer.setLoop(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //dialog消失，停止播放
                VodPlayerHelper.stopPlayer(vodPlayer);
                VodPlayerHelper.destroyPlayer(vodPlayer, videoView);
            }
        });
        bannerPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // At this point bannerImage and videoView still refer to the page being left, so
                // this resets that page to its image before loadItem points them at the new one.
                VodPlayerHelper.stopPlayer(vodPlayer);
                VodPlayerHelper.seekTo(vodPlayer, 0);
                if (bannerImage != null) bannerImage.setVisibility(View.VISIBLE);
                if (videoView != null) videoView.setVisibility(View.GONE);
                currentPosition = position;
                if (loopEnabled){
                    // In loop mode the edge copies are not loaded; the idle handler below jumps to
                    // the matching real page, and that selection does the load.
                    if (currentPosition == 0 || currentPosition == dataList.size() - 1){
                        return;
                    }
                    loadItem(position);
                }else{
                    loadItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager2.SCROLL_STATE_IDLE){
                    if (loopEnabled){
                        // Example with a b c d padded to d a b c d a: settling on index 0 jumps to
                        // 4, the real d; settling on 5 jumps to 1, the real a. The jumps are not
                        // animated.
                        if (currentPosition == 0){
                            bannerPager.setCurrentItem(dataList.size() - 2,false);

                        }else if(currentPosition == dataList.size() - 1){
                            bannerPager.setCurrentItem(1,false);
                        }
                    }
                    //滑动完成，播放对应的视频
                    VodPlayerHelper.resumePlayer(vodPlayer);
                }else if (state == ViewPager2.SCROLL_STATE_DRAGGING){
                    //滑动中，暂停播放
                    VodPlayerHelper.pausePlayer(vodPlayer);
                }
            }
        });
    }

    public void pausePlayer() {
        VodPlayerHelper.pausePlayer(vodPlayer);
    }

    public void resumePlayer() {
        VodPlayerHelper.resumePlayer(vodPlayer);
    }

    /**
     * Keeps a per-day show counter as a JSON string with date and num under the moreInteigShowNum
     * key in SpUtils; an unreadable stored string is treated as empty.
     */
    public final void recordShowCount() {
        String record = SpUtils.getString(AppConstants.moreInteigShowNum,"");
        JSONObject recordObject;
        if (!TextUtils.isEmpty(record)){
            try {
                recordObject = new JSONObject(record);
            }catch (Exception e){
                recordObject = new JSONObject();
                e.printStackTrace();
            }
        }else {
            recordObject = new JSONObject();
        }
        //date;num
        long date = recordObject.optLong("date");
        int num = recordObject.optInt("num");
        try {
            // The same day keeps the original date and adds one, so num 2 becomes 3; another day,
            // or no date at all, resets to the current time with num 1.
            if (date > 0){
                if (DateUtils.isSameDay(date,System.currentTimeMillis())){
                    //如果日期是今天，则直接累加
                    recordObject.put("date",date);
                    recordObject.put("num",num + 1);
                    SpUtils.putString(AppConstants.moreInteigShowNum,recordObject.toString());
                }else {
                    //如果不是今天，则重新记录
                    recordObject.put("date",System.currentTimeMillis());
                    recordObject.put("num",1);
                    SpUtils.putString(AppConstants.moreInteigShowNum,recordObject.toString());
                }
            }else {
                //首次记录
                recordObject.put("date",System.currentTimeMillis());
                recordObject.put("num",1);
                SpUtils.putString(AppConstants.moreInteigShowNum,recordObject.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
            // If writing the JSON fails, the record is cleared, so the next call reads an empty
            // string, gets date 0 and takes the first-record branch.
            SpUtils.putString(AppConstants.moreInteigShowNum,"");
        }

    }

    public void setDataList(ArrayList<MoreinteigBean> dataList) {
        // The given list itself is kept and, in loop mode, grows by two, so the caller sees the
        // padded list.
        this.dataList = dataList;
        //对dataList做无限轮播处理 a b c d的情况下首尾添加为d a b c d a
        if (dataList.size() > 2){
            loopEnabled = true;
            MoreinteigBean firstItem = this.dataList.get(0);
            MoreinteigBean endItem = this.dataList.get(this.dataList.size() - 1);
            this.dataList.add(0,endItem);
            this.dataList.add(firstItem);
        }else{ //不超过两项不做轮播处理
            loopEnabled = false;
        }
        bannerAdapter.setItems(this.dataList);
        if (loopEnabled){
            //当前位置为非首尾项
            currentPosition = this.dataList.size() / 2;
            bannerPager.setCurrentItem(currentPosition, false);
        }else {
            currentPosition = 0;
            //切换到第一项，不需要平滑滚动
            bannerPager.setCurrentItem(currentPosition,false);
        }
        // The list must not be empty, because the start item is read directly.
        MoreinteigBean currentItem = this.dataList.get(currentPosition);

        nameText.setText(currentItem.getPlaylet_name());
        descText.setText(currentItem.getPlaylet_desc());
        bannerPager.postDelayed(() -> {
            loadCurrent();
        }, 1000);
    }

    public final void loadItem(int position){
        MoreinteigBean item = dataList.get(position);
        nameText.setText(item.getPlaylet_name());
        descText.setText(item.getPlaylet_desc());

        //布局中的定位
        currentView = bannerPager.findViewWithTag(position);
        if (currentView != null){
            bannerImage = currentView.findViewById(R.id.iv_banner_image);
            videoView = currentView.findViewById(R.id.video_view);

            NavUtils.setRoundCorner(bannerImage, DensityUtil.dpToPx(activity,17));
            NavUtils.setRoundCorner(videoView, DensityUtil.dpToPx(activity,17));
            // There are two playback sources. In file-id mode the item needs both a file id and a
            // token; in URL mode it needs an app id and a secret key, from which VodPlayerHelper
            // resolves the play URL. Each source starts at position 0 and returns.
            if (AppConstants.fileId.equals(AppConfig.playType)){ //fileId方式
                String sourcesFileId = item.getSourcesFileId();
                String sourcesToken = item.getSourcesToken();
                if (!TextUtils.isEmpty(sourcesFileId) && !TextUtils.isEmpty(sourcesToken)){
                    vodPlayer.setPlayerView(videoView);
                    // The surface is handed over only once, from the first video view that plays.
                    if (!surfaceSet){
                        vodPlayer.setSurface(videoView.getSurface());
                        surfaceSet = true;
                    }
                    Logger.debug(logTag,"playSource.getVid:",sourcesFileId);
                    TXPlayInfoParams playInfoParams = new TXPlayInfoParams(AppConstants.vodAppId, sourcesFileId, sourcesToken);
                    VodPlayerHelper.startPlayAt(vodPlayer,playInfoParams,0);
                    setupVodListener();
                    return;
                }
            }else if (AppConstants.url.equals(AppConfig.playType)){ //appId方式
                String appId = item.getAppId();
                String secretKey = item.getSecretKey();
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(secretKey)){
                    vodPlayer.setPlayerView(videoView);
                    if (!surfaceSet){
                        vodPlayer.setSurface(videoView.getSurface());
                        surfaceSet = true;
                    }
                    Logger.debug(logTag,"playSource.appId:",appId);
                    String playUrl = VodPlayerHelper.resolveUrl(appId, secretKey);
                    Logger.debug(logTag,"playSource.playUrl:",playUrl);
                    VodPlayerHelper.startPlayUrlAt(vodPlayer,playUrl,0);
                    setupVodListener();
                    return;
                }

            }
            // Reached when the play type matches neither mode or the needed fields are empty. The
            // video is hidden, and Glide loads the item image with the thumbnail suffix unless the
            // activity is finishing.
            videoView.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
            NavUtils.setRoundCorner(bannerImage, DensityUtil.dpToPx(activity,17));
            if (activity != null && !activity.isFinishing()){
                Glide.with(activity)
                        .load(item.getImg_url() + AppConstants.thumbnail750Suffix)
                        .placeholder(R.mipmap.skit_banner_default_bg)
                        .into(bannerImage);
            }
        }
    }
}
