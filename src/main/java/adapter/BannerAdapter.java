/*
 * Binds a list of SkitBean entries into large cards, each with a cover image, title, first
 * category and either an optional tag or a decorative border. setData copies the caller's list
 * into the adapter's own list and rebinds it. onBindViewHolder lays out each card according to
 * whether a border image URL is present. Tapping a cover builds a VideoBean from the item's fields
 * and hands it to NavUtils.openVideo.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConstants;
import app.playback.DensityUtil;
import app.playback.NavUtils;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.SkitBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;

import java.util.ArrayList;

/**
 * 新剧
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BigSkitViewHolder> {
    /**
     * The adapter's own list: setData clears and refills it, so later changes to the caller's list
     * do not reach the adapter.
     */
    public final ArrayList<SkitBean> skitList = new ArrayList<>();
    public final Activity activity;

    public BannerAdapter(Activity activity){
        this.activity = activity;
    }

    /**
     * A null argument leaves the list empty and clears the display.
     */
    public void setData(ArrayList<SkitBean> skitList){
        this.skitList.clear();
        if(skitList!=null){
            this.skitList.addAll(skitList);
        }
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BigSkitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_horizonal_big_item, parent, false);
        return new BigSkitViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull BigSkitViewHolder holder, int position) {
        SkitBean skitBean = skitList.get(position);
        // Without a border, the border view is hidden and the cover gets 3 dp side margins and a 6
        // dp top margin. With a border, the border image is loaded and the cover is inset 10 dp on
        // three sides and 4 dp at the bottom. Both branches set margins and visibility because
        // holders are recycled and would otherwise keep the previous card's layout.
        if(TextUtils.isEmpty(skitBean.getBorder())){
            holder.borderView.setVisibility(View.GONE);
            int padding6 = DensityUtil.dpToPx(activity, 6);
            FrameLayout.LayoutParams cardViewParams = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
            cardViewParams.setMargins(DensityUtil.dpToPx(activity, 3), padding6, DensityUtil.dpToPx(activity, 3), 0);
            holder.imageView.setLayoutParams(cardViewParams);
            holder.tagView.setVisibility(View.VISIBLE);
        }else{
            Glide.with(activity).load(skitBean.getBorder()+AppConstants.thumbnail750Suffix).into(holder.borderView);
            int padding10 = DensityUtil.dpToPx(activity, 10);
            FrameLayout.LayoutParams cardViewParams = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
            cardViewParams.setMargins(padding10, padding10, padding10, DensityUtil.dpToPx(activity, 4));
            holder.imageView.setLayoutParams(cardViewParams);
            holder.tagView.setVisibility(View.GONE);
            holder.borderView.setVisibility(View.VISIBLE);
        }

        Glide.with(activity).load(skitBean.getImg()+AppConstants.thumbnail750Suffix).placeholder(R.mipmap.skit_new_default_bg).into(holder.imageView);
        holder.titleView.setText(skitBean.getName());
        // Only the first category is shown, and an empty list hides the category view.
        if(skitBean.getCategoryList().size()>0){
            holder.categoryView.setText(skitBean.getCategoryList().get(0));
            holder.categoryView.setVisibility(View.VISIBLE);
        }else{
            holder.categoryView.setVisibility(View.GONE);
        }
        // This check sets the tag's final visibility, overriding the value set above: a label
        // image shows only when a label URL exists and there is no border.
        if(!TextUtils.isEmpty(skitBean.getLabel())  && TextUtils.isEmpty(skitBean.getBorder())) {
            Glide.with(activity).load(skitBean.getLabel()).into(holder.tagView);
            holder.tagView.setVisibility(View.VISIBLE);
        }else{
            holder.tagView.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind, so a click always uses the SkitBean bound at
        // the current position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoBean videoBean = new VideoBean();
                videoBean.setId(skitBean.getId());
                videoBean.setDesc(skitBean.getDesc());
                videoBean.setName(skitBean.getName());
                videoBean.setCover_url(skitBean.getCover_url());
                NavUtils.openVideo(activity,videoBean,false);
            }
        });

    }

    @Override
    public int getItemCount() {
        return skitList.size();
    }

    public static class BigSkitViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;
        public ImageView borderView;
        public TextView titleView;
        public TextView categoryView;
        public ImageView tagView;

        public BigSkitViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_item_vertical_image);
            titleView = itemView.findViewById(R.id.tv_item_title);
            categoryView = itemView.findViewById(R.id.tv_category);
            tagView = itemView.findViewById(R.id.iv_tag);
            borderView = itemView.findViewById(R.id.iv_banner_border);
        }
    }
}
