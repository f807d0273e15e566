/*
 * Shows a centered, non-cancelable dialog that offers to unlock a range of episodes by watching a
 * rewarded ad. The constructor stores the cover, progress counts and episode numbers, inflates the
 * layout and fills it, and onCreate then sizes the window. Tapping confirm runs startUnlockAd. It
 * requests an order from OrderService, shows the ad through AdManager, reports the order back with
 * notifyServer, and finally tells the hosting TXPlayActivity which episode to unlock. The
 * adInProgress flag is the only state shared between taps and these callbacks.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import applovin.ads.AdManager;
import app.api.OrderService;
import app.api.PaymentManager;
import app.base.BaseDialog;
import callback.ResultCallback;
import app.config.AppConfig;
import app.config.AppConstants;
import app.login.model.ApiResponse;
import app.playback.DensityUtil;
import app.playback.ResourceUtils;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.activity.TXPlayActivity;

import org.json.JSONObject;

/**
 * 广告弹窗
 */
public class AdDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Base path of the cover image; AppConstants.thumbnail420Suffix is appended to it before
     * loading.
     */
    public String coverPath;
    public int watchedCount;
    public int totalCount;
    public int episodeIndex;
    public int startEpisode;
    public int endEpisode;

    public TextView titleView;
    public TextView progressView;
    public RoundedImageView coverImage;
    public ImageView closeButton;
    public RelativeLayout confirmLayout;
    public boolean adInProgress;//广告是否正在播放中
    public Activity activity;

    /**
     * The context must be an Activity because it is cast here. Views are looked up and bound
     * before show(), so every view field is set once the constructor returns.
     */
    public AdDialog(@NonNull Context context, String cover, int watchedCount, int totalCount, int episodeIndex, int startEpisode, int endEpisode){
        super(context, R.style.skit_fullscreen_translucent);
        this.activity=(Activity)context;
        this.watchedCount=watchedCount;
        this.totalCount=totalCount;
        this.coverPath=cover;
        this.episodeIndex=episodeIndex;
        this.startEpisode=startEpisode;
        this.endEpisode=endEpisode;
        setContentView(R.layout.skit_watch_ads_unlock_dialog);
        initViews();
    }

    public void initViews() {
        coverImage=(RoundedImageView)findViewById(R.id.iv_image);
        titleView=(TextView)findViewById(R.id.tv_title);
        progressView=(TextView)findViewById(R.id.tv_progress);
        confirmLayout=(RelativeLayout)findViewById(R.id.rl_ok);
        closeButton=(ImageView)findViewById(R.id.iv_close);
        // Glide shows the default list background while the cover loads.
        Glide.with(activity).load(coverPath+ AppConstants.thumbnail420Suffix).placeholder(R.mipmap.skit_list_default_bg).into(coverImage);
        titleView.setText(ResourceUtils.getString2(activity, R.string.skit_watch_ads_unlock));
        // The format resource takes the watched count first, then the total, so watchedCount 2 and
        // totalCount 5 fill its two slots in that order.
        String watchStr=String.format(ResourceUtils.getString2(activity, R.string.skit_watch_ads_total),watchedCount,totalCount);
        progressView.setText(watchStr);

        confirmLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        afterInit();
    }

    public final void afterInit(){

    }

    /**
     * 观看广告解锁剧集
     */
    public final void startUnlockAd(){
        if(!AdManager.getInstance().isReady()){
            Toast.makeText(activity,ResourceUtils.getString2(activity, R.string.skit_ad_loading_failed),Toast.LENGTH_SHORT).show();
            AdManager.getInstance().loadAd();
            return;
        }
        // Blocks a second order while one is pending. Cleared on order failure and once the ad is
        // asked for, as its callback comes only with a reward.
        if (adInProgress){
            return;
        }
        adInProgress=true;
        // startEpisode and endEpisode bound the range the order covers. episodeIndex is passed to
        // the activity only after the server confirms the order.
        OrderService.getInstance().requestOrder(activity, OrderService.TYPE_PLAYLET, startEpisode, endEpisode, new ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(int errorCode, ApiResponse response) {
                JSONObject dataObject = response.dataObject;
                // optString returns an empty string for a missing key, so orderId and sign can be
                // empty but never null.
                String orderId = dataObject.optString("order_id");
                String sign = dataObject.optString("sign");
                AdManager.getInstance().showAd(new AdManager.AdLoadCallback() {
                    @Override
                    public void onSuccess() {
                        // Runs only when the ad reports success; the server receives the order id
                        // and sign from the earlier request.
                        OrderService.getInstance().notifyServer(activity, OrderService.TYPE_PLAYLET, orderId, sign, new ResultCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(int errorCode, ApiResponse response) {
                                try {
                                    // The server's updated count replaces the global AppConfig
                                    // value before the player reacts. A null dataObject or a host
                                    // that is not a TXPlayActivity throws here and is caught
                                    // below, which leaves the dialog open.
                                    AppConfig.userViewHistoryTimes=response.dataObject.optInt("user_view_history_times");
                                    ((TXPlayActivity) activity).onUnlockSuccess(episodeIndex, true);
                                    AdDialog.this.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                // A failed notify is only reported as an event; the dialog stays
                                // open and the user sees no message.
                                PaymentManager.reportEvent(activity,"notify_ad_order","notify_ad_order",  errorCode+"-->"+message,"notify unlock ad order failed:"+message,0,null);
                            }
                        });
                    }
                });
                adInProgress=false;
            }

            @Override
            public void onFailure(int errorCode, String message) {
                adInProgress=false;
                PaymentManager.reportEvent(activity,"get_ad_order","get_ad_order",  errorCode+"-->"+message,"request unlock ad order failed:"+message,0,null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The close icon is the only user action that closes the dialog, since onCreate turns off
        // back-key and outside-touch cancelling.
        if(v == closeButton) {
            this.dismiss();
        } else if(v == confirmLayout){
            startUnlockAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is 218dp wide, its height follows the layout, and it is centered. The
        // ColorDrawable(0) background is fully transparent, so only the layout's own shapes show.
        params.width=DensityUtil.dpToPx(activity,218);
        params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity=Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initWindow();
    }
}
