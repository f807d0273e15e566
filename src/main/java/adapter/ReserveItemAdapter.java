/*
 * Shows reservation items as thumbnail images. Tapping an image opens CommonActivity with the
 * reserve action code and that item's id as a string. setReserves replaces the list and redraws
 * it.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConstants;
import app.config.EventCodes;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.HomeReserveBean;
import com.elnenex.shortvideo.ui.activity.CommonActivity;

import java.util.ArrayList;

public class ReserveItemAdapter extends RecyclerView.Adapter<ReserveItemAdapter.ReserveViewHolder> {

    public Activity activity;
    /**
     * The adapter's own copy of the items, refilled only by setReserves.
     */
    public ArrayList<HomeReserveBean> reserves = new ArrayList<>();

    public ReserveItemAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Passing null clears the items.
     */
    public void setReserves(ArrayList<HomeReserveBean> reserveBeans) {
        reserves.clear();
        if (reserveBeans != null) {
            reserves.addAll(reserveBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ReserveViewHolder holder, int position) {
        final HomeReserveBean reserve = reserves.get(position);

        // The 350 thumbnail suffix is appended to the item's image URL, with a default background
        // until the image loads.
        Glide.with(activity).load(reserve.getImg() + AppConstants.thumbnail350Suffix).placeholder(R.mipmap.skit_list_default_bg).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is converted to a String because it is passed as the single string
                // argument of the intent.
                activity.startActivity(CommonActivity.createIntentWithArg(activity, EventCodes.dramaReserveAction, String.valueOf(reserve.getId())));
            }
        });
    }

    @NonNull
    @Override
    public ReserveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_reserve_item, parent, false);
        return new ReserveViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return reserves.size();
    }

    public static class ReserveViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;

        public ReserveViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_item_reserve_image);
        }
    }
}
