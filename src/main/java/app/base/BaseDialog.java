package app.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base for the app's dialogs. Subclasses size and place their window in onCreate and then call
 * initWindow for the styling all dialogs share.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Dims what lies behind the dialog and keeps the window secure like the activities' windows.
     * Subclasses that want no dim set it to 0 afterwards.
     */
    public void initWindow() {
        Window window = getWindow();
        // Nothing is styled when the dialog has no window.
        if (window == null) {
            return;
        }
        // FLAG_SECURE blocks screenshots and screen recording of the dialog. The dim amount below
        // takes effect only while FLAG_DIM_BEHIND is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_SECURE);
        // Half-strength dim. Subclasses that want none set 0 after this call.
        window.setDimAmount(0.5f);
    }
}
