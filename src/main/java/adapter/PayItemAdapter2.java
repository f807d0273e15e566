/*
 * Binds recharge packages to grid cells and starts a purchase when a cell is tapped. setItems
 * replaces the list and redraws. bindItem styles each cell from its highlight flag and channel,
 * fills the price, coins and bonus text, and attaches a click handler. The handler sends the item,
 * its product entry, type, scene and channel to PaymentManager.createOrder, reports the result to
 * the PayCallback from setListener, and posts refresh events on EventBus. The layout, backgrounds
 * and bonus label format all switch on whether channel equals AppConstants.tabPlaylet.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.MessageEvent;
import com.elnenex.shortvideo.entity.bean.PayItemBean;
import com.elnenex.shortvideo.entity.bean.ProductBean;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.api.PaymentManager;
import app.api.RechargeEventTracker;
import callback.PayCallback;
import callback.ResultCallback;
import app.config.AppConfig;
import app.config.AppConstants;
import app.config.EventCodes;
import app.playback.ResourceUtils;
import app.playback.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public class PayItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns this for every row, so all rows share one view type;
     * onCreateViewHolder never reads it.
     */
    public int viewType = 1;
    public int columnCount = 2;
    public Activity activity;
    public ArrayList<PayItemBean> items = new ArrayList<>();
    /**
     * Click state and the throttle timestamp are adapter fields shared by every row; lastClickTime
     * holds whole seconds.
     */
    public int clickedPosition = -1;
    public long lastClickTime;
    public boolean clicked;
    public PayCallback listener;
    public int type;
    public int scene;
    public String channel;
    /**
     * This constructor leaves type and scene at 0, and those zeros are what createOrder and the
     * click tracker receive.
     */
    public PayItemAdapter2(Activity act, String channel){
        activity=act;
        this.channel = channel;
    }

    public PayItemAdapter2(Activity act, int type, int scene, String channel){
        activity = act;
        this.type = type;
        this.scene = scene;
        this.channel = channel;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    /**
     * Copies the entries into the adapter's own list and redraws every row; a null list makes
     * addAll throw.
     */
    public void setItems(ArrayList<PayItemBean> list){
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }



    public final void bindItem(PayItemHolder holder, int position){
        PayItemBean item = items.get(position);
        // A null entry gets no click handler and returns early, so the rest of the recycled view
        // keeps its last binding. Only at position 0 is the cell also hidden with alpha 0.
        if (item == null) {
            holder.contentLayout.setOnClickListener(null);
            if (position == 0)
                holder.contentLayout.setAlpha(0f);
            return;
        }
        // Restores full opacity, because this holder may earlier have been hidden for a null entry
        // at position 0.
        holder.contentLayout.setAlpha(1f);
        // Highlighted items get the selected background and a gold price. If they carry no bonus,
        // the background is set a second time to the hot variant, and that later call wins.
        if (item.getHighlight() == 1) {
            if (AppConstants.tabPlaylet.equals(channel)) {
                holder.contentLayout.setBackgroundResource(R.mipmap.skit_pay_item_select);
                holder.priceText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
                if (item.getBonus() <= 0) {
                    holder.contentLayout.setBackgroundResource(R.mipmap.skit_pay_item_hot);
                }
            } else {
                holder.contentLayout.setBackgroundResource(R.mipmap.skit_pay_item_act_select);
                holder.priceText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
                if (item.getBonus() <= 0) {
                    holder.contentLayout.setBackgroundResource(R.mipmap.skit_pay_item_act_hot);
                }
            }
        } else {
            if (AppConstants.tabPlaylet.equals(channel)) {
                holder.contentLayout.setBackgroundResource(R.mipmap.skit_pay_item_un_select);
                holder.priceText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_white));
            } else {
                holder.contentLayout.setBackgroundResource(R.mipmap.skit_pay_item_un_act_select);
                holder.priceText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_white));
            }
        }

        ProductBean productBean = null;
        if(AppConfig.productMap!=null){
            productBean = AppConfig.productMap.get(item.getItem_id());
        }
        // When a product entry has a non-empty price string, it is shown as-is. Otherwise, with no
        // productMap loaded or no entry in it for this item, money is read as minor units and
        // divided by 100.
        if(productBean!=null && !TextUtils.isEmpty(productBean.getPrice())){
            holder.priceText.setText(productBean.getPrice());
            holder.priceText.setVisibility(View.VISIBLE);
        }else{
            // Double.parseDouble throws on a null or non-numeric money string. Money "1999"
            // becomes 19.99 and shows as 19.99; "2000" becomes 20.0, splits into 20 and 0, and
            // shows 20.00; "1990" becomes 19.9 and shows with one decimal.
            BigDecimal big = BigDecimal.valueOf(Double.parseDouble(item.getMoney()));
            double money = big.movePointLeft(2).doubleValue();
            String s = String.valueOf(money);
            if (s.contains(".")) {
                String[] numbers = s.split("\\.");
                if (numbers.length == 2 && numbers[1].equals("0")) {
                    holder.priceText.setText(item.getCurrency() + " " + numbers[0] + ".00");
                    holder.priceText.setVisibility(View.VISIBLE);
                } else {
                    holder.priceText.setText(item.getCurrency() + " " + money);
                    holder.priceText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.priceText.setText(item.getCurrency() + " " + money);
                holder.priceText.setVisibility(View.VISIBLE);
            }
        }

        // Bonus labels appear only for a positive bonus; otherwise the bonus text, extra frame and
        // highlighted extra text are all hidden.
        if (item.getBonus() > 0) {
            // Both ints pass through Float.intBitsToFloat before dividing. For positive values
            // below 2^23 this scales both by the same factor, so the result is floor(bonus / coins
            // * 100): bonus 50 and coins 500 give 10.
            long extra = Math.round(Math.floor(Float.intBitsToFloat(item.getBonus()) / Float.intBitsToFloat(item.getCoins()) * 100f));
            String extraStr = String.format(ResourceUtils.getString2(activity, R.string.skit_purchase_item_extra), extra + "%");
            holder.extraText.setText(extraStr);
            holder.highExtraText.setText(extraStr);
            // On the tabPlaylet channel, the formatted label just set is replaced by a bare +N%.
            if (AppConstants.tabPlaylet.equals(channel)) {
                holder.extraText.setText("+" + extra + "%");
                holder.highExtraText.setText("+" + extra + "%");
            }
            String bonusStr = String.format(ResourceUtils.getString2(activity, R.string.skit_purchase_item_bonus), item.getBonus());
            holder.bonusText.setText(bonusStr);
            holder.bonusText.setVisibility(View.VISIBLE);
            // Highlighted cells show the percentage in highExtraText, and the others show it
            // inside extraFrame.
            if (item.getHighlight() == 1) {
                holder.extraFrame.setVisibility(View.GONE);
                holder.highExtraText.setVisibility(View.VISIBLE);
            } else {
                holder.extraFrame.setVisibility(View.VISIBLE);
                holder.highExtraText.setVisibility(View.GONE);
            }
        } else {
            holder.bonusText.setVisibility(View.GONE);
            holder.extraFrame.setVisibility(View.GONE);
            holder.highExtraText.setVisibility(View.GONE);
        }
        holder.coinsText.setText(String.valueOf(item.getCoins()));
        ProductBean finalProductBean = productBean;
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore clicks within 2 seconds of the last one
                long now = System.currentTimeMillis()/1000;
                // With whole-second timestamps the window is coarse: a tap at 12.0 s after one at
                // 10.9 s gives 12 - 10 = 2 and passes, though the taps are only 1.1 s apart. The
                // starting value of 0 lets the first tap through.
                if (now - lastClickTime < 2) {
                    return;
                }
                lastClickTime = now;
                clickedPosition = position;
                clicked = true;

                // Results arrive through the callback below; the listener is null-checked there
                // because setListener may never have been called.
                PaymentManager.getInstance().createOrder(activity,
                        AppConstants.google,
                        channel,
                        item,
                        finalProductBean,
                        type,
                        scene,
                        true,
                        new ResultCallback<String>() {
                            @Override
                            public void onFailure(int code, String msg) {
                                if(listener!=null)listener.onPayFailed(code, msg);
                            }

                            @Override
                            public void onSuccess(int status, String msg) {
                                // On success, user and task-center refresh events are posted, then
                                // the listener is told and a success toast is shown.
                                EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER, "update_user"));
                                EventBus.getDefault().post(new MessageEvent(EventCodes.taskCenterCode, "task_center"));
                                if(listener!=null)listener.onPaySuccess(item);
                                ToastUtils.show(activity, ResourceUtils.getString2(activity, R.string.skit_payment_success));
                            }
                        });
                // Click tracking is recorded only for the tabPlaylet channel.
                if(AppConstants.tabPlaylet.equals(channel))RechargeEventTracker.getInstance().trackRechargeClick(activity, type, scene, item.getId());
                // Rebinds every row, which also refreshes the position each click handler
                // captured.
                notifyDataSetChanged();
            }
        });
    }

    public void setListener(PayCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PayItemHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The layout depends only on channel, not on viewType. Both layouts must contain the ids
        // PayItemHolder looks up.
        if (AppConstants.tabPlaylet.equals(channel)) {
            view = LayoutInflater.from(activity).inflate(R.layout.skit_purchase_dialog_item, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.skit_purchase_act_item, parent, false);
        }
        return new PayItemHolder(view);

    }

    /**
     * Caches the views bindItem writes to; findViewById returns null for any id missing from the
     * inflated layout.
     */
    public static class PayItemHolder extends RecyclerView.ViewHolder{
        public View itemView;
        public RelativeLayout contentLayout;
        public FrameLayout extraFrame;
        public TextView extraText;
        public TextView coinsText;
        public TextView bonusText;
        public TextView priceText;
        public LinearLayout topCoinsLayout;
        public TextView highExtraText;
        public PayItemHolder(@NonNull View v){
            super(v);
            itemView = v;
            contentLayout = itemView.findViewById(R.id.rl_content);
            extraFrame = itemView.findViewById(R.id.fl_extra);
            extraText = itemView.findViewById(R.id.tv_extra);
            coinsText = itemView.findViewById(R.id.tv_coins);
            bonusText = itemView.findViewById(R.id.tv_bonus);
            priceText = itemView.findViewById(R.id.tv_price);
            topCoinsLayout = itemView.findViewById(R.id.ll_top_coins);
            highExtraText = itemView.findViewById(R.id.tv_high_extra);
        }
    }
}
