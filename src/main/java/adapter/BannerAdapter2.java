/*
 * Shows a list of banner images. Each bound row hides its video view, shows a rounded image and
 * loads the item's image URL plus a thumbnail suffix into it with Glide, with a default picture
 * while loading. `setItems` replaces the backing list and forces a full rebind, and `getItemCount`
 * reports that list's size.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConstants;
import app.playback.DensityUtil;
import app.playback.NavUtils;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.MoreinteigBean;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

public class BannerAdapter2 extends RecyclerView.Adapter<BannerAdapter2.BannerHolder> {
    private Activity activity;
    private ArrayList<MoreinteigBean> items = new ArrayList<>();
    public BannerAdapter2(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        // The tag is rewritten on every bind because a recycled holder may still carry the
        // position of the item it showed before.
        holder.rootView.setTag(position);
        // The video view is hidden and the image is shown on every bind, so a recycled row never
        // keeps a different visibility state.
        holder.videoView.setVisibility(View.GONE);
        holder.bannerImage.setVisibility(View.VISIBLE);
        // The 17 dp radius is converted to pixels for the current screen density before it is
        // applied to the image.
        int corners = DensityUtil.dpToPx(activity, 17.0F);
        NavUtils.setCornerRadius(holder.bannerImage, corners);
        // The suffix is appended as plain text, so a null image URL becomes the text "null"
        // followed by the suffix.
        Glide.with(activity).load(items.get(position).getImg_url()+AppConstants.thumbnail750Suffix).placeholder(R.mipmap.skit_banner_default_bg).into(holder.bannerImage);
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skit_reserve_banner_layout_item, parent, false);
        return new BannerHolder(rootView);
    }

    /**
     * The list is copied into the adapter's own list. A null argument just leaves the banner
     * empty.
     */
    public void setItems(ArrayList<MoreinteigBean> list){
        this.items.clear();
        if (list!= null){
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's root, image and video views, each looked up once when the holder is created.
     */
    public static class BannerHolder extends RecyclerView.ViewHolder {

        private RoundedImageView bannerImage;
        private TXCloudVideoView videoView;
        private View rootView;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            bannerImage = itemView.findViewById(R.id.iv_banner_image);
            videoView = itemView.findViewById(R.id.video_view);
        }
    }
}
