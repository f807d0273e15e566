/*
 * Shows a centred 338 by 284 dp confirmation dialog with a cancel button and a confirm text. Each
 * tap is reported to an optional DeleteListener, then the dialog dismisses itself. Views are
 * looked up in onCreate, so the listener can be set at any time before the first tap.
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

import app.playback.DensityUtil;

import com.elnenex.shortvideo.R;

import app.base.BaseDialog;

public class DeleteDialog extends BaseDialog implements View.OnClickListener {

    public Activity activity;
    public TextView titleText;
    public Button cancelButton;
    public TextView confirmText;
    /**
     * May stay null; taps then only dismiss the dialog.
     */
    public DeleteListener listener;

    public DeleteDialog(@NonNull Context context) {
        super(context);
        activity = (Activity) context;
        setContentView(R.layout.skit_delete_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = DensityUtil.dp2px(activity, 338F);
        int height = DensityUtil.dp2px(activity, 284F);
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // initWindow from BaseDialog runs after the size is set and before the views are bound.
        initWindow();
        initViews();
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Runs from onCreate, so these fields are null until the dialog is first shown.
     */
    public final void initViews() {
        titleText = findViewById(R.id.tv_title);
        cancelButton = findViewById(R.id.bt_cancel);
        confirmText = findViewById(R.id.tv_ok);
        cancelButton.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            // The listener is called before dismiss, while the dialog is still showing.
            if (listener != null) listener.cancel();
            dismiss();
        } else if (v == confirmText) {
            if (listener != null) listener.onConfirm();
            dismiss();
        }
    }

    /**
     * Only the two buttons call these methods; closing the dialog any other way calls neither.
     */
    public interface DeleteListener {
        void cancel();

        void onConfirm();
    }
}
