/*
 * Lists the user's saved short dramas as cards with cover, title, episode progress, category tags
 * and a collect toggle, followed by one footer row that shows load state. setItems replaces the
 * list and appendItems extends it. The footer always sits at position items.size(), and
 * setLoadState redraws only that row. editMode shows a delete icon on each card and stops taps
 * from opening the player. selectMode and selectedIds track the chosen cards by their operate id,
 * stored as strings. A collect toggle restyles the card at once, then sends a request and a
 * tracking event.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.PlayletApi;
import app.api.RechargeEventTracker;
import app.config.AppConfig;
import app.config.AppConstants;
import app.playback.DensityUtil;
import app.playback.Logger;
import app.playback.NavUtils;
import app.playback.ResourceUtils;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.SkitBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的列表适配器
 */
public class PlayAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * View type ids. Any position at or past items.size() is the footer.
     */
    public int viewTypeItem = 1;
    public int viewTypeFooter = 2;
    public ArrayList<SkitBean> items = new ArrayList<>();
    /**
     * Operate ids of the selected cards, kept as strings so contains and remove compare them by
     * value.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * While true, every card that binds is marked checked and its id added, so the selection grows
     * as rows bind.
     */
    public boolean selectMode;
    // 0: 加载中, 1: 加载完成, 2: 没有更多
    public int loadState = 1;

    public boolean editMode; // 是否进入编辑模式

    public PlayAdapter2(Activity activity) {
        this.activity = activity;
    }

    /**
     * items must not be null, because addAll throws on null. The full refresh also rebinds the
     * footer.
     */
    public void setItems(ArrayList<SkitBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every row, including the footer, which has moved to the new
     * items.size().
     */
    public void appendItems(ArrayList<SkitBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A span lookup is needed only with a grid. The footer takes all columns so it isn't
        // squeezed into one cell; each card takes one column.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == viewTypeFooter) { // 如果是Footer就占一行
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the same position test as getItemViewType, so each cast matches the holder type
        // that was created for that position.
        if (position < items.size()) {
            bindItem((DramaViewHolder) holder, position);
        } else {
            bindFooter((LoadMoreViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so even an empty list shows one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < items.size()) {
            return viewTypeItem;
        }
        return viewTypeFooter;
    }


    /**
     * Only the footer changes, so only position items.size() is notified. Values other than 0, 1
     * and 2 leave the footer views as they were.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // footerView状态
        notifyItemChanged(items.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == viewTypeItem) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_play_item, parent, false);
            return new DramaViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.skit_footview_load_more, parent, false);
            return new LoadMoreViewHolder(itemView);
        }
    }


    public final void bindFooter(LoadMoreViewHolder holder, int position) {
        holder.rootView.setVisibility(View.GONE);
        switch (loadState) {
            case 0: // 加载中
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.notMoreLayout.setVisibility(View.GONE);
                holder.hintText.setText(ResourceUtils.getString2(activity, R.string.skit_loading));
                break;
            case 1: // 加载完成
                holder.loadingLayout.setVisibility(View.GONE);
                holder.notMoreLayout.setVisibility(View.VISIBLE);
                holder.hintText.setText(ResourceUtils.getString2(activity, R.string.skit_load_comple));
                break;
            case 2: // 没有更多
                holder.loadingLayout.setVisibility(View.GONE);
                holder.notMoreLayout.setVisibility(View.VISIBLE);
                holder.hintText.setText(ResourceUtils.getString2(activity, R.string.skit_not_more));
                break;
        }
    }

    public final void bindItem(DramaViewHolder holder, int i) {
        SkitBean item = items.get(i);
        Logger.i("selectDelAll :" + item);
        // Loads the cover with the thumbnail suffix appended to its URL; the placeholder shows
        // until the image arrives.
        Glide.with(activity).load(item.getCover_url() + AppConstants.thumbnail350Suffix)
                .placeholder(R.mipmap.skit_list_default_bg).into(holder.coverImage);

        holder.titleText.setText(item.getName());
        // The format string gets the current episode and then the total.
        String num = String.format(ResourceUtils.getString2(activity, R.string.skit_mylist_episode), item.getAnthology_num(), item.getAnthology_total());
        holder.episodeText.setText(num);

        // Button styling is set from is_collect on every bind, because a recycled holder still
        // carries the previous card's look.
        if (item.getIs_collect() == 1) { // item被收藏
            holder.collectButton.setBackgroundResource(R.mipmap.skit_mylist_collected);
            holder.collectButton.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
            holder.collectButton.setText(ResourceUtils.getString2(activity, R.string.skit_mylist_item_collected));
        } else { // item未被收藏
            holder.collectButton.setBackgroundResource(R.mipmap.skit_mylist_un_collect);
            holder.collectButton.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
            holder.collectButton.setText(ResourceUtils.getString2(activity, R.string.skit_mylist_item_collect));
        }
        holder.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item is the same object as items.get(i) at bind time, so the flag flipped below
                // is the one this check reads on the next click, and clicks alternate between the
                // two branches. The button is restyled before the request is sent.
                if (item.getIs_collect() == 1) { // item被收藏
                    items.get(i).setIs_collect(0);
                    holder.collectButton.setBackgroundResource(R.mipmap.skit_mylist_un_collect);
                    holder.collectButton.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_gold));
                    holder.collectButton.setText(ResourceUtils.getString2(activity, R.string.skit_mylist_item_collect));

                    // 取消收藏
                    PlayletApi.getInstance().shortOperate(activity, item.getId(), item.getPlaylet_anthology_id(),
                            1, 1, null);

                    // The request above and the one in the other branch differ only in their fifth
                    // argument.
                    Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_mylist_collected_hint), Toast.LENGTH_SHORT).show();
                    // 埋点
                    HashMap<String, Object> properties = new HashMap<>();
                    // Both events send the same three keys. AppConfig.currentUser must be set before a
                    // click, or getUserid throws.
                    properties.put("user_id", AppConfig.currentUser.getUserid());
                    properties.put("playlet_id", item.getId());
                    properties.put("drama_id", item.getPlaylet_anthology_id());
                    RechargeEventTracker.getInstance().trackEvent(activity, "CancelCollection", properties);
                } else { // item未被收藏
                    items.get(i).setIs_collect(1);
                    holder.collectButton.setBackgroundResource(R.mipmap.skit_mylist_collected);
                    holder.collectButton.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
                    holder.collectButton.setText(ResourceUtils.getString2(activity, R.string.skit_mylist_item_collected));

                    // 设置收藏
                    PlayletApi.getInstance().shortOperate(activity, item.getId(), item.getPlaylet_anthology_id(),
                            1, 0, null);
                    Toast.makeText(activity, ResourceUtils.getString2(activity, R.string.skit_mylist_collect_hint), Toast.LENGTH_SHORT).show();
                    // 埋点
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("user_id", AppConfig.currentUser.getUserid());
                    properties.put("playlet_id", item.getId());
                    properties.put("drama_id", item.getPlaylet_anthology_id());
                    RechargeEventTracker.getInstance().trackEvent(activity, "AddToCollection", properties);
                }

            }
        });

        // getCategoryList must not be null. An empty list hides the tag row, so a recycled holder
        // doesn't show the previous card's tags.
        ArrayList<String> tags = item.getCategoryList();
        if (tags.size() > 0) {
            // A new TagAdapter is made on each bind, with grey rounded tag backgrounds. The
            // spacing decoration is added only on a holder's first bind so spacing doesn't stack.
            TagAdapter tagAdapter = new TagAdapter(activity, 3,
                    R.drawable.skit_shape_round_3dp_tag_bg_grey);
            holder.tagRecyclerView.setAdapter(tagAdapter);
            tagAdapter.setTags(tags);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.tagRecyclerView.setLayoutManager(linearLayoutManager);
            if (holder.tagRecyclerView.getItemDecorationCount() == 0) {
                holder.tagRecyclerView.addItemDecoration(new SpaceItemDecoration2(0,
                        DensityUtil.dp2px(activity, 5f)));
            }
            holder.tagRecyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.tagRecyclerView.setVisibility(View.GONE);
        }
        if (editMode) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        // In select mode every bound card is checked and its id is added once, guarded by
        // contains. Otherwise checked is restored from selectedIds, so a recycled holder doesn't
        // keep the previous card's state.
        if (selectMode) {
            holder.checked = true;
            if (!selectedIds.contains(item.getOperate_id() + "")) {
                selectedIds.add(item.getOperate_id() + "");
            }
        } else {
            holder.checked = selectedIds.contains(item.getOperate_id() + "");
        }

        holder.titleText.setText(item.getName());
        // Row taps go through openPlayer, which does nothing in edit mode.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayer(item);
            }
        });

        // checked is set on every bind from selectMode or selectedIds. Each toggle adds or removes the id so
        // the list follows the flag.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.checked = !holder.checked;
                if (holder.checked) {
                    selectedIds.add(item.getOperate_id() + "");
                } else {
                    selectedIds.remove(item.getOperate_id() + "");
                }
            }
        });

    }

    /**
     * Copies the five fields the player needs into a new VideoBean and starts playback, passing
     * false as the third argument. It is skipped in edit mode, where taps only affect selection.
     */
    public final void openPlayer(SkitBean bean) {
        if (!editMode) {
            VideoBean data = new VideoBean();
            data.setId(bean.getId());
            data.setDesc(bean.getDesc());
            data.setCover_url(bean.getCover_url());
            data.setAnthology_num(bean.getAnthology_num());
            data.setPlaylet_anthology_id(bean.getPlaylet_anthology_id());
            NavUtils.startPlay(activity, data, false);
        }
    }


    /**
     * Looks up the card views by id once per holder.
     */
    public static class DramaViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public RoundedImageView coverImage;
        public RoundedImageView deleteIcon;
        public TextView titleText;
        public Button collectButton;
        public TextView episodeText;
        public RecyclerView tagRecyclerView;

        /**
         * Selection flag for the card currently bound. It is rewritten on every bind and flipped
         * by the delete icon.
         */
        public boolean checked;

        public DramaViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            coverImage = itemView.findViewById(R.id.iv_item_horizontal_image);
            deleteIcon = itemView.findViewById(R.id.iv_item_del);
            titleText = itemView.findViewById(R.id.tv_drama_title);
            collectButton = itemView.findViewById(R.id.bt_collect);
            episodeText = itemView.findViewById(R.id.tv_drama_num);
            tagRecyclerView = itemView.findViewById(R.id.recyclerview);
        }
    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole footer view, the same object as itemView.
         */
        public View rootView;
        public ImageView loadingIcon;
        public LinearLayout loadingLayout;
        public LinearLayout notMoreLayout;
        public TextView hintText;

        public LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            notMoreLayout = rootView.findViewById(R.id.ll_not_more);
            loadingLayout = rootView.findViewById(R.id.ll_loading);
            loadingIcon = rootView.findViewById(R.id.iv_loading);
            hintText = rootView.findViewById(R.id.tv_hint);
        }
    }
}
