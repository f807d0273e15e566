/*
 * Presents a reservation confirmation whose text is filled in later by showReserveResult with an
 * episode number and a title. onCreate sizes the window and binds the views, so the caller has to
 * show the dialog before setting the result. The OK button dismisses it.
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

public class ReserveDialog extends BaseDialog implements View.OnClickListener {
    private Activity activity;
    private TextView descText;
    private Button okButton;

    /**
     * Context is cast to Activity, so a non-Activity Context fails here.
     */
    public ReserveDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
        setContentView(R.layout.skit_reserve_dialog);
    }

    protected void initViews() {
        descText = findViewById(R.id.tv_desc);
        okButton = findViewById(R.id.bt_ok);
        okButton.setOnClickListener(this);
    }

    /**
     * descText is assigned only in initViews, which runs from onCreate, so calling this before the
     * dialog is shown dereferences null. The format string takes the episode as its first argument
     * and the title as its second.
     */
    public void showReserveResult(int episode, String title) {
        descText.setText(String.format(ResourceUtils.getString2(activity, R.string.skit_reserve_success), episode, title));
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
        params.height = DensityUtil.dp2px(activity, 414);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initWindow();
        setCancelable(true);
        // Back still cancels the dialog, but touches outside the window do not.
        setCanceledOnTouchOutside(false);
        initViews();
    }
}
