/*
 * Shows the episode list as swipeable pages, where each adapter position is one page of DramaBean
 * items. Each page is drawn as its own six-column grid with a new DramaAdapter, and cell clicks go
 * to the shared DramaSeriesDialog. The value stored as pageSize is passed to DramaAdapter as its
 * currentIndex argument. setPages replaces every page and redraws.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DramaSeriesDialog;
import app.playback.DensityUtil;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.DramaBean;

import java.util.ArrayList;
import java.util.List;

public class AnthologyPagerAdapter extends RecyclerView.Adapter<AnthologyPagerAdapter.PagerViewHolder> {
    public Activity activity;
    /**
     * One list of episodes per page. The list index is the adapter position, and that position is
     * also passed on as the page number.
     */
    public ArrayList<List<DramaBean>> pages = new ArrayList<>();
    public int pageSize;
    public DramaSeriesDialog listener;

    public AnthologyPagerAdapter(Activity activity, DramaSeriesDialog listener, int pageSize) {
        this.activity = activity;
        this.listener = listener;
        this.pageSize = pageSize;
    }


    /**
     * Copies the elements of the given list into pages rather than keeping the list itself, so
     * later changes to the caller's list don't show here.
     */
    public void setPages(ArrayList<List<DramaBean>> dramaBeans) {
        pages.clear();
        pages.addAll(dramaBeans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PagerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final List<DramaBean> dramas = pages.get(position);

        // A fresh inner adapter is made on every bind. The position handed to setDramas becomes
        // its selectedPage, which it uses to turn a cell position into an absolute episode index.
        DramaAdapter adapter = new DramaAdapter(activity, listener, pageSize);
        holder.recyclerView.setLayoutManager(new GridLayoutManager(activity, 6));
        // Recycled holders keep their decorations, so the spacing is added only once instead of
        // stacking up on each bind.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            // Spreads the screen width in dp, less 350, over the five gaps between six columns.
            // For example, a 400 dp screen gives (400 - 350) / 5 = 10 dp.
            int spaceWidth = (DensityUtil.px2dp(activity, DensityUtil.getScreenWidth(activity)) - 350) / 5;
            holder.recyclerView.addItemDecoration(new SpaceItemDecoration(6, DensityUtil.dp2px(activity, 10), DensityUtil.dp2px(activity, spaceWidth)));
        }
        holder.recyclerView.setAdapter(adapter);
        adapter.setDramas(dramas, position);
    }

    @NonNull
    @Override
    public PagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.skit_anthology_viewpage, parent, false);
        return new PagerViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class PagerViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public PagerViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerview);
        }
    }
}
