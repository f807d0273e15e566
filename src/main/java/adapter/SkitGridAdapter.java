/*
 * Shows a grid of skits followed by one footer cell for the load state. The item count is the
 * number of skits plus one, and getItemViewType separates items from the footer by position. Under
 * a GridLayoutManager the footer spans the whole row. Edit mode shows delete icons and disables
 * cover taps. Select mode marks each bound item and records its operate_id string in selectedIds,
 * which persists across binds. setLoadState refreshes only the footer cell.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConstants;
import app.playback.Logger;
import app.playback.NavUtils;
import app.playback.ResourceUtils;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.SkitBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;

import java.util.ArrayList;

public class SkitGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public static final int STATE_LOADING = 0;  //加载中
    public static final int STATE_COMPLETE = 1; //加载完毕
    public static final int STATE_ERROR = 2; //没有更多

    /**
     * The view types are instance fields. onCreateViewHolder and the span lookup compare against
     * them, so changing one value changes both checks.
     */
    public int viewTypeItem = 1;
    public int viewTypeFooter = 2;

    public ArrayList<SkitBean> items = new ArrayList<>();

    /**
     * Starts as STATE_COMPLETE, so the footer holds the completed text before any load is
     * reported.
     */
    public int loadState = STATE_COMPLETE;

    public boolean editMode;

    public boolean selectMode;

    /**
     * Ids are stored as strings built with "" + operate_id, so every add, remove and contains call
     * must use that same form.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();

    public SkitGridAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces all items; appendItems adds to the end instead. Both refresh the whole list.
     */
    public void setItems(ArrayList<SkitBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_grid_item, parent, false);
            return new SkitItemViewHolder(view);
        } else {
            View footView = LayoutInflater.from(activity).inflate(R.layout.skit_footview_load_more, parent, false);
            return new FootViewHolder(footView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when this adapter is
        // attached; otherwise the footer takes a single cell.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // With a span count of 3, the footer fills a full row of 3 columns while each
                    // item takes one.
                    return getItemViewType(position) == viewTypeFooter ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatching by position matches getItemViewType, so each cast receives the holder type
        // that onCreateViewHolder built for that position.
        if (position < items.size()) {
            bindItemViewHolder((SkitItemViewHolder) holder, position);
        } else {
            bindFootViewHolder((FootViewHolder) holder, position);
        }
    }

    public final void bindItemViewHolder(SkitItemViewHolder holder, int position) {

        SkitBean skit = items.get(position);

        Glide.with(activity)
                .load(skit.getCover_url() + AppConstants.thumbnail350Suffix)
                .placeholder(R.mipmap.skit_list_default_bg)
                .into(holder.cover);

        if (editMode) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }

        // In select mode, binding an item selects it and records its id. An item therefore joins
        // selectedIds only once it has been bound.
        if (selectMode) {
            holder.selected = true;
            // The contains check keeps each id from being added more than once.
            if (!selectedIds.contains("" + skit.getOperate_id())) {
                selectedIds.add("" + skit.getOperate_id());
            }
        } else {
            // Outside select mode, the holder only reflects whether the id is already recorded.
            holder.selected = selectedIds.contains("" + skit.getOperate_id());
        }

        holder.title.setText(skit.getName());
        // The format string receives the current episode number first, then the total.
        String episodeHint = String.format(ResourceUtils.getString2(activity, R.string.skit_mylist_episode), skit.getAnthology_num(), skit.getAnthology_total());
        holder.episodeText.setText(episodeHint);
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode, cover taps do nothing.
                if (!editMode) {
                    //前往播放
                    VideoBean bean = new VideoBean();
                    bean.setId(skit.getId());
                    bean.setDesc(skit.getDesc());
                    bean.setCover_url(skit.getCover_url());
                    bean.setAnthology_num(skit.getAnthology_num());
                    bean.setPlaylet_anthology_id(skit.getPlaylet_anthology_id());
                    NavUtils.playVideo(activity, bean, false);
                }
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection state lives on the holder; each bind sets it again from selectedIds.
                holder.selected = !holder.selected;
                // The toggle starts from holder.selected, which the bind derived from selectedIds,
                // so add and remove stay in step with the list; remove drops only the first equal
                // string.
                if (holder.selected) {
                    selectedIds.add("" + skit.getOperate_id());
                } else {
                    selectedIds.remove("" + skit.getOperate_id());
                }
            }
        });
    }

    public final void bindFootViewHolder(FootViewHolder holder, int position) {

        Logger.i("setLoadState bindViewHolderFoot:" + loadState);

        // The footer's root view is set GONE on each bind; the switch below changes only its child
        // layouts and the hint text.
        holder.rootView.setVisibility(View.GONE);

        // A state outside the three constants leaves the child views as the last bind left them.
        switch (loadState) {
            case STATE_LOADING:
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.notMoreLayout.setVisibility(View.GONE);
                holder.hintText.setText(ResourceUtils.getString2(activity, R.string.skit_loading));
                break;
            case STATE_COMPLETE:
                holder.loadingLayout.setVisibility(View.GONE);
                holder.notMoreLayout.setVisibility(View.VISIBLE);
                holder.hintText.setText(ResourceUtils.getString2(activity, R.string.skit_load_comple));
                break;
            case STATE_ERROR:
                holder.loadingLayout.setVisibility(View.GONE);
                holder.notMoreLayout.setVisibility(View.VISIBLE);
                holder.hintText.setText(ResourceUtils.getString2(activity, R.string.skit_not_more));
                break;
        }
    }


    @Override
    public int getItemCount() {
        Logger.i("GridAdapter:" + items.size());
        // The extra slot is the footer, so the count is 1 even when there are no items.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < items.size()) {
            return viewTypeItem;
        } else {
            return viewTypeFooter;
        }
    }

    public void appendItems(ArrayList<SkitBean> newItems) {
        // New items go after the existing ones, and the footer moves to the new items.size().
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setLoadState(int loadState) {
        Logger.i("setLoadState:" + loadState);
        this.loadState = loadState;
        // The footer sits at index items.size(), so only that cell rebinds. With 20 items, the
        // footer is position 20.
        notifyItemChanged(items.size());
    }

    public static class SkitItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds this cell's selection state; each bind sets it again, so it never carries over to
         * another skit.
         */
        public boolean selected;
        public RoundedImageView cover, deleteIcon;
        public TextView title, episodeText;

        public SkitItemViewHolder(@NonNull View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.iv_item_vertical_image);
            title = itemView.findViewById(R.id.tv_item_title);
            deleteIcon = itemView.findViewById(R.id.iv_item_del);
            episodeText = itemView.findViewById(R.id.tv_episode);
        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout notMoreLayout;
        public LinearLayout loadingLayout;
        public ImageView loadingIcon;
        public TextView hintText;

        public View rootView;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;
            notMoreLayout = itemView.findViewById(R.id.ll_not_more);
            loadingLayout = rootView.findViewById(R.id.ll_loading);
            loadingIcon = rootView.findViewById(R.id.iv_loading);
            hintText = rootView.findViewById(R.id.tv_hint);
        }

    }
}
