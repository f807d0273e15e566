/*
 * Lists consume records grouped under string titles, followed by one footer row that shows the
 * load state. Group rows come first, in the map's insertion order. Each group row holds a title
 * and a nested vertical list filled by a new RecordAdapter. getItemViewType, onCreateViewHolder
 * and onBindViewHolder all use the same split: positions below the group count are groups, and the
 * one position after them is the footer.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.DensityUtil;
import app.playback.Logger;
import app.playback.ResourceUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.ConsumeRecordBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConsumeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    /**
     * View type id for group rows; onCreateViewHolder compares against it, and every other type
     * gets the footer.
     */
    public int VIEW_TYPE_ITEM = 1;
    public int VIEW_TYPE_FOOTER = 2;
    /**
     * Footer state read by bindFooter: 0 loading, 1 load complete, 2 no more data. Any other value
     * leaves the footer views as they were.
     */
    public int loadState = 1;

    /**
     * Insertion order matters because bindGroup finds a group by counting entries up to the
     * position.
     */
    public LinkedHashMap<String, ArrayList<ConsumeRecordBean>> groups = new LinkedHashMap<>();

    /**
     * Passed to each RecordAdapter as its mode: 0 shows coins, any other value shows bonus.
     */
    public int tabType;

    public ConsumeRecordAdapter(Activity activity, int tabType) {
        this.activity = activity;
        this.tabType = tabType;

    }

    /**
     * Replaces all groups. Passing null leaves no groups, but the footer row still remains.
     */
    public void setData(LinkedHashMap<String, ArrayList<ConsumeRecordBean>> data) {
        groups.clear();
        if (data != null) {
            groups.putAll(data);
        }
        notifyDataSetChanged();
    }

    public final void bindFooter(FooterViewHolder holder, int position) {
        // Hides the whole footer item view first; the switch then only chooses which inner layout
        // is visible and which text it shows.
        holder.itemView.setVisibility(View.GONE);
        switch (loadState) {
            case 0:
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.notMoreLayout.setVisibility(View.GONE);
                holder.hintText.setText(ResourceUtils.getString2(activity, R.string.skit_loading));

                break;
            case 1: //加载完成
                holder.loadingLayout.setVisibility(View.GONE);
                holder.notMoreLayout.setVisibility(View.VISIBLE);
                holder.hintText.setText(ResourceUtils.getString2(activity, R.string.skit_load_comple));

                break;
            case 2: //没有更多数据
                holder.loadingLayout.setVisibility(View.GONE);
                holder.notMoreLayout.setVisibility(View.VISIBLE);
                holder.hintText.setText(ResourceUtils.getString2(activity, R.string.skit_not_more));
                break;
        }

    }

    public final void bindGroup(GroupViewHolder holder, int position) {
        ArrayList<ConsumeRecordBean> records = null;
        String title = "";
        int index = 0;
        // Walks the entries until it reaches the position, so each bind costs time that grows with
        // the group count. For example, position 2 takes the third key in insertion order.
        for (Map.Entry<String, ArrayList<ConsumeRecordBean>> map : groups.entrySet()) {
            if (index == position) {
                title = map.getKey();
                records = map.getValue();
                break;
            }
            index++;
        }


        // If no entry matches or the group is empty, nothing is set, and a recycled holder keeps
        // what it showed before.
        if (records != null && records.size() > 0) {
            holder.titleText.setText(title);

            RecordAdapter adapter = new RecordAdapter(activity, tabType);
            // The one-pixel divider is added only once, because recycled holders keep their
            // decorations.
            if (holder.recyclerView.getItemDecorationCount() == 0) {
                holder.recyclerView.addItemDecoration(new SpaceItemDecoration2(1, DensityUtil.dp2px(activity, 1)));
            }
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            holder.recyclerView.setAdapter(adapter);
            adapter.setRecords(records);

        }

    }


    @Override
    public int getItemCount() {
        // The extra row is the footer, so the count is at least 1 even with no data.
        return groups.size() + 1;
    }

    @Override
    public int getItemViewType(final int position) {
        // Logs on every call, and RecyclerView calls this often.
        Logger.i("getItemViewType:" + position + "  dataMap:" + groups.size());
        if (position < groups.size()) {
            return VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_FOOTER;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // Uses the same test as getItemViewType, so each cast matches the holder type that
        // onCreateViewHolder made for the position.
        if (position < groups.size()) {
            bindGroup((GroupViewHolder) holder, position);
        } else {
            bindFooter((FooterViewHolder) holder, position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(activity).inflate(R.layout.skit_record_fragment_item, parent, false);
            return new GroupViewHolder(v);
        } else {
            View v = LayoutInflater.from(activity).inflate(R.layout.skit_footview_load_more, parent, false);

            return new FooterViewHolder(v);
        }

    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public RecyclerView recyclerView;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_vertical_category_title);
            recyclerView = itemView.findViewById(R.id.recyclerview);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout notMoreLayout;
        public LinearLayout loadingLayout;
        public ImageView loadingIcon;
        public TextView hintText;
        public View itemView;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            notMoreLayout = itemView.findViewById(R.id.ll_not_more);
            loadingLayout = itemView.findViewById(R.id.ll_loading);
            loadingIcon = itemView.findViewById(R.id.iv_loading);
            hintText = itemView.findViewById(R.id.tv_hint);
        }
    }
}
