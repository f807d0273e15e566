/*
 * Shows the daily recharge bonus tasks, each with its bonus amount. `is_signin == 1` shows
 * completed art. Otherwise `finish == 1` shows an animated APNG read from an asset, and anything
 * else shows the uncompleted art. Tapping the background calls `claimBonus`, which sends a request
 * only for the animated state. On success it posts user-update and task-center events on EventBus
 * and shows a toast with the bonus.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RechargeEventTracker;
import app.api.TaskApi;
import app.config.AdPosition;
import app.config.AppConstants;
import app.config.EventCodes;
import app.login.model.ApiResponse;
import app.playback.ToastUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.MessageEvent;
import com.elnenex.shortvideo.entity.bean.TaskPurchaseBean;

import java.util.ArrayList;

import callback.ResultCallback;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import org.greenrobot.eventbus.EventBus;

public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.TaskHolder> {

    private ArrayList<TaskPurchaseBean.TaskBean> items = new ArrayList<>();
    private Activity activity;

    public PurchaseAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(ArrayList<TaskPurchaseBean.TaskBean> items) {
        this.items.clear();
        this.items.addAll(items);
        // A null list throws from `addAll`. A full rebind follows every replacement.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
        TaskPurchaseBean.TaskBean item = items.get(position);
        holder.coinText.setText(String.valueOf(item.getBonus()));
        // Both the background and the coin image are set in every branch, so a recycled row never
        // keeps art from another state.
        if (item.getIs_signin()==1){
            holder.bgView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_ep_completed));
            holder.coinView.setBackgroundResource(R.mipmap.skit_bonus_daily_completed_coin);
        }else {
            holder.coinView.setBackgroundResource(R.mipmap.skit_bonus_daily_ep_progress_coin);
            if (item.getFinish() == 1) {
                // A new animated drawable is built from the asset path on every bind of a
                // claimable row.
                AssetStreamLoader  progressSpec = new AssetStreamLoader(activity, AdPosition.bonusCoinImage);
                APNGDrawable drawableWrapper = new APNGDrawable(progressSpec);
                holder.bgView.setImageDrawable(drawableWrapper);
            } else {
                holder.bgView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_ep_uncompleted));
            }
        }

        // The listener captures this bind's item, so a tap always acts on the data shown at the
        // last bind.
        holder.bgView.setOnClickListener(v -> {
            claimBonus(item, holder, v);
        });
    }

    private void claimBonus(TaskPurchaseBean.TaskBean item, TaskHolder holder, View v) {
        // These checks repeat the bind states: completed or unfinished items ignore taps. Nothing
        // here marks the item as claimed; its state changes only when `setItems` supplies new
        // data.
        if (item.getIs_signin() != 1){
            if (item.getFinish() == 1) {
                TaskApi.getInstance().getDallyBonus(activity, AppConstants.dayRecharge, item.getPos(), new ResultCallback<ApiResponse>() {
                    private void showBonusToast(TaskPurchaseBean.TaskBean item){
                        ToastUtils.show(activity,item.getBonus());
                    }
                    @Override
                    public void onSuccess(int code, ApiResponse bean) {
                        // The two events go out before the toast. Their receivers are outside this
                        // class.
                        EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER, "update_user"));
                        EventBus.getDefault().post(new MessageEvent(EventCodes.taskCenterCode, "task_center"));
                        // A zero delay still queues the toast on the view's main-thread handler,
                        // so it runs after the current work.
                        holder.bgView.postDelayed(() -> {
                            showBonusToast(item);
                        }, 0);
                    }

                    // A failed claim shows nothing to the user.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
                // Tracking is sent as soon as the request is issued, whether or not the claim
                // later succeeds.
                RechargeEventTracker.getInstance().trackTaskEvent(activity,"TaskClaim",AppConstants.dayRecharge);
            }
        }
    }

    @NonNull
    @Override
    public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.skit_bonus_task_ep_item, parent, false);
        return new TaskHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the coin text, the background image (which is also the tap target) and the coin image.
     */
    public static class TaskHolder extends RecyclerView.ViewHolder {

        private TextView coinText;
        private ImageView bgView,coinView;

        public TaskHolder(@NonNull View itemView) {
            super(itemView);
            coinText = itemView.findViewById(R.id.tv_coin);
            bgView = itemView.findViewById(R.id.iv_bg);
            coinView = itemView.findViewById(R.id.iv_coin);
        }

    }
}
