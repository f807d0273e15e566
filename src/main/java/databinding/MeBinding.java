/*
 * Gives typed, final access to the profile screen's views under a ScrollView root: the avatar and
 * VIP header, login button and bonus hint, wallet figures with a top-up button, and the menu rows
 * with their labels. bind casts the root, and the private constructor resolves each field once
 * with find, which throws on the first absent ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnenex.shortvideo.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the views of skit_me_fragment, found once.
 * Every field is non-null once constructed; a missing view throws instead of leaving a partial
 * binding.
 */
public final class MeBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * RoundedImageView comes from the roundedimageview library; the layout must declare that class
     * or a subclass at R.id.iv_header_image for the cast to pass.
     */
    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final ImageView vipIcon;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView idText;

    @NonNull
    public final TextView vipText;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final RelativeLayout loginBonusHint;

    @NonNull
    public final TextView loginBonusTitle;

    @NonNull
    public final LinearLayout walletEntry;

    @NonNull
    public final TextView walletLabel;

    @NonNull
    public final Button topUpButton;

    @NonNull
    public final TextView coinsValue;

    @NonNull
    public final TextView coinsLabel;

    @NonNull
    public final TextView bonusValue;

    @NonNull
    public final TextView bonusLabel;

    @NonNull
    public final TextView languageLabel;

    /**
     * The menu rows are RelativeLayouts and their labels are separate TextViews, so row taps and
     * label text are handled on different fields.
     */
    @NonNull
    public final RelativeLayout helpItem;

    @NonNull
    public final TextView contactLabel;

    @NonNull
    public final RelativeLayout bonusItem;

    @NonNull
    public final TextView inboxLabel;

    /**
     * A plain View, so any view class at R.id.redview fits; the ID is looked up only within this
     * root, apart from the main activity's view with the same ID.
     */
    @NonNull
    public final View bonusRedDot;

    @NonNull
    public final RelativeLayout giftsItem;

    @NonNull
    public final TextView giftsLabel;

    @NonNull
    public final RelativeLayout inviteItem;

    @NonNull
    public final TextView settingsLabel;

    @NonNull
    public final RelativeLayout settingsItem;

    @NonNull
    public final RelativeLayout languageItem;

    /**
     * Fields are tied to views only by the ID passed here, and several names differ from their
     * IDs, such as bonusItem taking R.id.rl_item_inbox and inviteItem taking R.id.rl_item_top; go
     * by the ID when editing the layout. Lookups stop at the first absent ID.
     */
    private MeBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
        avatarImage = find(rootView, R.id.iv_header_image);
        vipIcon = find(rootView, R.id.iv_header_border);
        nameText = find(rootView, R.id.tv_name);
        idText = find(rootView, R.id.tv_id);
        vipText = find(rootView, R.id.tv_vip);
        loginButton = find(rootView, R.id.bt_login);
        loginBonusHint = find(rootView, R.id.fl_login_bonus_tilte);
        loginBonusTitle = find(rootView, R.id.tv_get_bonus_title);
        walletEntry = find(rootView, R.id.ll_coins);
        walletLabel = find(rootView, R.id.tv_money_title);
        topUpButton = find(rootView, R.id.bt_pay);
        coinsValue = find(rootView, R.id.tv_coin);
        coinsLabel = find(rootView, R.id.tv_coin_title);
        bonusValue = find(rootView, R.id.tv_reward_coin);
        bonusLabel = find(rootView, R.id.tv_reward_coin_title);
        languageLabel = find(rootView, R.id.tv_item_language);
        helpItem = find(rootView, R.id.rl_item_contact);
        contactLabel = find(rootView, R.id.tv_item_contact);
        bonusItem = find(rootView, R.id.rl_item_inbox);
        inboxLabel = find(rootView, R.id.tv_item_inbox);
        bonusRedDot = find(rootView, R.id.redview);
        giftsItem = find(rootView, R.id.rl_item_gifts);
        giftsLabel = find(rootView, R.id.tv_item_gifts);
        inviteItem = find(rootView, R.id.rl_item_top);
        settingsLabel = find(rootView, R.id.tv_item_settings);
        settingsItem = find(rootView, R.id.rl_item_setting);
        languageItem = find(rootView, R.id.rl_item_language);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * parent only shapes the root's LayoutParams; attaching, if asked, is done by addView before
     * bind, so a failing bind leaves the root already in parent.
     */
    @NonNull
    public static MeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout's root, as bind expects; a true
        // attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.skit_me_fragment, parent, false);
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
    public static MeBinding bind(@NonNull View rootView) {
        return new MeBinding((ScrollView) rootView);
    }

    /**
     * T is inferred from the field being assigned, so a wrong class throws ClassCastException at
     * the constructor's assignment; the search looks below rootView, never at rootView itself.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return view;
    }
}
