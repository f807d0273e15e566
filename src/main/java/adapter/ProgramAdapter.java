/*
 * Binds SkitBean entries into small list cards, each with a cover thumbnail, title and first
 * category, and opens the chosen title as a video on tap. setData copies the given list into the
 * adapter's own list and rebinds everything.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConstants;
import app.playback.Logger;
import app.playback.NavUtils;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.SkitBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;

import java.util.ArrayList;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.HorizontalSkitViewHolder> {
    /**
     * Filled only through setData, which clears it first. getItemCount and onBindViewHolder read
     * it by position.
     */
    public ArrayList<SkitBean> skitList = new ArrayList<>();
    public Activity activity;

    public ProgramAdapter(Activity context){
        this.activity = context;
    }

    /**
     * A null list clears the adapter rather than failing.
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
    public HorizontalSkitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.skit_adapter_horizonal_item, parent, false);
        return new HorizontalSkitViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalSkitViewHolder holder, int position) {
        SkitBean skitBean = skitList.get(position);
        // The cover URL gets AppConstants.thumbnail350Suffix appended, and the list placeholder
        // shows while the image loads.
        Glide.with(activity).load(skitBean.getImg()+AppConstants.thumbnail350Suffix).placeholder(R.mipmap.skit_list_default_bg).into(holder.imageView);
        Logger.i("skitBean.getImg()dd:"+skitBean.getImg());
        holder.titleView.setText(skitBean.getName());
        // Only the first category is displayed. An empty list hides the view, so a recycled holder
        // does not keep an old category.
        if(skitBean.getCategoryList().size()>0){
            holder.categoryView.setText(skitBean.getCategoryList().get(0));
            holder.categoryView.setVisibility(View.VISIBLE);
        }else{
            holder.categoryView.setVisibility(View.GONE);
        }
        // The VideoBean carries only the id, description, name and cover URL from the SkitBean,
        // and is passed to NavUtils.openVideo with false as the last argument.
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

    public static class HorizontalSkitViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;
        public TextView titleView;
        public TextView categoryView;

        public HorizontalSkitViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_item_vertical_image);
            titleView = itemView.findViewById(R.id.tv_item_title);
            categoryView = itemView.findViewById(R.id.tv_category);

        }
    }
}
