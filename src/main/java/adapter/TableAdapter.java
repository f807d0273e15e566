/*
 * Shows the page tabs of the episode dialog as text labels. The tab at selectedIndex is yellow and
 * the rest are white. Tapping a tab tells DramaSeriesDialog which position was chosen, and the
 * highlight moves only when setSelected is called.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DramaSeriesDialog;
import app.playback.ResourceUtils;

import com.elnenex.shortvideo.R;

import java.util.ArrayList;
import java.util.List;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.TableViewHolder> {

    public Activity activity;
    public DramaSeriesDialog listener;
    public ArrayList<String> names = new ArrayList<>();
    /**
     * Starts at 0, so the first tab is highlighted until setSelected changes it.
     */
    public int selectedIndex = 0;

    public TableAdapter(Activity activity, DramaSeriesDialog listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Appends to the names already held instead of replacing them, so each call adds to the count.
     */
    public void setNames(List<String> nameList) {
        names.addAll(nameList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TableViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Both branches set a color, so a recycled holder never keeps the previous highlight.
        if (position == selectedIndex) {
            holder.getTitle(holder).setTextColor(ResourceUtils.getColor2(activity, R.color.skit_yellow));
        } else {
            holder.getTitle(holder).setTextColor(ResourceUtils.getColor2(activity, R.color.skit_white));
        }
        holder.getTitle(holder).setText(names.get(position));
        holder.getTitle(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time. This adapter's highlight changes only
                // when setSelected is called.
                listener.selectPage(position);
            }
        });

        // Hides the divider after the last tab.
        if (position == names.size() - 1) {
            holder.getIndicator(holder).setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public TableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.skit_drama_series_dialog_table, parent, false);
        return new TableViewHolder(itemView);
    }

    /**
     * Redraws every tab so the old and new selections both repaint.
     */
    public void setSelected(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class TableViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView titleText;
        public View indicator;

        public TableViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleText = itemView.findViewById(R.id.tv_table);
            indicator = itemView.findViewById(R.id.indicator_view);
        }


        /**
         * Static accessors that take the holder explicitly rather than reading from this.
         */
        public static TextView getTitle(TableViewHolder holder) {
            return holder.titleText;
        }

        public static View getIndicator(TableViewHolder holder) {
            return holder.indicator;
        }

    }
}
