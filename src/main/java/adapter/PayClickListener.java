/*
 * Handles a tap on one subscription item. It applies a debounce shared by the whole adapter, marks
 * the item selected, and starts an order through PaymentManager with a PaymentCallback that reads
 * back through this listener. On the playlet tab it also records a recharge click. It keeps the
 * adapter, item, product and holder so the callback can reach them.
 */
package adapter;

import android.view.View;

import app.api.PaymentManager;
import app.api.RechargeEventTracker;

import com.elnenex.shortvideo.entity.bean.PayItemBean;
import com.elnenex.shortvideo.entity.bean.ProductBean;

import app.config.AppConstants;

public class PayClickListener implements View.OnClickListener {

    public final PayItemAdapter3 adapter;
    public final int position;
    public final PayItemBean bean;
    /**
     * Null when AppConfig.productMap was missing or had no product for the item.
     */
    public final ProductBean product;
    public final PayItemAdapter3.PayItemViewHolder holder;

    public PayClickListener(PayItemAdapter3 adapter, int position, PayItemBean bean, ProductBean product, PayItemAdapter3.PayItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
        this.product = product;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Uses whole seconds, like adapter.lastClickTime. Both times are truncated, so the
        // accepted gap can be shorter than 2 s: taps at 1000.9 s and 1002.0 s become 1000 and
        // 1002, and both go through.
        long currentTime = System.currentTimeMillis() / 1000;
        // 防抖处理：两次点击至少间隔 2 秒
        if (currentTime - adapter.lastClickTime >= 2) {
            adapter.lastClickTime = currentTime;
            adapter.selectedPosition = position;
            adapter.payInProgress = true;

            PaymentManager.getInstance().createOrder(
                    adapter.activity,
                    AppConstants.google,
                    adapter.pageTag,
                    bean,
                    product,
                    adapter.scene,
                    adapter.sourceType,
                    true,
                    new PaymentCallback(this)
            );

            if (AppConstants.tabPlaylet.equals(adapter.pageTag)) {
                RechargeEventTracker.getInstance().trackRechargeClick(
                        adapter.activity,
                        adapter.scene,
                        adapter.sourceType,
                        bean.getId()
                );
            }

            // Redraws every row so the tapped item shows the selected background.
            adapter.notifyDataSetChanged();
        }
    }
}
