/*
 * Shows a bottom sheet that offers to buy the current episode with coins and lets the user switch
 * automatic unlocking on or off. The constructor stores the episode number and VideoBean, inflates
 * the layout and fills it from the video and the global AppConfig.currentUser. onCreate pins the
 * window to the bottom of the screen. The pay button hands the purchase to PlayManager, and the
 * lock toggle writes the auto-unlock choice to both AppConfig and SpUtils.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.BaseDialog;
import app.config.AppConfig;
import app.config.AppConstants;
import app.playback.DensityUtil;
import app.playback.Logger;
import app.playback.PlayManager;
import app.playback.ResourceUtils;
import app.playback.SpUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.VideoBean;
import com.elnenex.shortvideo.ui.activity.TXPlayActivity;

/**
 * 解锁剧集弹窗
 */
public class ChargeDialog extends BaseDialog implements View.OnClickListener{
    public TextView epNameView;
    public TextView hintView;
    public TextView coinsView;
    public Button payButton;
    /**
     * Used only in the hint text; the purchase takes its episode from the video instead.
     */
    public int episodeNum;
    public VideoBean video;
    public ImageView lockToggle;
    public Activity activity;

    public ChargeDialog(@NonNull Activity activity, int episodeNum, VideoBean video){
        super(activity, R.style.skit_fullscreen_translucent_bottom);
        this.activity=activity;
        this.video=video;
        this.episodeNum=episodeNum;
        setContentView(R.layout.skit_unlock_ep_dialog);
        initViews();
    }

    public void initViews(){
        Logger.i("frontend/user/info:initView");
        epNameView=(TextView) findViewById(R.id.tv_ep_name);
        hintView=(TextView) findViewById(R.id.tv_un_lock_hint);
        coinsView=(TextView) findViewById(R.id.tv_coins);
        payButton=(Button) findViewById(R.id.bt_to_pay);
        lockToggle=(ImageView)findViewById(R.id.iv_auth_lock);
        lockToggle.setOnClickListener(this);
        payButton.setOnClickListener(this);
        epNameView.setText(video.getName());
        String hintStr=String.format(ResourceUtils.getString2(activity, R.string.skit_un_lock_ep_hint),episodeNum);
        hintView.setText(hintStr);
        // Reads AppConfig.currentUser directly, so it must be non-null when the dialog is built. The
        // resource takes two values: coins, then bonus.
        String coinsStr=String.format(ResourceUtils.getString2(activity, R.string.skit_un_lock_ep_coin),AppConfig.currentUser.getCoins(),AppConfig.currentUser.getBonus());
        coinsView.setText(coinsStr);
        // The icon's first state follows AppConfig.autoUnlock, while each tap below decides from
        // the stored SpUtils value.
        if(AppConfig.autoUnlock==false){
            lockToggle.setBackgroundResource(R.mipmap.skit_unlock_un_select);
        }else{
            lockToggle.setBackgroundResource(R.mipmap.skit_unlock_select);
        }
    }

    @Override
    public void onClick(View v){
        if(v==payButton){
            if(activity instanceof TXPlayActivity) {
                // Passes the video's anthology number minus one, so episode 5 is sent as 4. When
                // the host is not a TXPlayActivity nothing is bought, yet the dialog still closes
                // below.
                PlayManager.getInstance().purchaseAnthology((TXPlayActivity) activity, video.getId(), video.getPlaylet_anthology_id(), video.getAnthology_num()-1);
            }
            this.dismiss();
        }else if(v==lockToggle){
            // Each tap flips the stored preference and sets AppConfig.autoUnlock and the icon to
            // match, so the in-memory flag and the preference agree after any tap.
            if(SpUtils.getBoolean(AppConstants.authUnLock,false)) {
                AppConfig.autoUnlock=false;
                SpUtils.putBoolean(AppConstants.authUnLock,false);
                lockToggle.setBackgroundResource(R.mipmap.skit_unlock_un_select);
            }else{
                AppConfig.autoUnlock=true;
                SpUtils.putBoolean(AppConstants.authUnLock,true);
                lockToggle.setBackgroundResource(R.mipmap.skit_unlock_select);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
        // The sheet is full width, 440dp tall and anchored at the bottom. The transparent
        // background and the zero dim amount, applied after initWindow, leave the player behind it
        // visible and undarkened.
        params.height= DensityUtil.dpToPx(activity,440);
        params.gravity=Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        initWindow();
        getWindow().setDimAmount(0f);
    }
}
