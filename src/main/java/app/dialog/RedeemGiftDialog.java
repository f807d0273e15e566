/*
 * Shows a centered, cancelable confirmation after a gift redemption, listing each reward type
 * whose amount is positive. The constructor stores the amounts and inflates the layout. onCreate
 * then sizes the window, fills the text and wires the OK button, which only dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

public class RedeemGiftDialog extends BaseDialog implements View.OnClickListener {
    private Activity activity;
    private int coins;
    private int bonus;
    private int vip;
    private TextView awardText;
    private Button okButton;

    /**
     * The context is cast to Activity, so any other kind of Context throws ClassCastException
     * here. The activity is later used for string lookups and dp conversion.
     */
    public RedeemGiftDialog(@NonNull Context context, int coins, int bonus, int vip) {
        super(context);
        activity = (Activity) context;
        this.coins = coins;
        this.bonus = bonus;
        this.vip = vip;
        setContentView(R.layout.skit_redeem_gift_dialog);
    }

    private void initViews() {
        awardText = findViewById(R.id.tv_award);
        okButton = findViewById(R.id.bt_ok);
        // The message starts with the success string and gets a space plus one formatted clause
        // for each positive amount, in the order coins, bonus, VIP. For example, coins 100, bonus
        // 0 and vip 7 give the success text, the coins clause, then the VIP clause. Zero or
        // negative amounts add nothing.
        StringBuffer sb = new StringBuffer(ResourceUtils.getString2(activity, R.string.skit_gifts_redeem_succ));
        if (coins > 0) {
            String tcoins = String.format(ResourceUtils.getString2(activity, R.string.skit_gifts_redeem_Coins), coins);
            sb.append(" " + tcoins);
        }
        if (bonus > 0) {
            String tcoins = String.format(ResourceUtils.getString2(activity, R.string.skit_gifts_redeem_Bonus), bonus);
            sb.append(" " + tcoins);
        }
        if (vip > 0) {
            String tcoins = String.format(ResourceUtils.getString2(activity, R.string.skit_gifts_redeem_vip), vip);
            sb.append(" " + tcoins);
        }
        awardText.setText(sb.toString());
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (okButton == v) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtil.dp2px(activity, 323);
        params.height = DensityUtil.dp2px(activity, 331);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initWindow();
        // Back press, a touch outside the window and the OK button all close it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Views can be looked up here because the constructor already set the content view.
        initViews();
    }
}
