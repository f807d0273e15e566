/*
 * Gives typed, final references to the bonus screen's views under its ScrollView root: the balance
 * header, the sign-in strip, and a set of task rows, most with a title, a hint or description, a
 * bonus amount and an action area with icon and label. bind casts the root, and the private
 * constructor fills each field with one find call, so all lookups happen once, at construction.
 * Three fields use the app's own step view classes, which the layout must declare by those classes
 * for the casts to succeed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnenex.shortvideo.R;
import com.elnenex.shortvideo.ui.widget.EpTaskStepsView;
import com.elnenex.shortvideo.ui.widget.PurchaseTaskStepsView;
import com.elnenex.shortvideo.ui.widget.SignInStepsView;

/**
 * Holds the views of skit_bonus_fragment, found once.
 * Every field is non-null once constructed; a missing view throws instead of leaving a partial
 * binding.
 */
public final class FragmentBonusBinding implements ViewBinding {
    /**
     * The root here is a ScrollView, so bind must be given that ScrollView itself and not its
     * single child.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView tvBalanceLabel;

    @NonNull
    public final TextView tvCoins;

    @NonNull
    public final TextView tvBonusCoinsLabel;

    @NonNull
    public final TextView tvSignInRecord;

    /**
     * No adapter or layout manager is set on this RecyclerView here, so it shows nothing until the
     * caller supplies them.
     */
    @NonNull
    public final RecyclerView rvSignIn;

    /**
     * Typed as SignInStepsView, so the layout must use that class or a subclass at
     * R.id.step_view_signin.
     */
    @NonNull
    public final SignInStepsView signInStepView;

    @NonNull
    public final TextView tvCheckInTomorrow;

    /**
     * layoutGame is a FrameLayout while the other task containers are LinearLayouts; changing
     * either kind in the layout breaks its cast.
     */
    @NonNull
    public final FrameLayout layoutGame;

    @NonNull
    public final ImageView ivGame;

    @NonNull
    public final TextView tvDailyTitle;

    @NonNull
    public final TextView tvDailyTitleHint;

    @NonNull
    public final LinearLayout layoutDailyPack;

    @NonNull
    public final TextView tvDailyPackTitle;

    @NonNull
    public final TextView tvDailyPackDesc;

    @NonNull
    public final TextView tvDailyPackBonus;

    /**
     * The btn* fields are FrameLayouts, not Buttons, and their icon and label are found as
     * separate fields, such as ivDailyPackAction and tvDailyPackAction.
     */
    @NonNull
    public final FrameLayout btnDailyPack;

    @NonNull
    public final ImageView ivDailyPackAction;

    @NonNull
    public final TextView tvDailyPackAction;

    @NonNull
    public final TextView tvDailyPackValid;

    @NonNull
    public final TextView tvWatchMinsTitle;

    @NonNull
    public final TextView tvWatchMinsHint;

    @NonNull
    public final TextView tvWatchMinsBonus;

    @NonNull
    public final FrameLayout btnWatchMins;

    @NonNull
    public final ImageView ivWatchMinsAction;

    @NonNull
    public final TextView tvWatchMinsAction;

    @NonNull
    public final TextView tvWatchEpTitle;

    @NonNull
    public final TextView tvWatchEpHint;

    @NonNull
    public final TextView tvWatchEpBonus;

    @NonNull
    public final FrameLayout btnWatchEp;

    @NonNull
    public final ImageView ivWatchEpAction;

    @NonNull
    public final TextView tvWatchEpAction;

    @NonNull
    public final RecyclerView rvWatchEp;

    /**
     * EpTaskStepsView is a different class from the sign-in and purchase step views; each step
     * view field needs its own exact class at its ID.
     */
    @NonNull
    public final EpTaskStepsView watchEpProgressView;

    @NonNull
    public final LinearLayout layoutPurchase;

    @NonNull
    public final TextView tvPurchaseTitle;

    @NonNull
    public final TextView tvPurchaseHint;

    @NonNull
    public final TextView tvPurchaseBonus;

    @NonNull
    public final FrameLayout btnPurchase;

    @NonNull
    public final ImageView ivPurchaseAction;

    @NonNull
    public final TextView tvPurchaseAction;

    @NonNull
    public final RecyclerView rvPurchase;

