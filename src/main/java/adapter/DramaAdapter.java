/*
 * Draws one page of episode cells in the series grid. A cell's position plus 24 times the page
 * gives its absolute episode index. The cell whose index is one below currentIndex is highlighted
 * with a frame, an animated icon and yellow text. Locked episodes show a lock for users whose
 * is_vip isn't 1. A tap either plays the episode or asks DramaSeriesDialog to unlock it.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.dialog.DramaSeriesDialog;
import app.playback.ResourceUtils;

import com.bumptech.glide.Glide;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.DramaBean;

import java.util.ArrayList;
import java.util.List;

public class DramaAdapter extends RecyclerView.Adapter<DramaAdapter.DramaViewHolder> {

    public final Activity activity;
    public final ArrayList<DramaBean> dramas = new ArrayList<>();
    /**
     * The page number set by setDramas. It offsets cell positions into absolute episode indexes.
     */
    public int selectedPage;
    public final DramaSeriesDialog listener;
    /**
     * Compared as a 1-based number against the 0-based absolute index.
     */
    public int currentIndex;

    public DramaAdapter(Activity context, DramaSeriesDialog listener, int currentIndex) {
        this.activity = context;
        this.listener = listener;
        this.currentIndex = currentIndex;
    }

    /**
     * Copies the given list, and a null list throws in addAll.
     */
    public void setDramas(List<DramaBean> dramaList, int selectedPage) {
        dramas.clear();
        dramas.addAll(dramaList);
        this.selectedPage = selectedPage;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull DramaViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // each page shows 24 episodes
        final int absoluteIndex = position + selectedPage * 24;

        // For example, with currentIndex 26 on page 1, position 1 matches because 1 + 1 * 24 = 25
        // = 26 - 1.
        if (absoluteIndex == currentIndex - 1) {
            holder.itemView.setBackgroundResource(R.drawable.skit_shape_round_5dp_ep_stroke_bg);
            // Skips the animated icon load once the activity is null or finishing, since Glide
            // won't load into a finished activity.
            if (activity != null && !activity.isFinishing()) {
                Glide.with(activity).load(R.mipmap.skit_anthology_play_gif).into(holder.currentIcon);
            }
            holder.titleText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));
            holder.currentIcon.setVisibility(View.VISIBLE);
        } else {
            holder.currentIcon.setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(R.drawable.skit_shape_round_5dp_ep_bg);
        }
        DramaBean drama = dramas.get(position);

        holder.titleText.setText(String.valueOf(drama.getAnthology_num()));
        // The lock icon shows only when the episode is locked and the current user's is_vip isn't
        // 1.
        if (drama.isLock()) {
            if (AppConfig.currentUser.getIs_vip()==1) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the user's is_vip when the tap happens rather than at bind time. VIP users
                // and unlocked episodes play at once; locked ones for other users go to
                // unlockDrama with the bean and its absolute index.
                if (drama.isLock()) {
                    if (AppConfig.currentUser.getIs_vip()==1) {
                        listener.playEpisode(absoluteIndex);
                    } else {
                        listener.unlockDrama(drama, absoluteIndex);
                    }

                } else {
                    listener.playEpisode(absoluteIndex);
                }

            }
        });


    }

    @NonNull
    @Override
    public DramaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.skit_drama_series_dialog_drama, parent, false);
        return new DramaViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return dramas.size();
    }

    public static class DramaViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView currentIcon;
        public ImageView lockIcon;
        public View itemView;

        public DramaViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleText = itemView.findViewById(R.id.tv_drama);
            currentIcon = itemView.findViewById(R.id.iv_current_drama);
            lockIcon = itemView.findViewById(R.id.iv_drama_lock);
        }
    }
}
