/*
 * Draws one row per consume record, with a name, an optional description, a time and a signed
 * amount. mode chooses whether the amount is the coins or the bonus field. A positive amount gets
 * a plus sign and one color, and zero or a negative amount gets the other color. The divider is
 * hidden on the last row only.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.ResourceUtils;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.ConsumeRecordBean;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {
    public final Activity activity;
    public final List<ConsumeRecordBean> records = new ArrayList<>();
    /**
     * 0 shows coins; any other value shows bonus.
     */
    public int mode;


    public RecordAdapter(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Passing null clears the rows.
     */
    public void setRecords(List<ConsumeRecordBean> recordBeans) {
        records.clear();
        if (recordBeans != null) {
            records.addAll(recordBeans);
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        final ConsumeRecordBean bean = records.get(position);
        // Records of type 11 show the playlet name and a formatted unlock line with the episode
        // number. All other types show their type name and hide that line.
        if (bean.getType() == 11) {
            holder.nameText.setText(bean.getPlaylet_name());
            String text = String.format(ResourceUtils.getString2(activity, R.string.skit_unlock_ep), bean.getAnthology_num());
            holder.descText.setText(text);
            holder.descText.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setText(bean.getType_name());
            holder.descText.setVisibility(View.GONE);
        }
        holder.timeText.setText(bean.getDisplay_datetime());

        // For example, coins 5 show as "+5" in the collected color, while coins -5 show as "-5"
        // and 0 shows as "0", both in the other color.
        if (mode == 0) {
            if (bean.getCoins() > 0) {
                holder.coinText.setText("+" + bean.getCoins());
                holder.coinText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
            } else {
                holder.coinText.setText(String.valueOf(bean.getCoins()));
                holder.coinText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_rewords_pack_valid));
            }
        } else {
            if (bean.getBonus() > 0) {
                holder.coinText.setText("+" + bean.getBonus());
                holder.coinText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_mylist_item_collected));
            } else {
                holder.coinText.setText(String.valueOf(bean.getBonus()));
                holder.coinText.setTextColor(ResourceUtils.getColor2(activity, R.color.skit_rewords_pack_valid));
            }
        }


        // The else branch restores the divider on recycled rows that were last before.
        if (position == records.size() - 1) {
            holder.indicator.setVisibility(View.GONE);
        } else {
            holder.indicator.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.skit_record_adapter_item, parent, false);
        return new RecordViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView descText;
        public TextView timeText;
        public TextView coinText;
        public View indicator;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            descText = itemView.findViewById(R.id.tv_desc);
            timeText = itemView.findViewById(R.id.tv_time);
            coinText = itemView.findViewById(R.id.tv_coin);
            indicator = itemView.findViewById(R.id.indicator);
        }
    }
}
