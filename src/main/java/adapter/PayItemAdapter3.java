/*
 * Lists subscription plans for purchase, one row per PayItemBean. bindItem fills each row with the
 * coin total, a weekly, monthly or yearly label, and a price. The price comes from the store
 * product in AppConfig.productMap or is formatted from the item's own amount. bindItem then
 * attaches a PayClickListener. That listener writes the public fields lastClickTime,
 * selectedPosition and payInProgress and reads scene, sourceType, pageTag and payCallback, so
 * these fields are state shared with the listener and PaymentCallback. pageTag also chooses the
 * row layout.
 */
package adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.ContextUtil;
import app.playback.DensityUtil;
import app.playback.ResourceUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.PayItemBean;
import com.elnenex.shortvideo.entity.bean.ProductBean;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.config.AppConfig;
import app.config.AppConstants;
import callback.PayCallback;

public class PayItemAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<PayItemBean> items = new ArrayList<>();
    public Activity activity;
    /**
     * Epoch seconds of the last accepted tap, set by PayClickListener. It starts at zero, so the
     * first tap passes the debounce.
     */
    public long lastClickTime;
    /**
     * Index of the row drawn with the selected background; -1 selects none.
     */
    public int selectedPosition = -1;
    public int scene;
    public int sourceType;
    /**
     * Optional: PaymentCallback checks it for null before passing results on.
     */
    public PayCallback payCallback;
    public String pageTag;
    public boolean payInProgress; // 支付状态标记

    public PayItemAdapter3(Activity activity, int scene, int sourceType, String pageTag) {
        this.activity = activity;
        this.scene = scene;
        this.sourceType = sourceType;
        this.pageTag = pageTag;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the given elements. A null argument throws from addAll, unlike the setters in
     * HomeAdapter.
     */
    public void setItems(ArrayList<PayItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void bindItem(PayItemViewHolder holder, int position) {
        PayItemBean item = items.get(position);
        // Both backgrounds are set explicitly because a reused holder may still carry the other
        // one.
        if (position == selectedPosition) {
            holder.root.setBackgroundResource(R.drawable.skit_shape_round_10dp_sub_sign_bg_selected);
        } else {
            holder.root.setBackgroundResource(R.drawable.skit_shape_round_10dp_sub_sign_bg);
        }
        // Shows coins plus the total sign bonus; for example, 500 coins and a 300 bonus display
        // 800.
        holder.coinsView.setText(String.valueOf(item.getCoins()+item.getTotal_sign_bonus()));

        // For language code TCN, the tv_all label shows and the coins text sits flush left.
        // Otherwise the label is hidden and the text keeps a 15 dp left margin. Both branches set
        // the margin because the holder may keep the other value from an earlier bind.
        if (ContextUtil.getLanguageCode(activity).equalsIgnoreCase("TCN")) {
            holder.allView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.coinsView.getLayoutParams();
            lp.setMargins(DensityUtil.dp2px(activity, 0), lp.topMargin, lp.rightMargin, lp.bottomMargin);
            holder.coinsView.setLayoutParams(lp);
        } else {
            holder.allView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.coinsView.getLayoutParams();
            lp.setMargins(DensityUtil.dp2px(activity, 15), lp.topMargin, lp.rightMargin, lp.bottomMargin);
            holder.coinsView.setLayoutParams(lp);
        }

        //15 周 16 月 18年卡
        if (item.getRech_type() == 15) {
            holder.root.setVisibility(View.VISIBLE);
            holder.nameView.setText(ResourceUtils.getString2(activity, R.string.skit_total_week));
            holder.priceDescView.setText("/w");
            String coins = "<font color='#F94832'>" + item.getCoins() + " Coins</font>";
            String sign = "<font color='#F94832'>" + item.getTotal_sign_bonus() + " Bonus</font>";
            String coinsDesc = String.format(ResourceUtils.getString2(activity, R.string.skit_obtain_coins), coins);
            String signDesc = String.format(ResourceUtils.getString2(activity, R.string.skit_obtain_check_in), sign);
            holder.coinsDescView.setText(Html.fromHtml(coinsDesc));
            holder.signDescView.setText(Html.fromHtml(signDesc));
        } else if (item.getRech_type() == 16) {
            holder.root.setVisibility(View.VISIBLE);
            holder.nameView.setText(ResourceUtils.getString2(activity, R.string.skit_total_month));
            holder.priceDescView.setText("/m");
            String coins = "<font color='#F94832'>" + item.getCoins() + " Coins</font>";
            String sign = "<font color='#F94832'>" + item.getTotal_sign_bonus() + " Bonus</font>";
            String coinsDesc = String.format(ResourceUtils.getString2(activity, R.string.skit_obtain_coins), coins);
            String signDesc = String.format(ResourceUtils.getString2(activity, R.string.skit_obtain_check_in), sign);
            holder.coinsDescView.setText(Html.fromHtml(coinsDesc));
            holder.signDescView.setText(Html.fromHtml(signDesc));
        } else if (item.getRech_type() == 18) {
            holder.root.setVisibility(View.VISIBLE);
            holder.nameView.setText(ResourceUtils.getString2(activity, R.string.skit_total_year));
            holder.priceDescView.setText("/y");
            String coins = "<font color='#F94832'>" + item.getCoins() + " Coins</font>";
            String sign = "<font color='#F94832'>" + item.getTotal_sign_bonus() + " Bonus</font>";
            String coinsDesc = String.format(ResourceUtils.getString2(activity, R.string.skit_obtain_coins), coins);
            String signDesc = String.format(ResourceUtils.getString2(activity, R.string.skit_obtain_check_in), sign);
            holder.coinsDescView.setText(Html.fromHtml(coinsDesc));
            holder.signDescView.setText(Html.fromHtml(signDesc));
        } else {
            holder.root.setVisibility(View.GONE);
        }
        // The store product, when found, supplies the displayed price. It stays null when the map
        // is missing or lacks item_id, and is passed to the click listener either way.
        ProductBean productBean = null;
        // When the map exists but has no entry for this item, priceView is not set and keeps
        // whatever it showed before.
        if (AppConfig.productMap != null) {
            productBean = AppConfig.productMap.get(item.getItem_id());
            if (productBean != null) {
                if (!TextUtils.isEmpty(productBean.getPrice())) {
                    holder.priceView.setText(productBean.getPrice());
                    holder.priceView.setVisibility(View.VISIBLE);
                } else {
                    // Fallback: money is parsed as a number and divided by 100. For example,
                    // "1000" becomes 10.0, whose text splits into 10 and 0, so it shows the
                    // currency then 10.00. "999" becomes 9.99 and shows unchanged. "1050" gives
                    // 10.5, with one decimal. A non-numeric money value throws
                    // NumberFormatException.
                    double price = BigDecimal.valueOf(Double.parseDouble(item.getMoney())).movePointLeft(2).doubleValue();
                    String text = String.valueOf(price);
                    if (text.contains(".")) {
                        String[] arr = text.split("\\.");
                        if (arr.length == 2) {
                            if (arr[1].equals("0")) {
                                holder.priceView.setText(item.getCurrency() + " " + arr[0] + ".00");
                                holder.priceView.setVisibility(View.VISIBLE);
                            } else {
                                holder.priceView.setText(item.getCurrency() + " " + price);
                                holder.priceView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.priceView.setText(item.getCurrency() + " " + price);
                            holder.priceView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.priceView.setText(item.getCurrency() + " " + price);
                        holder.priceView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Same formatting as above, used when AppConfig.productMap is null.
            double price = BigDecimal.valueOf(Double.parseDouble(item.getMoney())).movePointLeft(2).doubleValue();
            String text = String.valueOf(price);
            if (text.contains(".")) {
                String[] arr = text.split("\\.");
                if (arr.length == 2) {
                    if (arr[1].equals("0")) {
                        holder.priceView.setText(item.getCurrency() + " " + arr[0] + ".00");
                        holder.priceView.setVisibility(View.VISIBLE);
                    } else {
                        holder.priceView.setText(item.getCurrency() + " " + price);
                        holder.priceView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.priceView.setText(item.getCurrency() + " " + price);
                    holder.priceView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.priceView.setText(item.getCurrency() + " " + price);
                holder.priceView.setVisibility(View.VISIBLE);
            }
        }

        // Copied to a final local so the listener can capture it, together with this bind's
        // position, item and holder.
        ProductBean finalProductBean = productBean;
        holder.root.setOnClickListener(new PayClickListener(this, position, item, finalProductBean, holder));
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only PayItemViewHolder, so the cast always holds.
        bindItem((PayItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // The playlet tab uses the dialog variant of the item layout; every other page uses the
        // standard one.
        if (AppConstants.tabPlaylet.equals(pageTag)) {
            view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_dialog_sub_sign_pay_item, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_sub_sign_pay_item, parent, false);
        }
        return new PayItemViewHolder(view);
    }

    /**
     * Looks up the row's text views once per inflated row; bindItem shows or hides allView by
     * language.
     */
    public static class PayItemViewHolder extends RecyclerView.ViewHolder {
        public TextView coinsView;
        public TextView nameView;
        public TextView coinsDescView;
        public TextView signDescView;
        public TextView priceView;
        public TextView priceDescView;
        public TextView allView;
        public View root;

        public PayItemViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            coinsView = itemView.findViewById(R.id.tv_coins);
            nameView = root.findViewById(R.id.tv_name);
            coinsDescView = root.findViewById(R.id.tv_coins_desc);
            signDescView = root.findViewById(R.id.tv_sign_desc);
            priceView = root.findViewById(R.id.tv_price);
            priceDescView = root.findViewById(R.id.tv_price_desc);
            allView = root.findViewById(R.id.tv_all);
        }
    }
}