    /**
     * PurchaseTaskStepsView is required at R.id.step_view_purchase; a plain View there fails the
     * cast.
     */
    @NonNull
    public final PurchaseTaskStepsView purchaseProgressView;

    @NonNull
    public final LinearLayout layoutWatchAd;

    @NonNull
    public final TextView tvWatchAdTitle;

    @NonNull
    public final TextView tvWatchAdDesc;

    @NonNull
    public final TextView tvWatchAdBonus;

    /**
     * Unlike the other action areas, btnWatchAd has only a label field, tvWatchLabel, and no icon
     * field.
     */
    @NonNull
    public final FrameLayout btnWatchAd;

    @NonNull
    public final TextView tvWatchLabel;

    @NonNull
    public final RecyclerView rvWatchAd;

    /**
     * The fields from here down cover three tasks named for rating, login and follow; the follow
     * group has no hint field.
     */
    @NonNull
    public final LinearLayout layoutNewbie;

    @NonNull
    public final TextView tvNewbieTitle;

    @NonNull
    public final TextView tvRatingTitle;

    @NonNull
    public final TextView tvRatingHint;

    @NonNull
    public final TextView tvNewbieBonus;

    @NonNull
    public final FrameLayout btnNewbie;

    @NonNull
    public final ImageView ivNewbieAction;

    @NonNull
    public final TextView tvNewbieAction;

    @NonNull
    public final TextView tvLoginTitle;

    @NonNull
    public final TextView tvLoginHint;

    @NonNull
    public final TextView tvLoginBonus;

    @NonNull
    public final FrameLayout btnLogin;

    @NonNull
    public final ImageView ivLoginAction;

    @NonNull
    public final TextView tvLoginAction;

    @NonNull
    public final TextView tvFollowTitle;

    @NonNull
    public final TextView tvFollowBonus;

    @NonNull
    public final FrameLayout btnFollow;

    @NonNull
    public final ImageView ivFollowAction;

    @NonNull
    public final TextView tvFollowAction;

