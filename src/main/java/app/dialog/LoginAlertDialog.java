/*
 * Shows a fixed-size, centered alert whose only action, the OK button, dismisses it. The layout is
 * set in the constructor, but the views are looked up only in onCreate, so descView and okButton
 * stay null until the dialog is first created.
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

import com.elnenex.shortvideo.R;

import app.playback.DensityUtil;

public class LoginAlertDialog extends BaseDialog implements View.OnClickListener{
    public Activity activity;
    public TextView descView;
    public Button okButton;

    /**
     * The context must be an Activity, because it is cast to one for the dp conversions in
     * onCreate; any other context throws ClassCastException.
     */
    public LoginAlertDialog(@NonNull Context mContext) {
        super(mContext);
        activity = (Activity) mContext;
        setContentView(R.layout.skit_login_alert_dialog);
    }

    public final void initViews(){
        descView = (TextView) findViewById(R.id.tv_desc);
        okButton = (Button) findViewById(R.id.bt_ok);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == okButton){
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置弹窗格式
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 323 by 240 dp, converted to pixels for the current screen density.
        params.width = DensityUtil.dpToPx(activity, 323);
        params.height = DensityUtil.dpToPx(activity, 240);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
    }
}
