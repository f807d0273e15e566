package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnenex.shortvideo.R;

/**
 * Holds the views of skit_gifts_fragment, found once.
 * Every field is non-null once constructed; a missing view throws instead of leaving a partial
 * binding.
 */
public final class GiftCodeBinding implements ViewBinding {
    /**
     * Holds the root so getRoot returns the view that inflate attached or bind was given.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final Button redeemButton;

    /**
     * Views are found in field order. The first missing id throws, and a view of the wrong type
     * throws ClassCastException on assignment.
     */
    private GiftCodeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        closeButton = find(rootView, R.id.iv_back);
        codeInput = find(rootView, R.id.et_code);
        redeemButton = find(rootView, R.id.bt_confirm);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout's root, as bind expects; a true
        // attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.skit_gifts_fragment, parent, false);
        // parent is touched only here. With attachToParent false it only gives the root its layout
        // params.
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
    public static GiftCodeBinding bind(@NonNull View rootView) {
        return new GiftCodeBinding((LinearLayout) rootView);
    }

    /**
     * Searches the root's descendants, never the root itself, and returns the first match in child
     * order. The message carries the full name, e.g. com.elnenex.shortvideo:id/et_code.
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
