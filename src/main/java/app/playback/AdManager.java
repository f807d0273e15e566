/*
 * Keeps one shared loading dialog for the whole app. getInstance lazily creates the manager, the
 * two show methods open a LoadingDialog on a live Activity and ask it to load an image after a
 * delay, and dismissDialog closes it. The dialog sits in a static field, so every caller shares
 * and replaces the same one. A new dialog is built only when there is none or the current one is
 * hidden.
 */
package app.playback;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.dialog.LoadingDialog;

public class AdManager {

    public static AdManager instance;
    /**
     * Shared by every caller and replaced only when it is null or not showing, so at most one
     * dialog is visible at a time.
     */
    public static LoadingDialog dialog;
    public WeakReference<Activity> activityRef;
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }


    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        }catch (Exception e){e.printStackTrace();}

    }

    // 显示弹窗方法
    public void showDialog(Activity activity, String url, int delay) {
        try {
            // 检查Activity是否有效（未在结束中）
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // If a dialog is already visible it is kept, so the new activity argument is ignored
            // and only the url and delay are applied again.
            if (dialog == null || !dialog.isShowing()) {
                activityRef = new WeakReference<>(activity);
                dialog = new LoadingDialog(activityRef.get());
            }

            dialog.show();
            dialog.showLoadingImageDelayed(url, delay);
        }catch (Exception e){e.printStackTrace();}

    }

    // 显示弹窗方法
    public void showDialogWithStyle(Activity activity, String url, int delay, int style) {
        try {
            // 检查Activity是否有效（未在结束中）
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Same reuse rule as showDialog; the style argument is used only when a new dialog is
            // built, so it does not restyle a dialog that is already showing.
            if (dialog == null || !dialog.isShowing()) {
                activityRef = new WeakReference<>(activity);
                dialog = new LoadingDialog(activityRef.get(), style);
            }

            dialog.show();
            dialog.showLoadingImageDelayed(url, delay);
        }catch (Exception e){e.printStackTrace();}

    }
}
