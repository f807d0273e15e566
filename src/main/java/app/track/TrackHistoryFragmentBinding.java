/*
 * Holds typed references to the views of the skit_track_history_fragment layout: a FrameLayout
 * root with a SwipeRefreshLayout, a RecyclerView, and a RelativeLayout holding an ImageView and a
 * TextView. A caller either inflates the layout, which then binds the new tree, or binds an
 * existing tree directly. Either way, bind checks that all five children exist before it creates
 * the instance.
 */
package app.track;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnenex.shortvideo.R;

public final class TrackHistoryFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView ivInvalid;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlInvalid;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvInvalid;

    /**
     * Stores views that bind has already resolved and checks none of them, so a direct caller is
     * responsible for passing the right views.
     */
    public TrackHistoryFragmentBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView ivInvalid, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlInvalid, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvInvalid) {
        this.rootLayout = rootLayout;
        this.ivInvalid = ivInvalid;
        this.recyclerView = recyclerView;
        this.rlInvalid = rlInvalid;
        this.swipeRefresh = swipeRefresh;
        this.tvInvalid = tvInvalid;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TrackHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes this return the layout root instead of parent, so bind looks
        // for children under the right view; attaching, when requested, happens afterwards.
        View root = inflater.inflate(R.layout.skit_track_history_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrackHistoryFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error below can name the missing view.
        int id;
        missingId: {
            id = R.id.iv_invalid;
            ImageView ivInvalid = ViewBindings.findChildViewById(rootView, id);
            if (ivInvalid == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rl_invalid;
            RelativeLayout rlInvalid = ViewBindings.findChildViewById(rootView, id);
            if (rlInvalid == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tv_invalid;
            TextView tvInvalid = ViewBindings.findChildViewById(rootView, id);
            if (tvInvalid == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null views.
            return new TrackHistoryFragmentBinding((FrameLayout) rootView, ivInvalid, recyclerView,
                    rlInvalid, swipeRefresh, tvInvalid);
        }
        // Converts the failing numeric id into its package:type/name string for the exception
        // text, and an id with no resource makes this call itself throw
        // Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
