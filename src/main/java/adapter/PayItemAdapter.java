/*
 * Shows a vertical list of up to three purchase groups: daily packs, membership subscriptions and
 * coin packs. Each row holds a title and a nested RecyclerView. getItemCount gives one row per
 * non-empty list, and getItemViewType maps positions to groups in the fixed order daily,
 * membership, coins. On bind, a row builds a fresh child adapter sized by itemWidth and
 * itemHeight, gives it a layout manager, and hands it the matching list and the shared
 * PayCallback. The callback reaches a child adapter only at bind time, so it has to be set before
 * rows bind. coinItems has no setter and is read straight from its public field.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.PayCallback;
import app.playback.DensityUtil;
import app.playback.ResourceUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.PayItemBean;

import java.util.ArrayList;

public class PayItemAdapter extends RecyclerView.Adapter<PayItemAdapter.PayGroupViewHolder> {
    /**
     * Row type ids returned by getItemViewType. RecyclerView pools holders per type id, so a coins
     * holder, with its own layout, is never reused for a membership or daily row.
     */
    public int viewTypeDaily = 0;
    public int viewTypeMembership = 1;
    public int viewTypeCoins = 2;
    public String source;
    public PayCallback callback;
    /**
     * Each of these is replaced every time its row binds, so it always refers to the child adapter
     * from the most recent bind.
     */
    public PayItemAdapter2 coinsAdapter;
    public SubscriptionAdapter membershipAdapter;
    public PayItemAdapter3 dailyAdapter;
    public Activity activity;
    /**
     * Card size passed unchanged to every child adapter; the two-argument constructor leaves both
     * at 0.
     */
    public int itemWidth;
    public int itemHeight;

    public ArrayList<PayItemBean> membershipItems = new ArrayList<>();
    public ArrayList<PayItemBean> dailyItems = new ArrayList<>();
    public ArrayList<PayItemBean> coinItems = new ArrayList<>();

    public PayItemAdapter(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    public PayItemAdapter(Activity activity, int cardWidth, int cardHeight, String source) {
        this.activity = activity;
        this.source = source;
        this.itemWidth = cardWidth;
        this.itemHeight = cardHeight;
    }

    /**
     * Copies into the owned list, so later changes to the caller's list don't reach the adapter.
     * Passing null clears the group, which removes its row from getItemCount.
     */
    public void setMembershipItems(ArrayList<PayItemBean> membershipItems) {
        this.membershipItems.clear();
        if (null != membershipItems) {
            this.membershipItems.addAll(membershipItems);
        }
        notifyDataSetChanged();
    }

    public void setDailyItems(ArrayList<PayItemBean> dailyItems) {
        this.dailyItems.clear();
        if (null != dailyItems) {
            this.dailyItems.addAll(dailyItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PayGroupViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == viewTypeMembership) { // 会员
            bindMembership(holder);
        } else if (viewType == viewTypeDaily){ // 每日好礼
            bindDaily(holder);
        } else { // 故事币
            bindCoins(holder);
        }
    }

    public final void bindCoins(PayGroupViewHolder holder) {
        holder.titleText.setText(ResourceUtils.getString2(activity, R.string.skit_me_coins));
        this.coinsAdapter = new PayItemAdapter2(activity,itemWidth, itemHeight, source);
        // Two columns, matching the span count given to GridSpacingDecoration below.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // diff is half of what the screen width in dp has beyond 370 dp. On a 390 dp screen it is
        // (390 - 370) / 2 = 10, converted back to px for the decoration's third argument. On a
        // screen narrower than 370 dp it comes out negative.
        int diff = (DensityUtil.px2dp(activity, DensityUtil.getScreenWidth(activity)) - 370) / 2;
        // Decorations stack on a RecyclerView, so one is added only on a holder's first bind. A
        // recycled holder of the same type keeps the decoration it already has.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(
                    new GridSpacingDecoration(2,
                            DensityUtil.dp2px(activity, 10f),
                            DensityUtil.dp2px(activity, diff)));
        }
        // The new child adapter gets the same list object as coinItems; no copy is made here.
        holder.recyclerView.setAdapter(coinsAdapter);
        coinsAdapter.setItems(coinItems);
        coinsAdapter.setListener(callback);
    }

    /**
     * Same steps as bindMembership, but with PayItemAdapter3 daily packs in a horizontal list and
     * the callback passed through setPayCallback.
     */
    public final void bindDaily(PayGroupViewHolder holder) {
        holder.titleText.setText(ResourceUtils.getString2(activity, R.string.skit_daily_rewards_pack));
        dailyAdapter = new PayItemAdapter3(activity, itemWidth, itemHeight, source);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        int space = DensityUtil.px2dp(activity, DensityUtil.dp2px(activity, 20f));
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(
                    new SpaceItemDecoration2(0, space));
        }
        holder.recyclerView.setAdapter(dailyAdapter);
        dailyAdapter.setItems(dailyItems);
        dailyAdapter.setPayCallback(callback);
    }

    public final void bindMembership(PayGroupViewHolder holder) {
        holder.titleText.setText(ResourceUtils.getString2(activity, R.string.skit_pay_membership));
        membershipAdapter = new SubscriptionAdapter(activity, itemWidth, itemHeight, source);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        int space = DensityUtil.px2dp(activity, DensityUtil.dp2px(activity, 20f));
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(
                    new SpaceItemDecoration2(0, space));
        }
        holder.recyclerView.setAdapter(membershipAdapter);
        membershipAdapter.setItems(membershipItems);
        membershipAdapter.setListener(callback);
    }

    @NonNull
    @Override
    public PayItemAdapter.PayGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Membership and daily rows share one layout. Coins use their own layout, which must also
        // contain R.id.recyclerview and R.id.tv_title for PayGroupViewHolder to find.
        if (viewType == viewTypeMembership) { // 会员
            view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_sub_item, parent, false);
        } else if (viewType == viewTypeDaily){ // 每日好礼
            view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_sub_item, parent, false);
        } else { // 故事币
            view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_inapp_item , parent, false);
        }
        return new PayGroupViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row per non-empty group. With daily empty and the other two filled, size is 2; with
        // all three empty it is 0 and no row binds.
        int size = 0;
        if (membershipItems.size() > 0) {
            size++;
        }
        if (coinItems.size()> 0) {
            size++;
        }
        if (dailyItems.size() > 0) {
            size++;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions follow the order daily, membership, coins, skipping empty groups. With count 2
        // and daily empty, position 0 is membership and position 1 is coins. With daily and coins
        // filled, position 1 falls through to coins because membership is empty. With count 1, the
        // first non-empty list in that order wins.
        int count = getItemCount();
        if (count == 3){ //3个
            if (position == 0) {
                return viewTypeDaily;
            } else if (position == 1) {
                return viewTypeMembership;
            } else {
                return viewTypeCoins;
            }
        } else if (count == 2){ //2个
            if (position == 0) {
                if (dailyItems.size() > 0) {
                    return viewTypeDaily;
                } else {
                    return viewTypeMembership;
                }
            } else {
                if (dailyItems.size() > 0) {
                    if (membershipItems.size() > 0) {
                        return viewTypeMembership;
                    } else {
                        return viewTypeCoins;
                    }
                } else {
                    return viewTypeCoins;
                }
            }
        } else { // 1个
            if (dailyItems.size() > 0) {
                return viewTypeDaily;
            } else if (membershipItems.size() > 0) {
                return viewTypeMembership;
            } else {
                return viewTypeCoins;
            }
        }
    }

    /**
     * Only stores the callback. A row picks it up on its next bind, so rows already bound keep the
     * earlier value, which is null if none was set.
     */
    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * Finds the title and nested list by id; both row layouts must provide them.
     */
    public static class PayGroupViewHolder extends RecyclerView.ViewHolder{
        public RecyclerView recyclerView;
        public TextView titleText;
        public PayGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }
}
