/*
 * Binds subscription plans to list cells and starts a purchase when a cell is tapped. setItems
 * replaces the list and redraws. bindItem sets the background by channel and gives every cell the
 * same text colors. It also picks the title, period and description from the item's rech_type,
 * fills the price, and attaches a click handler. The handler throttles taps and sends the item,
 * its product entry, type, scene and channel to PaymentManager.createOrder. It then reports the
 * result to the PayCallback from setListener and posts refresh events on EventBus.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.playback.Logger;
import app.playback.ResourceUtils;
import app.playback.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public class SubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<PayItemBean> items = new ArrayList<>();
    /**
     * Click state and the throttle timestamp are adapter fields shared by every row; lastClickTime
     * holds whole seconds.
     */
    public int clickedPosition = -1;
    public long lastClickTime;
    public boolean clicked;
    public int type;
    public int scene;
    public String channel;
    public SubscriptionAdapter(Activity act, int type, int scene, String channel){
        activity = act;
        this.type = type;
        this.scene = scene;
        this.channel = channel;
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

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SubscriptionHolder.
        bindItem((SubscriptionHolder) holder, position);
    }

    public final void bindItem(SubscriptionHolder holder, int position){
        PayItemBean item = items.get(position);
        if (AppConstants.tabPlaylet.equals(channel)) {
            holder.contentLayout.setBackgroundResource(R.mipmap.skit_dialog_sub_item_bg);
        } else {
            holder.contentLayout.setBackgroundResource(R.mipmap.skit_sub_item_bg);
        }
        // Every cell gets the same text colors and description background; nothing here varies
        // them per item.
        holder.titleText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_sub_item_select));
        holder.priceText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_sub_item_select));
        holder.typeText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_sub_item_select));
        holder.descText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_sub_item_select));
        holder.descText.setBackgroundResource(R.drawable.skit_shape_round_subdesc_bg_5dp);
        // rech_type 2, 3 and 4 select the yearly, monthly and weekly texts. Any other value sets
        // none of the three, so a recycled holder keeps its earlier title, period and description.
        if (item.getRech_type() == 2) {
            holder.titleText.setText(ResourceUtils.getString2(activity, R.string.skit_yearly_membership));
            holder.typeText.setText("/" + ResourceUtils.getString2(activity, R.string.skit_sub_type_year));
            holder.descText.setText(ResourceUtils.getString2(activity, R.string.skit_yearly_desc));
        } else if (item.getRech_type() == 3) {
            holder.titleText.setText(ResourceUtils.getString2(activity, R.string.skit_monthly_membership));
            holder.typeText.setText("/" + ResourceUtils.getString2(activity, R.string.skit_sub_type_month));
            holder.descText.setText(ResourceUtils.getString2(activity, R.string.skit_monthly_desc));
        } else if (item.getRech_type() == 4) {
            holder.titleText.setText(ResourceUtils.getString2(activity, R.string.skit_weekly_membership));
            holder.typeText.setText("/" + ResourceUtils.getString2(activity, R.string.skit_sub_type_week));
            holder.descText.setText(ResourceUtils.getString2(activity, R.string.skit_weekly_desc));
        }
        // With productMap loaded and an entry holding a non-empty price, that string is shown.
        // With an entry but an empty price, or with no productMap at all, money is read as minor
        // units and divided by 100. With productMap loaded but no entry for this item, the price
        // text is left untouched.
        ProductBean productBean = null;
        if (AppConfig.productMap!=null) {
            productBean = AppConfig.productMap.get(item.getItem_id());
            // Logs the looked-up entry on each bind, including a null one.
            Logger.i("productBean:" + productBean);
            if (productBean != null) {
                if (!TextUtils.isEmpty(productBean.getPrice())) {
                    holder.priceText.setText(productBean.getPrice());
                    holder.priceText.setVisibility(View.VISIBLE);
                } else {
                    // Uses the same formatting as the no-map branch below: "2000" shows as 20.00,
                    // "1999" as 19.99, and "1990" as 19.9 with one decimal.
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
            }
        }else{
            // Double.parseDouble throws on a null or non-numeric money string, here and in the
            // branch above.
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
        // Captures the looked-up entry, possibly null, for the order request.
        ProductBean finalProductBean = productBean;
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore clicks within 2 seconds of the last one
                long now = System.currentTimeMillis()/1000;
                // With whole-second timestamps, a tap at 12.0 s after one at 10.9 s gives 12 - 10
                // = 2 and passes, though the taps are only 1.1 s apart. The initial 0 lets the
                // first tap through.
                if (now - lastClickTime < 2) {
                    return;
                }
                lastClickTime = now;
                clickedPosition = position;
                clicked = true;

                // The listener is null-checked in both callbacks because setListener may never
                // have been called.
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
                                // On success, user and task-center refresh events are posted
                                // before the listener is told and a success toast is shown.
                                EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER, "update_user"));
                                EventBus.getDefault().post(new MessageEvent(EventCodes.taskCenterCode, "task_center"));
                                if(listener!=null)listener.onPaySuccess(item);
                                ToastUtils.show(activity, ResourceUtils.getString2(activity, R.string.skit_payment_success));
                            }
                        });
                // Click tracking is recorded only on the tabPlaylet channel.
                if(AppConstants.tabPlaylet.equals(channel))RechargeEventTracker.getInstance().trackRechargeClick(activity, type, scene, item.getId());
                // Rebinds every row, refreshing the position each click handler captured.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Declared after bindItem but still read by its callbacks; it stays null until setListener
     * runs.
     */
    public PayCallback listener;
    public void setListener(PayCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The layout is chosen by channel alone, and viewType is ignored. Both layouts must define
        // the ids SubscriptionHolder looks up.
        if (AppConstants.tabPlaylet.equals(channel)) {
            view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_dialog_sub_pay_item, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_sub_pay_item, parent, false);
        }
        return new SubscriptionHolder(view);

    }

    /**
     * Holds the views bindItem writes to; findViewById yields null for an id absent from the
     * inflated layout.
     */
    public static class SubscriptionHolder extends RecyclerView.ViewHolder{
        public View itemView;
        public RelativeLayout contentLayout;
        public TextView titleText;
        public TextView priceText;
        public TextView typeText;
        public TextView descText;
        public SubscriptionHolder(@NonNull View v){
            super(v);
            itemView = v;
            contentLayout = itemView.findViewById(R.id.rl_content);
            titleText = itemView.findViewById(R.id.tv_item_title);
            priceText = itemView.findViewById(R.id.tv_item_price);
            typeText = itemView.findViewById(R.id.tv_item_type);
            descText = itemView.findViewById(R.id.tv_item_desc);
        }
    }
}
