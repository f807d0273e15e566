/*
 * Both toast kinds are built inside runOnMain on the application context rather than the one
 * passed in, and are centred with no offset. The text toast uses the platform's makeText. The
 * reward toast assembles its own horizontal layout of coin icon and "+N" text.
 */
package app.playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenex.shortvideo.R;

/**
 * Centred text toasts and the "+N" coin toast. Safe to call from any thread: the toast is shown
 * on the main looper.
 */
public class ToastUtils {

    /**
     * Created when the class loads and bound to the main looper, so tasks posted to it run on the
     * UI thread whichever thread calls.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String text) {
        // Nothing is posted for a null context or an empty text.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(() -> {
            Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showErrorToast(Context context, String text) {
        show(context, text);
    }

    /**
     * The int overload shows the coin toast: show(ctx, 5) shows "+5" with the icon, while
     * show(ctx, "5") shows a plain text toast.
     */
    public static void show(Context context, int bonus) {
        showReward(context, bonus);
    }

    /**
     * Coin icon with "+bonus" on the rewards background, centred.
     */
    public static void showReward(final Context context, final int bonus) {
        if (context == null) {
            return;
        }
        runOnMain(() -> {
            Context app = context.getApplicationContext();
            LinearLayout layout = new LinearLayout(app);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            layout.setBackgroundResource(R.mipmap.skit_rewards_toast_bg);
            // Rounded to the nearest pixel: at density 2.0, 12dp gives (int)(24 + 0.5) = 24px.
            int pad = DensityUtil.dp2px(app, 12);
            layout.setPadding(pad, pad, pad, pad);
            ImageView coin = new ImageView(app);
            coin.setImageResource(R.mipmap.skit_rewards_toast_coin);
            layout.addView(coin, new LinearLayout.LayoutParams(DensityUtil.dp2px(app, 24), DensityUtil.dp2px(app, 24)));
            TextView text = new TextView(app);
            text.setText("+" + bonus);
            text.setTextColor(0xFFFFFFFF);
            // This setTextSize overload takes sp.
            text.setTextSize(18);
            text.setPadding(DensityUtil.dp2px(app, 6), 0, 0, 0);
            layout.addView(text);
            Toast toast = new Toast(app);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    private static void runOnMain(Runnable task) {
        // On the main thread the task runs at once, so the toast is shown before the call returns;
        // from other threads it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
