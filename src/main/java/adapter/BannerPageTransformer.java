/*
 * Supplies the pages of a banner carousel from BannerBean entries through the library's
 * BaseBannerAdapter, using one fixed layout for every page. Each page shows a title and a cover
 * image, optionally framed by a border image. A tap on the cover is routed by the banner's
 * jump_type to a video, an external link or an app tab.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.AppConstants;
import app.playback.DensityUtil;
import app.playback.NavUtils;
import app.playback.ShareHelper;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.BannerBean;
import com.elnenex.shortvideo.entity.bean.VideoBean;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * Binds banner items through BaseBannerAdapter. bindData fills one banner view and sets its click
 * action.
 */
public class BannerPageTransformer extends BaseBannerAdapter<BannerBean> {
    public Activity activity;
    public BannerPageTransformer(Activity activity){
        this.activity = activity ;
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skit_banner_layout_item;
    }

    @Override
    public BaseViewHolder<BannerBean> createViewHolder(@NonNull ViewGroup parent, View v, int i) {
        // No custom holder is needed, because bindData looks up each view through the holder's
        // findViewById.
        return new BaseViewHolder<>(v);
    }


    @Override
    public void bindData(BaseViewHolder<BannerBean> holder, BannerBean skitBean, int position, int real_position) {
        TextView tvNameView = holder.findViewById(R.id.tv_banner_title);
        ImageView bannerBorder = holder.findViewById(R.id.iv_banner_border);
        RoundedImageView imageView = holder.findViewById(R.id.iv_banner_image);
        // An empty border URL clears the cover's margins and hides the frame. Otherwise the frame
        // image is loaded and the cover is inset 10 dp on the top and sides and 5 dp at the
        // bottom. Margins are set in both branches because pages are reused for other banners.
        if(TextUtils.isEmpty(skitBean.getBorder())){
            bannerBorder.setVisibility(View.GONE);
            FrameLayout.LayoutParams cardViewParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            cardViewParams.setMargins(0, 0, 0, 0);
            imageView.setLayoutParams(cardViewParams);
        }else{
            Glide.with(activity).load(skitBean.getBorder()+ AppConstants.thumbnail1000Suffix).into(bannerBorder);
            int padding = DensityUtil.dpToPx(activity, 10);
            int padding5 = DensityUtil.dpToPx(activity, 5);
            FrameLayout.LayoutParams cardViewParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            cardViewParams.setMargins(padding, padding, padding, padding5);
            imageView.setLayoutParams(cardViewParams);
            bannerBorder.setVisibility(View.VISIBLE);
        }


        ImageView startIcon = holder.findViewById(R.id.iv_banner_start);
        tvNameView.setText(skitBean.getTitle());
        Glide.with(activity).load(skitBean.getImg_url() + AppConstants.thumbnail1000Suffix).placeholder(R.mipmap.skit_banner_default_bg).into(imageView);

        if(skitBean.getJump_type()==1){
            startIcon.setVisibility(View.GONE);
        }else{
            startIcon.setVisibility(View.GONE);
        }
        // The lambda captures this page's BannerBean, so each tap routes the item currently bound.
        imageView.setOnClickListener(v->{
            onBannerClick(skitBean,v);
        });
    }

    /**
     * Jump type 0 builds a VideoBean from playlet_id, title, playlet_anthology_id and the image
     * URL, then opens it. Type 1 opens jump_url only when it is non-empty. Type 2 opens the tab
     * named by AppConstants.tabBanner. Any other value does nothing.
     */
    private void onBannerClick(BannerBean bannerBean,View v){
        if(bannerBean.getJump_type()==0){
            VideoBean videoBean = new VideoBean();
            videoBean.setId(bannerBean.getPlaylet_id());
            videoBean.setName(bannerBean.getTitle());
            videoBean.setPlaylet_anthology_id(bannerBean.getPlaylet_anthology_id());
            videoBean.setCover_url(bannerBean.getImg_url());
            NavUtils.openVideo(activity,videoBean,false);
        }else if(bannerBean.getJump_type()==1){
            //外链
            if(!TextUtils.isEmpty(bannerBean.getJump_url()) && bannerBean.getJump_url().length()>0){
                ShareHelper.openUrl(activity,bannerBean.getJump_url(),false);
            }
        }else if(bannerBean.getJump_type()==2){
            NavUtils.openTab(activity,AppConstants.tabBanner);
        }

    }


}
