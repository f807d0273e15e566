/*
 * A centred 338 by 200 dp dialog tied to a TXPlayActivity; confirming closes it and finishes that
 * activity. Back closes only the dialog, and outside touches are ignored.
 */
package app.dialog;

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

import app.playback.DensityUtil;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.activity.TXPlayActivity;

import app.base.BaseDialog;

public class ExitDialog extends BaseDialog implements View.OnClickListener {

    public TXPlayActivity playActivity;
    public TextView titleText;
    public Button confirmButton;

    /**
     * Taking a TXPlayActivity directly means no cast is needed and finish() can be called on it.
     */
    public ExitDialog(@NonNull TXPlayActivity
                             context) {
        super(context);
        playActivity=context;
        setContentView(R.layout.skit_drama_alter_dialog);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = DensityUtil.dp2px(playActivity, 338F);
        int height = DensityUtil.dp2px(playActivity, 200F);
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initWindow();
        setCancelable(true);
        // Back closes the dialog without finishing the activity, and outside taps do nothing.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public final void initViews() {
        titleText = findViewById(R.id.tv_title);
        confirmButton = findViewById(R.id.bt_ok);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (confirmButton == v) {
            // The dialog is dismissed before its owning activity is finished.
            dismiss();
            playActivity.finish();
        }
    }
}
