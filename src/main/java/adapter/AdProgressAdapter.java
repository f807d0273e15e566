/*
 * Shows ad-watching progress as a row of totalCount small indicator images. The first
 * completedCount indicators use the completed image and the rest use the uncompleted one. Items
 * are built in code rather than inflated, and updateProgress swaps both counts and rebinds every
 * item.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.DensityUtil;

import com.elnenex.shortvideo.R;

import java.util.ArrayList;

/**
 * 广告播放进度
 *
 */
public class AdProgressAdapter extends RecyclerView.Adapter<AdProgressAdapter.AdProgressViewHolder> {
    /**
     * Positions below this value are bound as completed. A value of totalCount or more marks every
     * indicator complete, and zero or less marks none.
     */
    public int completedCount ;
    /**
     * getItemCount returns this directly, so it sets how many indicators exist.
     */
    public int totalCount ;
    public Activity activity;
    public final ArrayList<Integer> indicators = new ArrayList<>();

    public AdProgressAdapter(Activity activity, int completedCount, int totalCount){
        this.activity = activity;
        this.completedCount = completedCount ;
        this.totalCount = totalCount ;
    }

    @NonNull
    @Override
    public AdProgressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(activity);
        // 设置布局参数（可根据需求修改大小和边距）
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both sides are fixed at 18 dp, which overrides the wrap-content values just passed to
        // the constructor.
        params.height = DensityUtil.dpToPx(activity,18);
        params.width = DensityUtil.dpToPx(activity,18);
        imageView.setLayoutParams(params);
        return new AdProgressViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdProgressViewHolder holder, int position) {
        // This is the same as position < completedCount. With completedCount 2 and totalCount 5,
        // positions 0 and 1 get the completed image and positions 2 to 4 the uncompleted one.
        if(position<=completedCount-1){
            holder.indicatorView.setBackgroundResource(R.mipmap.skit_ad_complete);
        }else{
            holder.indicatorView.setBackgroundResource(R.mipmap.skit_ad_uncomplete);
        }
    }


    @Override
    public int getItemCount() {
        return totalCount;
    }

    public static class AdProgressViewHolder extends RecyclerView.ViewHolder {
        public ImageView indicatorView;

        public AdProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            indicatorView = (ImageView) itemView;
        }
    }

    /**
     * Replaces both counts and rebinds all items, since any indicator may change state and the
     * item count itself may change.
     */
    public void updateProgress(int completedCount,int totalCount){
        this.completedCount = completedCount ;
        this.totalCount = totalCount ;
        notifyDataSetChanged();
    }
}
