/*
 * Shows a full-width, 92dp-high popup with one video's title, episode number and cover, and lets
 * the user close it or start playback. The constructor inflates and binds the views before
 * configuring the window. bindVideo rebinds the same views to another video, and hide and show
 * slide the inner layout out of and back into view without dismissing the window. Both buttons
 * notify the optional DismissListener before dismissing, and the play button first passes the
 * current video to NavUtils.play.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.playback.NavUtils;
import app.playback.DensityUtil;
import app.playback.ResourceUtils;

import com.bumptech.glide.Glide;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.entity.bean.VideoBean;

import app.config.AppConstants;

public class EpisodePopup extends PopupWindow implements View.OnClickListener {
    /**
     * Video currently bound; bindVideo replaces it, and a tap on play reads it.
     */
    public VideoBean vObj;
    public DismissListener dismissListener;
    /**
     * Set by hide() and cleared by show(); both check it so that a repeated call does not start
     * the same slide again.
     */
    public boolean isHidden;
    public View mView;
    public Activity mContext;
    public FrameLayout idPopupLayout;
    public ImageView ivClose;
    public TextView tvTitle;
    public TextView tvDesc;
    public ImageView ivCover;
    public ImageView ivPlay;

    public EpisodePopup(Activity activity, VideoBean vObj) {
        this.mContext = activity;
        this.vObj = vObj;
        // initViews must run first because setupWindow installs the view it inflates as the window
        // content.
        this.initViews();
        this.setupWindow();
    }

    // Slides the popup content down out of view
    public void hide() {
        if (!this.isHidden) {
            if (this.idPopupLayout != null) {
                this.isHidden = true;
                // Offsets are relative to the layout's own size, so the Y offset going from 0 to
                // 1.0 moves it down by exactly its own height. Fill-after keeps it at the end
                // position, and only the drawing moves while the window stays shown.
                Animation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
                animation.setDuration(500L);
                animation.setFillAfter(true);
                animation.setRepeatCount(0);
                animation.setRepeatMode(2);
                this.idPopupLayout.startAnimation(animation);
            }
        }
    }

    public final void initViews() {
        this.mView = LayoutInflater.from(this.mContext).inflate(R.layout.skit_play_new_popup, (ViewGroup) null);
        this.idPopupLayout = ((FrameLayout) this.mView.findViewById(R.id.id_pop_layout));
        this.ivClose = ((ImageView) this.mView.findViewById(R.id.iv_close));
        this.ivPlay = ((ImageView) this.mView.findViewById(R.id.iv_play));
        this.tvTitle = ((TextView) this.mView.findViewById(R.id.tv_title));
        this.tvDesc = ((TextView) this.mView.findViewById(R.id.tv_desc));
        this.ivCover = ((ImageView) this.mView.findViewById(R.id.iv_cover));
        this.ivClose.setOnClickListener(this);
        this.ivPlay.setOnClickListener(this);
        this.tvTitle.setText(this.vObj.getName());
        // The episode-number format string is filled with the video's anthology number.
        String episodeText = String.format(ResourceUtils.getString2(this.mContext, R.string.skit_episode_num), this.vObj.getAnthology_num());
        this.tvDesc.setText(episodeText);
        // The thumbnail suffix is appended to the cover URL, and the placeholder shows until the
        // image loads.
        Glide.with(this.mContext).load(this.vObj.getCover_url() + AppConstants.thumbnail350Suffix).placeholder(R.mipmap.skit_play_new_default_bg).into(this.ivCover);
    }

    /**
     * Updates the title, episode text and cover in place on the views from initViews, so the popup
     * can switch video without being rebuilt.
     */
    public void bindVideo(VideoBean videoBean) {
        this.vObj = videoBean;
        String episodeText = String.format(
                ResourceUtils.getString2(this.mContext, R.string.skit_episode_num),
                videoBean.getAnthology_num()
        );
        this.tvDesc.setText(episodeText);
        this.tvTitle.setText(videoBean.getName());
        Glide.with(this.mContext).load(videoBean.getCover_url() + AppConstants.thumbnail350Suffix).placeholder(R.mipmap.skit_play_new_default_bg).into(this.ivCover);
    }

    public final void setupWindow() {
        this.setContentView(this.mView);
        // -1 is MATCH_PARENT, so the popup spans the full width; the height is a fixed 92dp
        // converted to pixels.
        this.setWidth(-1);
        this.setHeight(DensityUtil.dpToPx(this.mContext, 92.0F));
        // Neither focusable nor outside-touchable, so outside touches and key events keep reaching
        // the activity beneath. The transparent background leaves only the layout's own drawing
        // visible.
        this.setFocusable(false);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOutsideTouchable(false);
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    // Slides the popup content back up into view
    public void show() {
        if (this.isHidden) {
            if (this.idPopupLayout != null) {
                this.isHidden = false;
                // Reverse of hide: the layout starts one full height below and returns to its
                // resting position.
                Animation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
                animation.setDuration(500L);
                animation.setFillAfter(true);
                animation.setRepeatCount(0);
                animation.setRepeatMode(2);
                this.idPopupLayout.startAnimation(animation);
            }
        }
    }

    public void onClick(View view) {
        if (view == this.ivClose) {
            if (this.dismissListener != null) {
                // The listener is told before the window is dismissed, on both the close path and
                // the play path.
                this.dismissListener.dismiss();
            }

            this.dismiss();
        } else if (view == this.ivPlay) {
            // Playback is skipped when either value is null, but the popup is still dismissed.
            if (this.vObj != null && this.mContext != null) {
                NavUtils.play(this.mContext, this.vObj, false);
            }

            if (this.dismissListener != null) {
                this.dismissListener.dismiss();
            }

            this.dismiss();
        }
    }

    public static interface DismissListener {
        void dismiss();
    }
}
