/*
 * Shows the device id from DeviceInfo in a centred 338 by 200 dp dialog. The copy button puts the
 * id on the clipboard, shows a toast and closes the dialog. Back and outside touches also close
 * it, without copying.
 */
package app.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.playback.DensityUtil;
import app.playback.DeviceInfo;
import app.playback.ResourceUtils;

import com.elnenex.shortvideo.R;

import app.base.BaseDialog;

public class DeviceIdDialog extends BaseDialog implements View.OnClickListener {

    public Activity activity;
    public TextView titleText;
    public Button copyButton;

    public DeviceIdDialog(@NonNull Context context) {
        super(context);
        // The cast requires an Activity; it is used for the clipboard service, the toast and the
        // id lookup.
        activity = (Activity) context;
        setContentView(R.layout.skit_device_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = DensityUtil.dp2px(activity, 338F);
        int height = DensityUtil.dp2px(activity, 200F);
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initWindow();
        // Both Back and outside touches close the dialog without copying.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initViews();
    }


    /**
     * Called from onCreate, so the title holds the id only once the dialog has been shown.
     */
    public final void initViews() {
        titleText = findViewById(R.id.tv_title);
        copyButton = findViewById(R.id.bt_copy);
        // The id is read here and read again on copy; both reads use DeviceInfo.getDeviceId.
        titleText.setText(DeviceInfo.getDeviceId(activity));
        copyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (copyButton == v) {
            // The clipboard service is fetched on each tap rather than held in a field.
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip text is the id read again at tap time; "label" is only the clip's
            // description.
            ClipData clipData = ClipData.newPlainText("label", DeviceInfo.getDeviceId(activity));
            clipboardManager.setPrimaryClip(clipData);
            // The toast is shown before dismiss, so it stays visible after the dialog closes.
            Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_copy_id_hint), Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }
}
