/*
 * Shows the about page: onCreateView inflates the layout and calls bindViews, which looks up the
 * rows, loads the app icon, fills in the version text and registers this fragment as the click
 * listener. onClick then tells the three views apart by reference. The privacy and terms rows each
 * open WebActivity with a URL from AppConfig and a localized title, and the back arrow closes the
 * host activity.
 */
package app.bonus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseFragment;
import app.config.AppConfig;
import app.config.EventCodes;
import app.playback.ResourceUtils;
import app.playback.ScreenMatcher;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.activity.WebActivity;

/**
 * About us page.
 */
public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, set in onCreateView; bindViews reads it, so it must be assigned
     * before that call.
     */
    public View contentView;
    public RelativeLayout privacyItem;
    public RelativeLayout protocolItem;
    public ImageView backButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScreenMatcher.init(activity);
        contentView = LayoutInflater.from(activity).inflate(R.layout.skit_about_us_fragment, container, false);
        bindViews();
        return contentView;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run after contentView is inflated, or every findViewById call fails on a null root.
     */
    public final void bindViews() {
        privacyItem = contentView.findViewById(R.id.rl_item_privacy);
        protocolItem = contentView.findViewById(R.id.rl_item_protocol);
        backButton = contentView.findViewById(R.id.iv_back);
        TextView version = contentView.findViewById(R.id.tv_version);
        RoundedImageView appImage = contentView.findViewById(R.id.iv_item_app_image);
        // The app icon is loaded through Glide into the rounded image view rather than set
        // directly from the resource.
        Glide.with(activity).load(R.mipmap.skit_app_icon).into(appImage);
        privacyItem.setOnClickListener(this);
        protocolItem.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Fills the skit_about_version format string with the value from AppUtils.getAppVersionName().
        version.setText(String.format(
                ResourceUtils.getString2(activity, R.string.skit_about_version),
                AppUtils.getAppVersionName()
        ));
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields filled in bindViews, so any new
        // clickable row needs its own field and branch here.
        if (view == privacyItem) {
            // A blank or null privacy URL makes the tap do nothing, so no empty web page is
            // opened.
            if (!TextUtils.isEmpty(AppConfig.privacyUrl)) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra(EventCodes.actionUrl, AppConfig.privacyUrl);
                // The title extra is resolved through ResourceUtils at tap time, so it follows the
                // current locale.
                intent.putExtra(EventCodes.actionTitle, ResourceUtils.getString2(activity, R.string.skit_about_privacy));
                activity.startActivity(intent);
            }
        } else if (view == protocolItem) {
            // The terms row follows the same rule: nothing opens while AppConfig.termsUrl is
            // empty.
            if (!TextUtils.isEmpty(AppConfig.termsUrl)) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra(EventCodes.actionUrl, AppConfig.termsUrl);
                intent.putExtra(EventCodes.actionTitle, ResourceUtils.getString2(activity, R.string.skit_login_protocol_terms));
                activity.startActivity(intent);
            }
        } else if (view == backButton) {
            // Finishing the activity closes the whole screen, not just this fragment.
            activity.finish();
        }
    }
}
