/*
 * Receives the result of the order started by PayClickListener and passes it on through that
 * listener's adapter. An error goes only to the adapter's optional PayCallback. A success sets the
 * user status, posts two EventBus messages, calls the PayCallback, queues a reward dialog and
 * shows a toast.
 */
package adapter;

import app.dialog.RewardDialog;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.MessageEvent;
import com.elnenex.shortvideo.entity.bean.PayItemBean;

import callback.ResultCallback;
import app.config.AppConfig;
import app.config.EventCodes;
import org.greenrobot.eventbus.EventBus;
import app.playback.ResourceUtils;
import app.playback.ToastUtils;

public class PaymentCallback implements ResultCallback<String> {

    public final PayClickListener clickListener;

    public PaymentCallback(PayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(int code, String msg) {
        if (clickListener.adapter.payCallback != null) {
            clickListener.adapter.payCallback.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(int code, String msg) {
        // Sets the global user status to 1 before the events go out, so subscribers handling
        // UPDATE_USER can read the new value.
        AppConfig.userStatus = 1;
        EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER, "update_user"));
        EventBus.getDefault().post(new MessageEvent(EventCodes.taskCenterCode, "task_center"));

        if (clickListener.adapter.payCallback != null) {
            clickListener.adapter.payCallback.onPaySuccess(clickListener.bean);
        }

        // Posted to the row's view, so the dialog opens on the UI thread after the current message
        // and shows the purchased item's coins and sign bonus.
        clickListener.holder.root.post(() -> showRewardDialog(clickListener.bean));

        ToastUtils.show(clickListener.adapter.activity,
                ResourceUtils.getString2(clickListener.adapter.activity, R.string.skit_payment_success));
    }

    private void showRewardDialog(PayItemBean item) {
        new RewardDialog(
                clickListener.adapter.activity,
                0,
                item.getCoins(),
                item.getTotal_sign_bonus()
        ).show();
    }
}
