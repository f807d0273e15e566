/*
 * Shows the daily episode-watching bonus tasks, each with its bonus amount. Completed items
 * (`is_signin == 1`) show completed art. Finished but unclaimed items show an animated APNG from
 * an asset, and the rest show the uncompleted art. A tap on the background calls `claimBonus`,
 * which requests the daily bonus with `AppConstants.dayView` and the item's pos only for finished,
 * unclaimed items. Success posts user-update and task-center events, then shows a toast.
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
import com.elnenex.shortvideo.entity.bean.WatchEpBean;

import java.util.ArrayList;

import callback.ResultCallback;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import org.greenrobot.eventbus.EventBus;

public class WatchEpAdapter extends RecyclerView.Adapter<WatchEpAdapter.BonusEpHolder> {

    private ArrayList<WatchEpBean> items = new ArrayList<>();
    private Activity activity;

    public WatchEpAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(ArrayList<WatchEpBean> items) {
        this.items.clear();
        this.items.addAll(items);
        // The argument must not be null. The list is copied and fully rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BonusEpHolder holder, int position) {
        WatchEpBean item = items.get(position);
        holder.coinText.setText(String.valueOf(item.getBonus()));

        // The background and coin images are set in every branch, since the holder may be recycled
        // from a row in another state.
        if (item.getIs_signin()==1){
            holder.bgView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_ep_completed));
            holder.coinView.setBackgroundResource(R.mipmap.skit_bonus_daily_completed_coin);
        }else {
            holder.coinView.setBackgroundResource(R.mipmap.skit_bonus_daily_ep_progress_coin);
            if (item.getFinish() == 1) {
                // The animated drawable is built again from the asset path each time a claimable
                // row is bound.
                AssetStreamLoader progressSpec = new AssetStreamLoader(activity, AdPosition.bonusCoinImage);
                APNGDrawable drawableWrapper = new APNGDrawable(progressSpec);
                holder.bgView.setImageDrawable(drawableWrapper);
            } else {
                holder.bgView.setImageDrawable(activity.getResources().getDrawable(R.mipmap.skit_bonus_daily_ep_uncompleted));
            }
        }

        // The listener captures the current item, so a rebind swaps it for the new data.
        holder.bgView.setOnClickListener(v -> {
            claimBonus(item, holder, v);
        });
    }

    private void claimBonus(WatchEpBean item, BonusEpHolder holder, View v) {
        // Completed or unfinished items ignore the tap. The item is not updated locally, so its
        // look changes only when new data arrives through `setItems`.
        if (item.getIs_signin() != 1){
            if (item.getFinish() == 1) {
                TaskApi.getInstance().getDallyBonus(activity, AppConstants.dayView, item.getPos(), new ResultCallback<ApiResponse>() {
                    private void showBonusToast(WatchEpBean item){
                        ToastUtils.show(activity,item.getBonus());
                    }
                    @Override
                    public void onSuccess(int code, ApiResponse bean) {
                        EventBus.getDefault().post(new MessageEvent(EventCodes.UPDATE_USER, "update_user"));
                        EventBus.getDefault().post(new MessageEvent(EventCodes.taskCenterCode, "task_center"));
                        // Posting with a zero delay runs the toast on the main thread through the
                        // view's handler, after the events above.
                        holder.bgView.postDelayed(() -> {
                            showBonusToast(item);
                        }, 0);
                    }

                    // A failure is ignored, with no message shown.
                    @Override
                    public void onFailure(int code, String msg) {


                    }
                });
                // Tracking fires right after the request is sent and does not depend on its
                // result.
                RechargeEventTracker.getInstance().trackTaskEvent(activity,"TaskClaim",AppConstants.dayView);
            }
        }
    }

    @NonNull
    @Override
    public BonusEpHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.skit_bonus_task_ep_item, parent, false);
        return new BonusEpHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the coin text, the tappable background image and the coin image.
     */
    public static class BonusEpHolder extends RecyclerView.ViewHolder {

        private TextView coinText;
        private ImageView bgView,coinView;

        public BonusEpHolder(@NonNull View itemView) {
            super(itemView);
            coinText = itemView.findViewById(R.id.tv_coin);
            bgView = itemView.findViewById(R.id.iv_bg);
            coinView = itemView.findViewById(R.id.iv_coin);
        }

    }
}
