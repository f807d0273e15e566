/*
 * Shows a full-screen task dialog whose main button does one of three things, depending on type.
 * It starts a rewarded ad to claim the sign-in bonus, submits a daily task, or claims a first-time
 * task bonus. Views are bound in onCreate and setTask fills them through refreshContent, so
 * setTask has to come after show(). The ad path runs OrderService.requestOrder, then
 * AdManager.showAd, then notifyServer, while the task paths go through TaskApi with the shared
 * callback. Successful results, and closing a sign-in dialog, post UPDATE_USER and taskCenterCode
 * events on the default EventBus.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import applovin.ads.AdManager;
import app.api.OrderService;
import app.api.PaymentManager;
import app.api.TaskApi;
import app.base.BaseDialog;
import callback.ResultCallback;
import app.config.AppConfig;
import app.config.EventCodes;
import org.greenrobot.eventbus.EventBus;
import app.login.model.ApiResponse;
import app.playback.ResourceUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.AdConfig;
import com.elnenex.shortvideo.entity.bean.MessageEvent;

import org.json.JSONObject;

/**
 * 任务奖励弹窗，签到任务可通过观看激励视频广告领取
 */
public class RewardDialog2 extends BaseDialog implements View.OnClickListener{
    public Activity activity;
    public Button gotItButton;
    public ImageView closeButton;
    public TextView titleView;
    public TextView bonusView;
    public String title;
    public int bonus;
    /**
     * Compared against TYPE_AD_SIGN, TYPE_TASK_SUBMIT and TYPE_TASK_CLAIM; with any other value
     * the main button simply closes the dialog.
     */
    public int type;//1签到广告 2任务提交 3任务领取金币
    /**
     * Sent to TaskApi for both task types; taskId is added only for submissions.
     */
    public String taskCode;
    public int taskId;

    public static int TYPE_AD_SIGN=1;
    public static int TYPE_TASK_SUBMIT=2;
    public static int TYPE_TASK_CLAIM=3;