    /**
     * Lookups run top to bottom and the first absent ID throws, naming only that ID. Fields are
     * tied to views only by the ID given here, whose wording differs from several field names; for
     * instance tvWatchMinsTitle takes R.id.tv_daily_watch15.
     */
    private FragmentBonusBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
        tvBalanceLabel = find(rootView, R.id.tv_balance);
        tvCoins = find(rootView, R.id.tv_coins);
        tvBonusCoinsLabel = find(rootView, R.id.tv_coin_title);
        tvSignInRecord = find(rootView, R.id.tv_record);
        rvSignIn = find(rootView, R.id.recyclerview_sign);
        signInStepView = find(rootView, R.id.step_view_signin);
        tvCheckInTomorrow = find(rootView, R.id.tv_tomorrow);
        layoutGame = find(rootView, R.id.rl_daily_game);
        ivGame = find(rootView, R.id.iv_daily_game);
        tvDailyTitle = find(rootView, R.id.tv_daily_title);
        tvDailyTitleHint = find(rootView, R.id.tv_title_hint);
        layoutDailyPack = find(rootView, R.id.rl_daily_sub_sign);
        tvDailyPackTitle = find(rootView, R.id.tv_daily_rewards_title);
        tvDailyPackDesc = find(rootView, R.id.tv_daily_sub_sign_desc);
        tvDailyPackBonus = find(rootView, R.id.tv_daily_sub_sign_bonus);
        btnDailyPack = find(rootView, R.id.fl_daily_sub_sign);
        ivDailyPackAction = find(rootView, R.id.iv_daily_sub_sign);
        tvDailyPackAction = find(rootView, R.id.tv_daily_sub_sign);
        tvDailyPackValid = find(rootView, R.id.tv_daily_sub_sign_hint);
        tvWatchMinsTitle = find(rootView, R.id.tv_daily_watch15);
        tvWatchMinsHint = find(rootView, R.id.tv_daily_watch15_hint);
        tvWatchMinsBonus = find(rootView, R.id.tv_daily_bonus);
        btnWatchMins = find(rootView, R.id.fl_daily_watch_mins);
        ivWatchMinsAction = find(rootView, R.id.iv_daily_watch_mins);
        tvWatchMinsAction = find(rootView, R.id.tv_daily_watch_mins);
        tvWatchEpTitle = find(rootView, R.id.tv_daily_watch_ep_title);
        tvWatchEpHint = find(rootView, R.id.tv_daily_watch_ep_hint);
        tvWatchEpBonus = find(rootView, R.id.tv_daily_bonus_ep);
        btnWatchEp = find(rootView, R.id.fl_daily_watch_ep);
        ivWatchEpAction = find(rootView, R.id.iv_daily_watch_ep);
        tvWatchEpAction = find(rootView, R.id.tv_daily_watch_ep);
        // rvWatchEp, rvPurchase and rvWatchAd are three separate lists, and each needs its own
        // adapter from the caller because none is set here.
        rvWatchEp = find(rootView, R.id.recyclerview_daily);
        watchEpProgressView = find(rootView, R.id.step_view_ep);
        layoutPurchase = find(rootView, R.id.rl_daily_purchase);
        tvPurchaseTitle = find(rootView, R.id.tv_daily_purchase_title);
        tvPurchaseHint = find(rootView, R.id.tv_daily_purchase_hint);
        tvPurchaseBonus = find(rootView, R.id.tv_daily_bonus_purchase);
        btnPurchase = find(rootView, R.id.fl_daily_purchase);
        ivPurchaseAction = find(rootView, R.id.iv_daily_purchase);
        tvPurchaseAction = find(rootView, R.id.tv_daily_purchase);
        rvPurchase = find(rootView, R.id.recyclerview_purchase);
        purchaseProgressView = find(rootView, R.id.step_view_purchase);
        layoutWatchAd = find(rootView, R.id.rl_daily_ad);
        tvWatchAdTitle = find(rootView, R.id.tv_daily_watch_ad);
        tvWatchAdDesc = find(rootView, R.id.tv_daily_watch_ad_hint);
        tvWatchAdBonus = find(rootView, R.id.tv_daily_bonus_ad);
        btnWatchAd = find(rootView, R.id.fl_daily_watch_ad);
        tvWatchLabel = find(rootView, R.id.tv_daily_ad);
        rvWatchAd = find(rootView, R.id.recyclerview_ad);
        layoutNewbie = find(rootView, R.id.rl_newbie_task);
        tvNewbieTitle = find(rootView, R.id.tv_newbie_title);
        tvRatingTitle = find(rootView, R.id.tv_newbie_rating_title);
        tvRatingHint = find(rootView, R.id.tv_newbie_rating_hint);
        tvNewbieBonus = find(rootView, R.id.tv_newbie_bonus);
        btnNewbie = find(rootView, R.id.fl_newbie_rating);
        ivNewbieAction = find(rootView, R.id.iv_newbie_rating);
        tvNewbieAction = find(rootView, R.id.tv_newbie_rating);
        tvLoginTitle = find(rootView, R.id.tv_newbie_login_title);
        tvLoginHint = find(rootView, R.id.tv_newbie_login_hint);
        tvLoginBonus = find(rootView, R.id.tv_newbie_bonus_login);
        btnLogin = find(rootView, R.id.fl_newbie_login);
        ivLoginAction = find(rootView, R.id.iv_newbie_login);
        tvLoginAction = find(rootView, R.id.tv_newbie_login);
        tvFollowTitle = find(rootView, R.id.tv_newbie_follow_title);
        tvFollowBonus = find(rootView, R.id.tv_newbie_bonus_follow);
        btnFollow = find(rootView, R.id.fl_newbie_follow);
        ivFollowAction = find(rootView, R.id.iv_newbie_follow);
        tvFollowAction = find(rootView, R.id.tv_newbie_follow);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * parent, if given, is used only to build the root's LayoutParams from its layout_ attributes;
     * nothing is attached during inflation itself.
     */
    @NonNull
    public static FragmentBonusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout's root, as bind expects; a true
        // attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.skit_bonus_fragment, parent, false);
        // The root is added before bind runs, so if a required view is missing the exception comes
        // after the root is already inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's root ScrollView, and each view must have the type of
     * its field, or this throws ClassCastException.
     */
    @NonNull
    public static FragmentBonusBinding bind(@NonNull View rootView) {
        return new FragmentBonusBinding((ScrollView) rootView);
    }

    /**
     * T comes from the field being assigned, so a view of the wrong class throws
     * ClassCastException at that assignment, not here; the search covers rootView's descendants
     * but not rootView itself.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName gives the full package:id/name string used in the message.
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return view;
    }
}
