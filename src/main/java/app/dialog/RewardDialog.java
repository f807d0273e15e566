/*
 * Shows a centered reward notice, either after a purchase (type 0) or after a daily check-in (any
 * other type). The constructor only stores the type, bonus and remaining count and inflates the
 * layout. The views are looked up and filled in onCreate through bindViews, so these values must
 * be set before the dialog is first shown. The OK button, the back key or a touch outside closes
 * it.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.BaseDialog;
import app.playback.DensityUtil;
import app.playback.ResourceUtils;

import com.elnenex.shortvideo.R;

public class RewardDialog extends BaseDialog implements View.OnClickListener{
    /**
     * 0 selects the purchase variant; every other value selects the check-in variant.
     */
    public int type;
    public int bonusCoins;
    /**
     * Fills the purchase variant's daily-coins line or the check-in variant's days-left line,
     * depending on type.
     */
    public int remainingCount;
    public Activity activity;
    public TextView titleView;
    public TextView descView;
    public TextView bonusView;
    public TextView timeView;
    public Button okButton;

    public RewardDialog(@NonNull Context context,int type,int bonusCoins,int remainingCount){
        super(context);
        this.type=type;
        this.bonusCoins=bonusCoins;
        this.remainingCount=remainingCount;
        this.activity=(Activity)context;
        setContentView(R.layout.skit_sub_sign_dialog);
    }

    public final void bindViews(){
        titleView=(TextView)findViewById(R.id.tv_title);
        descView=(TextView)findViewById(R.id.tv_desc);
        bonusView=(TextView)findViewById(R.id.tv_bonus);
        timeView=(TextView)findViewById(R.id.tv_time);
        okButton=(Button)findViewById(R.id.bt_ok);
        // Both branches format bonusCoins with the same resource. For example, bonusCoins 50 and
        // remainingCount 3 put 50 in the bonus line and 3 in whichever time line the type selects.
        if(type==0){
            //购买购买
            titleView.setText(ResourceUtils.getString2(activity, R.string.skit_play_purchase_hint));
            String bonusStr=String.format(ResourceUtils.getString2(activity, R.string.skit_purchase_item_bonus),bonusCoins);
            bonusView.setText(bonusStr);
            String time=String.format(ResourceUtils.getString2(activity, R.string.skit_daily_coins_available),remainingCount);
            timeView.setText(time);
            descView.setVisibility(View.GONE);
        }else{
            //签到
            titleView.setText(ResourceUtils.getString2(activity, R.string.skit_daily_rewards_pack));
            descView.setText(ResourceUtils.getString2(activity, R.string.skit_check_in_success));
            String bonusStr=String.format(ResourceUtils.getString2(activity, R.string.skit_purchase_item_bonus),bonusCoins);
            bonusView.setText(bonusStr);
            String time=String.format(ResourceUtils.getString2(activity, R.string.skit_days_left),remainingCount);
            timeView.setText(time);
            descView.setVisibility(View.VISIBLE);
        }
        okButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if(okButton == v) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // The check-in variant is 44dp taller (414 against 370) and also shows the description
        // line; both variants are 323dp wide.
        if (type==0) {
            params.width = DensityUtil.dpToPx(activity, 323);
            params.height = DensityUtil.dpToPx(activity, 370);
        }else{
            params.width = DensityUtil.dpToPx(activity, 323);
            params.height = DensityUtil.dpToPx(activity, 414);
        }
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0));
        initWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Binding here rather than in the constructor means the field values present when the
        // dialog is first shown are the ones displayed.
        bindViews();
    }
}
