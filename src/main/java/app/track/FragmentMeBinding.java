/*
 * Holds typed references to the views of the skit_track_fragment layout: a LinearLayout root, two
 * RelativeLayout sections each with a TextView and an indicator View, and a ViewPager2. A caller
 * either uses inflate, which builds the view tree and then binds it, or calls bind directly on a
 * tree it already has. Both paths end in bind, which finds every required child by id and then
 * creates the instance.
 */
package app.track;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnenex.shortvideo.R;

public final class FragmentMeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final View indicatorViewLike;

    @NonNull
    public final View indicatorViewNew;

    @NonNull
    public final RelativeLayout rlTrackLike;

    @NonNull
    public final RelativeLayout rlTrackNew;

    @NonNull
    public final TextView tvTrackTableLike;

    @NonNull
    public final TextView tvTrackTableNew;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Takes views that bind has already resolved and stores them without any checks, so a direct
     * caller must pass the matching views itself.
     */
    public FragmentMeBinding(@NonNull LinearLayout rootLayout, @NonNull View indicatorViewLike, @NonNull View indicatorViewNew, @NonNull RelativeLayout rlTrackLike, @NonNull RelativeLayout rlTrackNew, @NonNull TextView tvTrackTableLike, @NonNull TextView tvTrackTableNew, @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.indicatorViewLike = indicatorViewLike;
        this.indicatorViewNew = indicatorViewNew;
        this.rlTrackLike = rlTrackLike;
        this.rlTrackNew = rlTrackNew;
        this.tvTrackTableLike = tvTrackTableLike;
        this.tvTrackTableNew = tvTrackTableNew;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the layout's own root rather than the parent,
        // which is what bind needs; when attachToParent is true, the root is then added to parent
        // separately.
        View root = inflater.inflate(R.layout.skit_track_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the seven children in a fixed order inside the labelled block, and the first null
     * breaks out with id still set to that view's resource. Only the first missing view is
     * reported, and the views after it are never looked up. For example, if indicator_view_like is
     * found but indicator_view_new is not, the message names indicator_view_new. rootView must
     * itself be a LinearLayout, or the cast throws ClassCastException.
     */
    @NonNull
    public static FragmentMeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error below can name the missing view.
        int id;
        missingId: {
            id = R.id.indicator_view_like;
            View indicatorViewLike = ViewBindings.findChildViewById(rootView, id);
            if (indicatorViewLike == null) {
                break missingId;
            }

            id = R.id.indicator_view_new;
            View indicatorViewNew = ViewBindings.findChildViewById(rootView, id);
            if (indicatorViewNew == null) {
                break missingId;
            }

            id = R.id.rl_track_like;
            RelativeLayout rlTrackLike = ViewBindings.findChildViewById(rootView, id);
            if (rlTrackLike == null) {
                break missingId;
            }

            id = R.id.rl_track_new;
            RelativeLayout rlTrackNew = ViewBindings.findChildViewById(rootView, id);
            if (rlTrackNew == null) {
                break missingId;
            }

            id = R.id.tv_track_table_like;
            TextView tvTrackTableLike = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackTableLike == null) {
                break missingId;
            }

            id = R.id.tv_track_table_new;
            TextView tvTrackTableNew = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackTableNew == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null views.
            return new FragmentMeBinding((LinearLayout) rootView, indicatorViewLike, indicatorViewNew,
                    rlTrackLike, rlTrackNew, tvTrackTableLike, tvTrackTableNew, viewPager);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message,
        // and it throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
