package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnenex.shortvideo.R;

/**
 * Holds the views of skit_drama_reserve_fragment, found once.
 * Every field is non-null once constructed; a missing view throws instead of leaving a partial
 * binding.
 */
public final class DramaReserveBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bannerBackground;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ViewPager2 bannerPager;

    @NonNull
    public final TextView playletName;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView playletDesc;

    @NonNull
    public final TextView benefitsDesc;

    @NonNull
    public final TextView bonusText;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final Button reserveButton;

    /**
     * Lookups follow field order, and the first missing id throws with its resource name.
     */
    private DramaReserveBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        bannerBackground = find(rootView, R.id.iv_top_bg);
        backButton = find(rootView, R.id.iv_back);
        bannerPager = find(rootView, R.id.view_pager);
        playletName = find(rootView, R.id.tv_drama_title);
        dateText = find(rootView, R.id.tv_date);
        playletDesc = find(rootView, R.id.tv_drama_introduction);
        // The id is used as it is spelled in the layout. Renaming it on only one side makes this
        // lookup throw.
        benefitsDesc = find(rootView, R.id.tv_benehts_desc);
        bonusText = find(rootView, R.id.tv_coin);
        discountText = find(rootView, R.id.tv_discount);
        // The view under bt_confirm must be a Button, or the assignment throws ClassCastException.
        reserveButton = find(rootView, R.id.bt_confirm);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DramaReserveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout's root, as bind expects; a true
        // attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.skit_drama_reserve_fragment, parent, false);
        if (attachToParent) {
            // The view is added after inflating with attachToRoot false, so root is the layout's
            // own root whether or not it is attached.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's root FrameLayout, and each view must have the type of
     * its field, or this throws ClassCastException.
     */
    @NonNull
    public static DramaReserveBinding bind(@NonNull View rootView) {
        // The cast runs first, so a root of another type fails before any lookup.
        return new DramaReserveBinding((FrameLayout) rootView);
    }

    private static <T extends View> T find(View rootView, int id) {
        // Only children of rootView are searched. A matching id on the root itself is not found.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return view;
    }
}
