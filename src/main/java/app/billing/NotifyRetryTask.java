/*
 * Runs one delayed retry of a failed purchase confirmation by calling notifyServerOfPurchase again
 * with the callback's retry count reduced by one.
 */
package app.billing;

public class NotifyRetryTask implements Runnable {
    public final PurchaseNotifyCallback callback;

    public NotifyRetryTask(PurchaseNotifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PurchaseNotifyCallback notifyCallback = callback;
        notifyCallback.manager.notifyServerOfPurchase(notifyCallback.purchase, notifyCallback.retryCount - 1);
    }
}
