package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnenex.shortvideo.R;

/**
 * Holds the views of skit_setting_fragment, found once.
 * Every field is non-null once constructed; a missing view throws instead of leaving a partial
 * binding.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final Switch notificationToggle;

    @NonNull
    public final RelativeLayout clearCacheButton;

    @NonNull
    public final TextView cacheSizeText;

    @NonNull
    public final RelativeLayout helpButton;

    @NonNull
    public final RelativeLayout aboutButton;

    @NonNull
    public final RelativeLayout deleteButton;

    @NonNull
    public final View dividerView;

    @NonNull
    public final Button logoutButton;

    private FragmentSettingsBinding(@NonNull LinearLayout rootView) {
        // Views are looked up in field order. The first missing one throws, so no partly filled
        // binding is ever returned.
        this.rootView = rootView;
        backButton = find(rootView, R.id.iv_back);
        notificationToggle = find(rootView, R.id.sw_switch);
        clearCacheButton = find(rootView, R.id.rl_item_clear);
        cacheSizeText = find(rootView, R.id.tv_item_clear_memory);
        helpButton = find(rootView, R.id.rl_item_contact);
        aboutButton = find(rootView, R.id.rl_item_about);
        deleteButton = find(rootView, R.id.rl_item_delete);
        dividerView = find(rootView, R.id.separation);
        logoutButton = find(rootView, R.id.bt_logout);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout's root, as bind expects; a true
        // attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.skit_setting_fragment, parent, false);
        // The view is added to the parent before bind runs. A true attachToParent with a null
        // parent throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's root LinearLayout, and each view must have the type of
     * its field, or this throws ClassCastException.
     */
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the root is not a LinearLayout.
        return new FragmentSettingsBinding((LinearLayout) rootView);
    }

    private static <T extends View> T find(View rootView, int id) {
        // The search covers the views below rootView by id. The cast to T happens at the
        // assignment in the constructor.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message carries the full resource name of the missing id rather than its number.
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return view;
    }
}
