/*
 * Bottom sheet that offers one login item, links to the terms and privacy pages, a bonus hint and
 * a bobbing hand image. Views are bound and the animation is started in the constructor, before
 * the dialog is shown. A click on the login item picks between two LocalDataManager login calls,
 * depending on whether the current user already has bound accounts. On success, either path posts
 * an UPDATE_USER event on the default EventBus and closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.playback.DensityUtil;
import app.playback.ResourceUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.MessageEvent;
import com.elnenex.shortvideo.entity.bean.UserBean;
import com.elnenex.shortvideo.ui.activity.WebActivity;

import app.base.BaseDialog;

import app.config.AppConfig;
import app.config.EventCodes;

import app.login.model.AccountResponse;

import org.greenrobot.eventbus.EventBus;

import app.social.LocalDataManager;

import callback.ResultCallback;

public class LoginDialog extends BaseDialog implements View.OnClickListener {
    public Activity activity;

    public RelativeLayout facebookItem;
    public TextView termsText,policyText;
    public TextView bonusText;
    public ImageView handImage;
    public int bonusNum;

    /**
     * The context must be an Activity because it is cast to one; bonusNum is used only to fill the
     * hint text.
     */
    public LoginDialog(@NonNull Context mContext, int bonusNum) {
        super(mContext, R.style.skit_fullscreen_translucent_bottom);
        activity = (Activity) mContext;
        this.bonusNum = bonusNum;
        setContentView(R.layout.skit_login_dialog);
        initViews();
    }

    public void initViews(){
        facebookItem = (RelativeLayout) findViewById(R.id.rl_item_facebook);
        termsText = (TextView) findViewById(R.id.tv_terms);
        policyText = (TextView) findViewById(R.id.tv_policy);
        bonusText = (TextView) findViewById(R.id.tv_item_top);
        handImage = (ImageView) findViewById(R.id.iv_hand);

        facebookItem.setOnClickListener(this);
        termsText.setOnClickListener(this);
        policyText.setOnClickListener(this);
        //底部协议设置下划线
        termsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        policyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        showBonusText();
        startHandAnimation();
    }

    /**
     * Logs in with the settings request code. A failure shows the returned message in a toast; a
     * success broadcasts the user update and dismisses.
     */
    public final void bindAccount(){
        LocalDataManager.getInstance().login(activity, EventCodes.settingsRequestCode, new ResultCallback<AccountResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int code, AccountResponse data) {
                EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER,"update_user"));
                dismiss();
            }
        });
    }


    /**
     * Does nothing while no user is set in AppConfig. A user with at least one bound entry goes
     * straight to bindAccount. Otherwise the gifts request code is used, and a failure with one of
     * the three listed codes falls back to bindAccount, while any other failure is dropped without
     * a message.
     */
    public final void onFacebookClicked() {
        if (AppConfig.currentUser != null){
            if (AppConfig.currentUser.getBindList().size() > 0){
                bindAccount();
            }else {
                LocalDataManager.getInstance().login(activity,EventCodes.giftsRequestCode, new ResultCallback<AccountResponse>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (code == 31001 || code == 31000 || code == 31006 ){//这些错误码时改走 bindAccount
                            retryBind();
                        }
                    }

                    @Override
                    public void onSuccess(int code, AccountResponse data) {
                        EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER, "update_user"));
                        dismiss();
                    }
                });
            }
        }
    }

    private void retryBind() {
        bindAccount();
    }

    public final void showBonusText() { //赠送金币提示文案
        String tips = ResourceUtils.getString2(activity, R.string.skit_login_dialog_get_bonus);
        // String.format substitutes bonusNum into the resource text; with a bonus of 50, the
        // placeholder becomes 50.
        String bonusString = String.format(tips, bonusNum);
        bonusText.setText(bonusString);
    }

    public final void startHandAnimation() {
        // Moves the hand only vertically, from 20% of its own height above its place to 30% below;
        // for a 100 px image that is -20 px to +30 px.
        Animation mAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.2f,
                Animation.RELATIVE_TO_SELF, 0.3f);
        mAnimation.setDuration(500);//设置动画持续时间
        mAnimation.setFillAfter(false);//动画执行完成后是否停在执行完的状态
        mAnimation.setFillBefore(true);
        mAnimation.setInterpolator(new LinearInterpolator());//跟踪速度
        // Infinite repeats with REVERSE make the hand swing back and forth, one 500 ms leg in each
        // direction.
        mAnimation.setRepeatCount(Animation.INFINITE);//重复次数
        mAnimation.setRepeatMode(Animation.REVERSE);
        handImage.startAnimation(mAnimation);
    }

    @Override
    public void onClick(View v) {
        if (v == facebookItem){ //第三登录登录点击
            onFacebookClicked();
        }else if (v == termsText){ //用户协议点击
            // Both links open WebActivity, passing the page URL from AppConfig and a localized
            // title as extras.
            Intent intent = new Intent(activity,WebActivity.class);
            intent.putExtra(EventCodes.actionUrl, AppConfig.termsUrl);
            intent.putExtra(EventCodes.actionTitle,ResourceUtils.getString2(activity, R.string.skit_login_protocol_terms));
            activity.startActivity(intent);
        }else if (v == policyText){//隐私政策点击
            Intent intent = new Intent(activity,WebActivity.class);
            intent.putExtra(EventCodes.actionUrl, AppConfig.privacyUrl);
            intent.putExtra(EventCodes.actionTitle,ResourceUtils.getString2(activity, R.string.skit_about_privacy));
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置弹窗格式
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, 238 dp tall, anchored to the bottom edge over a transparent window
        // background.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtil.dpToPx(activity, 238);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
