package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnenex.shortvideo.R;

/**
 * Holds the views of skit_consume_record_fragment, found once.
 * Every field is non-null once constructed; a missing view throws instead of leaving a partial
 * binding.
 */
public final class ConsumeRecordBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout emptyView;

    @NonNull
    public final TextView emptyText;

    /**
     * Lookups follow field order, so only the first missing id is reported.
     */
    private ConsumeRecordBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        recyclerView = find(rootView, R.id.recyclerview);
        emptyView = find(rootView, R.id.rl_invalid);
        emptyText = find(rootView, R.id.tv_invalid);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConsumeRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout's root, as bind expects; a true
        // attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.skit_consume_record_fragment, parent, false);
        if (attachToParent) {
            // The view is added here rather than by the inflater, so the returned view is the
            // layout's root in both cases.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's root FrameLayout, and each view must have the type of
     * its field, or this throws ClassCastException.
     */
    @NonNull
    public static ConsumeRecordBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type fails at once.
        return new ConsumeRecordBinding((FrameLayout) rootView);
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
