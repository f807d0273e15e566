/*
 * Gives typed, final access to the player screen's views under a FrameLayout root: the episode
 * pager with a danmaku overlay, the top bar, a side column with two hour, minute and second
 * countdowns plus collect and share actions, the bottom controls with seek bar, the swipe guide,
 * and the end panel with its recommendation. inflate inflates the layout without a parent and
 * passes the root to bind, whose private constructor resolves every field once through find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnenex.shortvideo.R;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Holds the views of skit_txplay_activity, found once.
 * Every field is non-null once constructed; a missing view throws instead of leaving a partial
 * binding.
 */
public final class TxPlayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * DanmakuView is the danmaku library's class; the layout must use it or a subclass at
     * R.id.danmaku.
     */
    @NonNull
    public final DanmakuView danmakuView;

    @NonNull
    public final ImageView pauseIcon;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final LinearLayout sideBar;

    @NonNull
    public final LinearLayout adFreeButton;

    @NonNull
    public final ImageView adFreeIcon;

    /**
     * Hours, minutes and seconds are three separate TextViews, so a remaining time is written to
     * them piece by piece; 3725 seconds, for example, becomes 1, 2 and 5.
     */
    @NonNull
    public final TextView adHourText;

    @NonNull
    public final TextView adMinuteText;

    @NonNull
    public final TextView adSecondText;

    /**
     * The repurchase countdown repeats the same three-field pattern under its own IDs, so the two
     * timers can be updated independently.
     */
    @NonNull
    public final LinearLayout repurchaseButton;

    @NonNull
    public final ImageView repurchaseIcon;

    @NonNull
    public final TextView repurchaseHourText;

    @NonNull
    public final TextView repurchaseMinuteText;

    @NonNull
    public final TextView repurchaseSecondText;

    @NonNull
    public final ImageView collectButton;

    @NonNull
    public final TextView collectCountText;

    @NonNull
    public final ImageView anthologyButton;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final ImageView exitFullScreenButton;

    @NonNull
    public final TextView episodeText;

    @NonNull
    public final RelativeLayout danmakuLayout;

    @NonNull
    public final ImageView danmakuSwitch;

    /**
     * danmakuInput is typed as TextView at R.id.tv_danmu, so an EditText there would also fit,
     * since EditText extends TextView.
     */
    @NonNull
    public final TextView danmakuInput;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView speedText;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ImageView playButton;

    /**
     * A TextView at R.id.iv_bottom_episode; the field type, not the ID's wording, decides the
     * class the layout must use.
     */
    @NonNull
    public final TextView seriesButton;

    @NonNull
    public final ImageView qualityButton;

    @NonNull
    public final ImageView hideControlsButton;

    /**
     * guideMask is a plain View, so any view class satisfies it.
     */
    @NonNull
    public final View guideMask;

    @NonNull
    public final LinearLayout guideLayout;

    @NonNull
    public final ImageView guideImage;

    @NonNull
    public final LinearLayout endLayout;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView endTitleText;

    @NonNull
    public final TextView endEpisodeText;

    /**
     * noRecommendLayout is a TextView and recommendLayout a LinearLayout; their names alone do not
     * show the classes the casts expect.
     */
    @NonNull
    public final TextView noRecommendLayout;

    @NonNull
    public final LinearLayout recommendLayout;

    @NonNull
    public final ImageView recommendCover;

    @NonNull
    public final TextView recommendNameText;

    @NonNull
    public final TextView countdownText;

    /**
     * Lookups run in field order and stop at the first absent ID, which the exception names alone;
     * R.id.tv_name and R.id.iv_back are resolved only within this root, so the same IDs in other
     * layouts do not interfere.
     */
    private TxPlayBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        viewPager = find(rootView, R.id.view_pager);
        danmakuView = find(rootView, R.id.danmaku);
        pauseIcon = find(rootView, R.id.iv_center_pause);
        backButton = find(rootView, R.id.iv_back);
        titleText = find(rootView, R.id.tv_title);
        moreButton = find(rootView, R.id.iv_more);
        sideBar = find(rootView, R.id.rl_right);
        adFreeButton = find(rootView, R.id.ll_right_rewards);
        adFreeIcon = find(rootView, R.id.iv_right_rewards_coin);
        adHourText = find(rootView, R.id.bt_hour);
        adMinuteText = find(rootView, R.id.bt_minute);
        adSecondText = find(rootView, R.id.bt_second);
        repurchaseButton = find(rootView, R.id.ll_right_repay);
        repurchaseIcon = find(rootView, R.id.iv_repay_coin);
        repurchaseHourText = find(rootView, R.id.bt_repay_hour);
        repurchaseMinuteText = find(rootView, R.id.bt_repay_minute);
        repurchaseSecondText = find(rootView, R.id.bt_repay_second);
        collectButton = find(rootView, R.id.iv_right_collect);
        collectCountText = find(rootView, R.id.tv_collect);
        anthologyButton = find(rootView, R.id.iv_right_anthology);
        shareButton = find(rootView, R.id.iv_right_share);
        exitFullScreenButton = find(rootView, R.id.iv_exist_full);
        episodeText = find(rootView, R.id.tv_anthology);
        danmakuLayout = find(rootView, R.id.rl_input_view);
        danmakuSwitch = find(rootView, R.id.iv_danmu);
        danmakuInput = find(rootView, R.id.tv_danmu);
        seekBar = find(rootView, R.id.progressBar);
        timeText = find(rootView, R.id.tv_time);
        speedText = find(rootView, R.id.tv_speed);
        bottomBar = find(rootView, R.id.rl_bottom);
        playButton = find(rootView, R.id.iv_play);
        seriesButton = find(rootView, R.id.iv_bottom_episode);
        qualityButton = find(rootView, R.id.iv_setting);
        hideControlsButton = find(rootView, R.id.ivHide);
        guideMask = find(rootView, R.id.fl_mask);
        guideLayout = find(rootView, R.id.ll_swipe_full);
        guideImage = find(rootView, R.id.iv_swipe);
        endLayout = find(rootView, R.id.ll_end_content);
        closeButton = find(rootView, R.id.iv_end_back);
        endTitleText = find(rootView, R.id.tv_end_drama_name);
        endEpisodeText = find(rootView, R.id.tv_end_current_anthology);
        noRecommendLayout = find(rootView, R.id.tv_the_end);
        recommendLayout = find(rootView, R.id.rl_recomment);
        recommendCover = find(rootView, R.id.iv_short_cover);
        recommendNameText = find(rootView, R.id.tv_name);
        countdownText = find(rootView, R.id.tv_end_downtime);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TxPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without LayoutParams from its layout_ attributes; whatever
        // attaches getRoot() has to supply them.
        return bind(inflater.inflate(R.layout.skit_txplay_activity, null, false));
    }

    /**
     * rootView must be the layout's root FrameLayout, and each view must have the type of
     * its field, or this throws ClassCastException.
     */
    @NonNull
    public static TxPlayBinding bind(@NonNull View rootView) {
        return new TxPlayBinding((FrameLayout) rootView);
    }

    /**
     * T follows the field being assigned, so a wrong class throws ClassCastException at that
     * assignment in the constructor; only rootView's descendants are searched.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName supplies the full package:id/name string shown in the message.
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return view;
    }
}
