/*
 * Handles the server's reply to a purchase confirmation sent by notifyServerOfPurchase. If a
 * failure arrives with retries left, it schedules NotifyRetryTask 3 seconds later. With no retries
 * left, it fails the manager's stored callback and reports a pay_failed event. On success it reads
 * is_sandbox from the reply, passes the purchase to the manager's consume step, and posts a
 * refresh event.
 */
package app.billing;

import android.text.TextUtils;

import app.playback.AdManager;
import app.playback.Logger;
import app.playback.MainExecutor;

import app.api.PaymentManager;

import com.android.billingclient.api.Purchase;
import com.elnenex.shortvideo.entity.bean.MessageEvent;

import callback.ResultCallback;

import app.config.EventCodes;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

public class PurchaseNotifyCallback implements ResultCallback<String> {
    public final BillingManager manager;
    public final Purchase purchase;
    public final int retryCount;
    public final String orderId;

    public PurchaseNotifyCallback(BillingManager manager, Purchase purchase, int retryCount, String orderId) {
        this.manager = manager;
        this.purchase = purchase;
        this.retryCount = retryCount;
        this.orderId = orderId;
    }

    @Override
    public void onFailure(int code, String msg) {
        AdManager.getInstance().dismissDialog();
        // Example: with a count of 2, a failure retries with 1, the next failure retries with 0,
        // and a failure at 0 is final.
        if (retryCount > 0) {
            MainExecutor.getInstance()
                    .postDelayed(new NotifyRetryTask(this), 3000L);
        } else {
            if (BillingManager.getCallback(manager) != null) {
                BillingManager.getCallback(manager).onFailure(EventCodes.NOTIFY_SERVER_FAILED, msg);
            }
            PaymentManager.reportEvent(BillingManager.getActivity(manager), "pay_failed", "notify",
                    code + "-->s", "notify server failed ：orderId:" + orderId + "   msg:" + msg, 0, null);
        }
    }

    @Override
    public void onSuccess(int code, String data) {
        Logger.info("PurchaseToken:" + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int isSandbox = jsonObject.optInt("is_sandbox");
                BillingManager.handlePurchaseConsume(manager, purchase, isSandbox);
            } catch (Exception e) {
                BillingManager.handlePurchaseConsume(manager, purchase, 0);
                e.printStackTrace();
            }

        } else {
            BillingManager.handlePurchaseConsume(manager, purchase, 0);
        }
        // Posted once consumption has been handed off, before the store's consume or acknowledge
        // answer arrives.
        EventBus.getDefault()
                .post(new MessageEvent(EventCodes.REFRESH_ROTARY_INFO, "refresh rotary info"));
    }

}
