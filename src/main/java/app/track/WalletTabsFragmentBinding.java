package app.track;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elnenex.shortvideo.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the views of skit_record_fragment, found once.
 * Every field is non-null once constructed; a missing view throws instead of leaving a partial
 * binding.
 */
public final class WalletTabsFragmentBinding implements ViewBinding {
    /**
     * The instance returned by getRoot, and the parent of every bound view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Views are looked up in field order; the first missing one throws, so no binding ever exists
     * with a null field.
     */
    private WalletTabsFragmentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        ivBack = find(rootView, R.id.iv_back);
        magicIndicator = find(rootView, R.id.magic_indicator);
        viewPager = find(rootView, R.id.view_pager);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout's root, as bind expects; a true
        // attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.skit_record_fragment, parent, false);
        // Passing parent to inflate still matters without attaching: the root gets LayoutParams of
        // parent's type, which addView then keeps.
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
    public static WalletTabsFragmentBinding bind(@NonNull View rootView) {
        return new WalletTabsFragmentBinding((LinearLayout) rootView);
    }

    /**
     * T comes from the field being assigned, so a view of another type fails at that assignment,
     * not here.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The resource name is looked up only on failure, to name the missing id in the
            // message.
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return view;
    }
}
