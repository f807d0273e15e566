package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnenex.shortvideo.R;

/**
 * Holds the views of skit_home_fragment, found once.
 * Every field is non-null once constructed; a missing view throws instead of leaving a partial
 * binding.
 */
public final class HomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout searchButton;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Field names differ from the layout ids; the id decides which view each field gets.
     */
    private HomeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        searchButton = find(rootView, R.id.ll_search);
        searchIcon = find(rootView, R.id.iv_search);
        // viewPager is the banner pager, search_banner_view.
        viewPager = find(rootView, R.id.search_banner_view);
        refreshLayout = find(rootView, R.id.swipeRefresh);
        recyclerView = find(rootView, R.id.recyclerview);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are not applied, and the view is returned
        // unattached.
        return bind(inflater.inflate(R.layout.skit_home_fragment, null, false));
    }

    /**
     * rootView must be the layout's root LinearLayout, and each view must have the type of
     * its field, or this throws ClassCastException.
     */
    @NonNull
    public static HomeBinding bind(@NonNull View rootView) {
        return new HomeBinding((LinearLayout) rootView);
    }

    /**
     * Fails with the id's resource name, so a layout and binding that drift apart show which view
     * is gone.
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
