/*
 * Lists search results in one of two layouts, chosen by the hot flag: a ranking layout with rank
 * badges and collect counts, or a plain layout with descriptions. setData stores the flag and the
 * query together with the results. Each bind highlights the first case-insensitive match of the
 * query in the title, loads the cover thumbnail, fills up to three category tags through a nested
 * TagAdapter, and sets a tap that opens the player. Taps in ranking mode also send a tracking
 * event.
 */
package adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RechargeEventTracker;
import app.config.AppConfig;
import app.config.AppConstants;
import app.playback.DensityUtil;
import app.playback.NavUtils;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.SearchBean;
import com.elnenex.shortvideo.entity.bean.UserBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

    public Activity activity;
    public ArrayList<SearchBean> results = new ArrayList<>();
    /**
     * The hot flag applies to every row at once. The view type and the inflated layout are read
     * from it rather than from the position, so change it only through setData, which also
     * refreshes the list.
     */
    public boolean hot;
    /**
     * Must be non-null before any bind, since onBindViewHolder lowercases it.
     */
    public String search;

    public SearchResultAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The old results are dropped and the elements of newData are copied in; newData itself must
     * be non-null.
     */
    public void setData(ArrayList<SearchBean> newData, boolean hot, String search) {

        this.hot = hot;
        this.search = search;

        results.clear();
        results.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning different types for the two modes stops holders inflated with one layout from
        // being reused for the other after setData switches hot.
        if (hot) {
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public SearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (hot) {
            View hotView = LayoutInflater.from(activity).inflate(R.layout.skit_search_adapter_hot_vertical_item, parent, false);
            return new SearchResultViewHolder(hotView);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.skit_search_adapter_vertical_item, parent, false);
            return new SearchResultViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultViewHolder holder, int position) {

        SearchBean bean = results.get(position);
        holder.desc.setText(bean.getDesc());

        //显示热榜型
        if (hot) {
            holder.desc.setVisibility(View.GONE);
            holder.collectIcon.setVisibility(View.VISIBLE);
            holder.collectNum.setVisibility(View.VISIBLE);
            holder.rankIcon.setVisibility(View.VISIBLE);
            // Positions 0–2 get their own rank icons and no number. Positions 3–9 get the generic
            // icon plus position + 1 as text, so position 4 shows "5". From position 10 on, both
            // the icon and the number are hidden.
            if (position == 0) {
                holder.rankNumber.setVisibility(View.GONE);
                holder.rankIcon.setBackgroundResource(R.mipmap.skit_search_rank1);
            } else if (position == 1) {
                holder.rankNumber.setVisibility(View.GONE);
                holder.rankIcon.setBackgroundResource(R.mipmap.skit_search_rank2);
            } else if (position == 2) {
                holder.rankNumber.setVisibility(View.GONE);
                holder.rankIcon.setBackgroundResource(R.mipmap.skit_search_rank3);
            } else if (position < 10) {
                holder.rankNumber.setVisibility(View.VISIBLE);
                holder.rankNumber.setText(String.valueOf(position + 1));
                holder.rankIcon.setBackgroundResource(R.mipmap.skit_search_rank);
            } else {
                holder.rankNumber.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.GONE);
            }

        } else {
            holder.desc.setVisibility(View.VISIBLE);
            holder.collectNum.setVisibility(View.GONE);
            holder.collectIcon.setVisibility(View.GONE);
            holder.rankIcon.setVisibility(View.GONE);
            holder.rankNumber.setVisibility(View.GONE);
        }
        // Both texts are set in either mode; in the plain layout their views are already hidden.
        holder.collectNum.setText(formatCount(bean.getCollect_num()));
        holder.rankNumber.setText(String.valueOf(position + 1));

        String str = bean.getName();
        // Both strings are lowercased to find the first match, and the indices found are then
        // applied to the original name. Example: with name "Love Story" and search "story", the
        // index is 5, giving "Love <font color='#E9D7BA'>Story</font>". An empty query matches at
        // index 0 and wraps an empty span, so the title reads unchanged.
        String search = this.search.toLowerCase();
        String str2 = str.toLowerCase();

        if (str2.contains(search)) {
            int index = str2.indexOf(search);
            String prefix = str.substring(0, index) + "<font color='#E9D7BA'>" + str.substring(index, index + this.search.length()) + "</font>" + str.substring(index + this.search.length());
            holder.title.setText(Html.fromHtml(prefix));
        } else {
            holder.title.setText(bean.getName());
        }

        // The placeholder shows until the thumbnail URL (cover URL plus the fixed suffix) finishes
        // loading.
        Glide.with(activity)
                .load(results.get(position).getCover_url() + AppConstants.thumbnail350Suffix)
                .placeholder(R.mipmap.skit_play_new_default_bg)
                .into(holder.cover);

        holder.root.setOnClickListener(v -> {
            // The player receives only the id, description, cover and name; other VideoBean fields
            // keep their defaults.
            VideoBean videoBean = new VideoBean();
            videoBean.setId(bean.getId());
            videoBean.setDesc(bean.getDesc());
            videoBean.setCover_url(bean.getCover_url());
            videoBean.setName(bean.getName());
            NavUtils.playVideo(activity, videoBean, false);

            // Only hot-chart clicks are tracked. user_id is added only when AppConfig.currentUser is set.
            if (hot) {
                HashMap<String, Object> map = new HashMap<>();
                // The user_id key is present only when a current user is set; drama_name and
                // playlet_id are sent every time.
                UserBean user = AppConfig.currentUser;
                if (user != null) {
                    map.put("user_id", user.getUserid());
                }
                map.put("drama_name", bean.getName());
                map.put("playlet_id", bean.getId());
                RechargeEventTracker.getInstance().trackEvent(activity, "DramaRankingclick", map);
            }
        });

        // The category list must be non-null. An empty list hides the tag row.
        if (bean.getCategoryList().size() > 0) {

            // A new TagAdapter is created on each bind and capped at three tags. The layout
            // manager is also replaced on each bind.
            TagAdapter tagAdapter = new TagAdapter(activity, 3, R.drawable.skit_shape_round_3dp_tag_bg_grey);
            holder.tagList.setAdapter(tagAdapter);
            tagAdapter.setTags(bean.getCategoryList());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.tagList.setLayoutManager(linearLayoutManager);
            // Recycled holders keep their decorations, so this check stops a new 5dp spacing
            // decoration from stacking on every rebind.
            if (holder.tagList.getItemDecorationCount() == 0) {
                holder.tagList.addItemDecoration(new SpaceItemDecoration2(0, DensityUtil.dp2px(activity, 5)));
            }
            holder.tagList.setVisibility(View.VISIBLE);
        } else {
            holder.tagList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * 格式化数字，将其转换为带有"k"单位的字符串。
     */
    public static String formatCount(int count) {
        // The integer part is the thousands, with one decimal digit truncated, not rounded.
        // Examples: 999 → "999", 1250 → "1.2k", 1999 → "1.9k", 3050 → "3k" (a zero tenth is
        // dropped), 12345 → "12.3k". Negative counts fail the test and are returned as plain
        // digits.
        if (count / 1000 > 0) {
            // 计算整数部分
            int integerPart = count / 1000;
            // 计算小数部分
            int decimalPart = count % 1000 / 100;
            if (decimalPart > 0) {
                return integerPart + "." + decimalPart + "k"; // 例如 1.2k
            } else {
                return integerPart + "k"; // 例如 3k
            }
        } else {
            return String.valueOf(count); // 直接返回数字
        }
    }

    /**
     * One holder type serves both layouts, so both layouts are bound through the same set of view
     * ids.
     */
    public static class SearchResultViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root;
        public RoundedImageView cover;
        public TextView title, collectNum, rankNumber, desc;
        public ImageView collectIcon;

        public ImageView rankIcon;

        public RecyclerView tagList;

        public SearchResultViewHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.ll_search_root);
            cover = itemView.findViewById(R.id.iv_item_horizontal_image);
            title = itemView.findViewById(R.id.tv_drama_title);
            collectIcon = itemView.findViewById(R.id.iv_collect);
            collectNum = itemView.findViewById(R.id.tv_collect_num);
            rankNumber = itemView.findViewById(R.id.tv_rank);
            desc = itemView.findViewById(R.id.tv_desc);
            rankIcon = itemView.findViewById(R.id.iv_rank);
            tagList = itemView.findViewById(R.id.recyclerview);
        }


    }
}