    public RewardDialog2(@NonNull Context context) {
        super(context, R.style.skit_fullscreen_translucent);
        this.activity=(Activity)context;
        setContentView(R.layout.skit_task_dialog);
    }
    public final void bindViews(){
        titleView=(TextView)findViewById(R.id.tv_task_title);
        bonusView=(TextView)findViewById(R.id.tv_bonus);
        gotItButton=(Button)findViewById(R.id.bt_got_it);
        closeButton=(ImageView)findViewById(R.id.iv_close);
        gotItButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * An empty title keeps the layout's text. The button label changes only for the sign-in type:
     * it offers the ad with the bonus amount when ads are enabled, and a plain acknowledgment
     * otherwise. Other types keep whatever label the button already has.
     */
    public final void refreshContent(){
        if(!TextUtils.isEmpty(title))titleView.setText(title);
        String bonusStr=String.format(ResourceUtils.getString2(activity, R.string.skit_task_dialog_bonus),bonus);
        bonusView.setText(bonusStr);
        gotItButton.setVisibility(View.VISIBLE);
        if(type==TYPE_AD_SIGN){
            AdConfig adConfig= AppConfig.adConfig;
            // Ads count as enabled only when adConfig exists and getSign_ad_enable() is exactly 1;
            // a null config is treated as disabled.
            if(adConfig!=null&&adConfig.getSign_ad_enable()==1) {
                String button_txt = String.format(ResourceUtils.getString2(activity, R.string.skit_watch_ads_sign), bonus);
                gotItButton.setText(button_txt);
            }else{
                gotItButton.setText(ResourceUtils.getString2(activity, R.string.skit_task_dialog_got_it));
            }
        }
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Stores every task value before refreshContent reads them.
     */
    public void setTask(String title,int type,String taskCode,int bonus,int taskId){
        this.title=title;
        this.taskCode=taskCode;
        this.taskId=taskId;
        this.bonus=bonus;
        this.type=type;
        refreshContent();

    }

    /**
     * Returns true when no ad was loaded yet: a load is started and the user has to tap again.
     */
    public final boolean claimWithAd(){
        // Returns false in two cases. If ads are disabled, the caller just closes the dialog. If
        // the order request has been sent, the caller closes the dialog while the request and the
        // ad continue.
        AdConfig adConfig=AppConfig.adConfig;
        if(adConfig == null|| adConfig.getSign_ad_enable() != 1){
            return false;
        }
        if(!AdManager.getInstance().isReady()){
            Toast.makeText(activity,ResourceUtils.getString2(activity, R.string.skit_ad_loading_failed),Toast.LENGTH_SHORT).show();
            AdManager.getInstance().loadAd();
            return true;
        }
        // Sign-in orders carry no episode range, hence 0 and 0.
        OrderService.getInstance().requestOrder(activity, OrderService.TYPE_SIGN, 0, 0, new ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(int errorCode, ApiResponse response) {
                JSONObject dataObject = response.dataObject;
                String orderId = dataObject.optString("order_id");
                String sign = dataObject.optString("sign");
                AdManager.getInstance().showAd(new AdManager.AdLoadCallback() {
                    @Override
                    public void onSuccess() {
                        OrderService.getInstance().notifyServer(activity, OrderService.TYPE_SIGN, orderId, sign, new ResultCallback<ApiResponse>() {
                            @Override
                            public void onSuccess(int errorCode, ApiResponse response) {
                                // These are the same two events the shared callback posts, so
                                // every successful path refreshes user and task-center data the
                                // same way.
                                EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER,"update_user"));
                                EventBus.getDefault().post(new MessageEvent(EventCodes.taskCenterCode,"task_center"));
                                dismiss();
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                PaymentManager.reportEvent(activity,"notify_ad_order","notify_ad_order",  errorCode+"-->"+message,"notify sign ad order failed:"+message,0,null);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Request failures are only reported as an event; no message reaches the user.
                PaymentManager.reportEvent(activity,"notify_ad_order","notify_ad_order",  errorCode+"-->"+message,"request sign ad order failed:"+message,0,null);
            }
        });
        return false;
    }

    @Override
    public void onClick(View v) {
        if(gotItButton == v){
            if(type==TYPE_AD_SIGN) {
                // Stays open while the ad loads, so the user can tap again.
                if(claimWithAd())return;
            }else if(type==TYPE_TASK_SUBMIT){
                // Submission and claim both use callback, which refreshes on success and ignores
                // failures.
                TaskApi.getInstance().getDallyBonus(activity,taskCode,taskId,callback);
            }else if(type==TYPE_TASK_CLAIM){
                TaskApi.getInstance().getFirstBonus(activity,taskCode,callback);
            }
            // Otherwise closes without waiting for the request; results arrive through callback or
            // the ad callbacks.
            this.dismiss();
        }else if(closeButton==v){
            // Closing a sign-in dialog still posts both refresh events, whereas closing any other
            // type posts nothing.
            if(this.type==TYPE_AD_SIGN){
                EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER,"update_user"));
                EventBus.getDefault().post(new MessageEvent(EventCodes.taskCenterCode,"task_center"));
            }
            this.dismiss();
        }
    }

    /**
     * Held as a field and used by both TaskApi calls. The dialog has already been dismissed when
     * it fires, so its only effect is the two refresh events.
     */
    public ResultCallback<ApiResponse> callback=new ResultCallback<ApiResponse>() {
        @Override
        public void onSuccess(int errorCode, ApiResponse response) {
            EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER,"update_user"));
            EventBus.getDefault().post(new MessageEvent(EventCodes.taskCenterCode,"task_center"));

        }

        @Override
        public void onFailure(int errorCode, String message) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window fills the whole screen with a transparent background, and the layout itself
        // places the visible card.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        initWindow();
        // The view fields stay null until this runs, which is why setTask must follow show().
        bindViews();
    }
}
