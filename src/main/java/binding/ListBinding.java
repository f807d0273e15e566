package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnenex.shortvideo.R;

/**
 * Holds the views of skit_language_fragment, found once.
 * Every field is non-null once constructed; a missing view throws instead of leaving a partial
 * binding.
 */
public final class ListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Both views are required; a missing one throws before the binding exists.
     */
    private ListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        backButton = find(rootView, R.id.iv_back);
        recyclerView = find(rootView, R.id.recyclerview);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout's root, as bind expects; a true
        // attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.skit_language_fragment, parent, false);
        // The root was inflated with LayoutParams from parent's type, because parent was passed
        // even though attachToRoot was false; addView keeps them.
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
    public static ListBinding bind(@NonNull View rootView) {
        return new ListBinding((LinearLayout) rootView);
    }

    /**
     * A missing id throws with its resource name, so a layout that drops iv_back or recyclerview
     * fails at bind time, not later.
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
