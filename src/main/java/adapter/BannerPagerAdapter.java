/*
 * Shows reservation banners as images loaded through Glide with a thumbnail suffix added to each
 * URL. Tapping a banner opens FlowLayoutActivity with that banner and the navigator's current
 * playback time. setBanners replaces the list and redraws it, and every bind resets the holder to
 * image mode.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bonus.DramaReserveFragment;
import app.config.AppConstants;
import app.playback.Logger;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.ReserveInfoBean;
import com.elnenex.shortvideo.ui.activity.FlowLayoutActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

public class BannerPagerAdapter extends RecyclerView.Adapter<BannerPagerAdapter.BannerViewHolder> {

    public Activity activity;

    public DramaReserveFragment navigator;
    /**
     * The adapter's own copy of the banners, refilled only by setBanners.
     */
    public ArrayList<ReserveInfoBean.BannerBean> banners = new ArrayList<>();

    public BannerPagerAdapter(Activity activity, DramaReserveFragment navigator) {
        this.activity = activity;
        this.navigator = navigator;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, final int position) {
        final ReserveInfoBean.BannerBean banner = banners.get(position);
        holder.itemView.setTag(position);
        // Every bind hides the video view and shows the image, so a recycled holder always starts
        // out in image mode.
        holder.videoView.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.VISIBLE);
        // The thumbnail suffix is appended to the banner's image URL, and the default background
        // shows until the load finishes.
        Glide.with(activity).load(banners.get(position).getImg_url() + AppConstants.thumbnail750Suffix).placeholder(R.mipmap.skit_banner_default_bg).into(holder.imageView);
        // The listener captures the banner object itself rather than reading the list again on
        // click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFullscreen(banner);
            }
        });

    }

    /**
     * Does nothing if the activity or navigator is null, or if the activity is finishing.
     * Otherwise it builds the intent from the banner and the navigator's playback time at the
     * moment of the click.
     */
    public void openFullscreen(ReserveInfoBean.BannerBean banner) {
        Logger.i("fullscreen");
        if (activity == null || navigator == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = FlowLayoutActivity.createIntent(activity, banner, navigator.getPlaybackTime());
        activity.startActivity(intent);
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skit_reserve_banner_layout_item, parent, false);
        return new BannerViewHolder(itemView);
    }

    /**
     * Passing null clears the banners and leaves the adapter empty.
     */
    public void setBanners(ArrayList<ReserveInfoBean.BannerBean> bannerBeans) {
        banners.clear();
        if (bannerBeans != null) {
            banners.addAll(bannerBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public RoundedImageView imageView;
        public TXCloudVideoView videoView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.iv_banner_image);
            videoView = itemView.findViewById(R.id.video_view);
        }
    }
}
