/*
 * Wraps the main activity layout's FrameLayout root and gives typed, final access to its tab bar,
 * top bar, loading, offline and splash views. inflate and bind both lead to the private
 * constructor, which calls find once per field, so every lookup happens at construction and later
 * reads are plain field accesses. Each field's declared type fixes the view class the layout must
 * use at that ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnenex.shortvideo.R;

/**
 * Holds the views of skit_main_activity, found once.
 * Every field is non-null once constructed; a missing view throws instead of leaving a partial
 * binding.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout homeBg;

    @NonNull
    public final LinearLayout shortBg;

    @NonNull
    public final LinearLayout bonusBg;

    @NonNull
    public final LinearLayout trackBg;

    @NonNull
    public final RelativeLayout meBg;

    @NonNull
    public final ImageView homeIcon;

    @NonNull
    public final ImageView shortIcon;

    @NonNull
    public final ImageView bonusIcon;

    @NonNull
    public final ImageView trackIcon;

    @NonNull
    public final ImageView meIcon;

    @NonNull
    public final TextView homeText;

    @NonNull
    public final TextView shortText;

    @NonNull
    public final TextView bonusText;

    @NonNull
    public final TextView trackText;

    @NonNull
    public final TextView meText;

    /**
     * Declared as plain View, so any view class at R.id.redview satisfies it, while the other
     * fields need their exact class or a subclass.
     */
    @NonNull
    public final View badgeView;

    @NonNull
    public final View topBar;

    @NonNull
    public final RelativeLayout loadingView;

    @NonNull
    public final LinearLayout netInvalidView;

    @NonNull
    public final FrameLayout splashLayout;

    @NonNull
    public final ImageView splashContent;

    @NonNull
    public final FrameLayout splashBottom;

    @NonNull
    public final ImageView splashLogo;

    /**
     * Lookups run in declaration order and stop at the first absent ID, so the exception names
     * only that one; each view is tied to its field by the ID passed here, not by the field's
     * name.
     */
    private ActivityMainBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        homeBg = find(rootView, R.id.ll_table_home);
        shortBg = find(rootView, R.id.ll_table_short);
        bonusBg = find(rootView, R.id.ll_table_bonus);
        trackBg = find(rootView, R.id.ll_table_track);
        meBg = find(rootView, R.id.ll_table_me);
        homeIcon = find(rootView, R.id.iv_main_tab_home);
        shortIcon = find(rootView, R.id.iv_main_tab_short);
        bonusIcon = find(rootView, R.id.iv_main_tab_bonus);
        trackIcon = find(rootView, R.id.iv_main_tab_track);
        meIcon = find(rootView, R.id.iv_main_tab_me);
        homeText = find(rootView, R.id.tv_main_tab_home);
        shortText = find(rootView, R.id.tv_main_tab_short);
        bonusText = find(rootView, R.id.tv_main_tab_bonus);
        trackText = find(rootView, R.id.tv_main_tab_track);
        meText = find(rootView, R.id.tv_main_tab_me);
        badgeView = find(rootView, R.id.redview);
        topBar = find(rootView, R.id.fl_top);
        loadingView = find(rootView, R.id.rl_loading);
        netInvalidView = find(rootView, R.id.fl_net_root);
        splashLayout = find(rootView, R.id.fl_loading);
        splashContent = find(rootView, R.id.welcome_image);
        splashBottom = find(rootView, R.id.load_background);
        splashLogo = find(rootView, R.id.load_retreat);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes produce no LayoutParams here; whatever
        // later attaches getRoot() has to supply them.
        return bind(inflater.inflate(R.layout.skit_main_activity, null, false));
    }

    /**
     * rootView must be the layout's root FrameLayout, and each view must have the type of
     * its field, or this throws ClassCastException.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        return new ActivityMainBinding((FrameLayout) rootView);
    }

    /**
     * T is inferred from the field being assigned, so a wrong view class fails with
     * ClassCastException at that assignment in the constructor rather than inside this method.
     * ViewBindings.findChildViewById looks only among rootView's descendants, never at rootView
     * itself.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String name = rootView.getResources().getResourceName(id);
            // getResourceName yields the full package:id/name form, and that is the text the
            // message reports.
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return view;
    }
}
