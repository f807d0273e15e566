package app.track;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnenex.shortvideo.R;

/**
 * Holds the views of skit_delete_user_fragment, found once.
 * Every field is non-null once constructed; a missing view throws instead of leaving a partial
 * binding.
 */
public final class DeleteAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ImageView agreeCheckBox;

    @NonNull
    public final Button deleteButton;

    /**
     * Lookups run in field order; the first missing id throws and no binding is created.
     */
    private DeleteAccountBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        closeButton = find(rootView, R.id.iv_back);
        titleText = find(rootView, R.id.tv_title);
        webView = find(rootView, R.id.webview);
        agreeCheckBox = find(rootView, R.id.iv_select);
        deleteButton = find(rootView, R.id.bt_confirm);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout's root, as bind expects; a true
        // attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.skit_delete_user_fragment, parent, false);
        // Added only after inflating with attachToRoot false, so parent still supplies layout
        // params and the layout's own root is the one returned.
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
    public static DeleteAccountBinding bind(@NonNull View rootView) {
        return new DeleteAccountBinding((LinearLayout) rootView);
    }

    private static <T extends View> T find(View rootView, int id) {
        // Searches the root's descendants by id. The type is not checked here, so a wrong type
        // fails at the field assignment.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The full resource name makes the error point at the layout entry that is missing.
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        return view;
    }
}
