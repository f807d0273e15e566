package app.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base for the app's fragments: holds the host activity (as both activity and context) and the
 * root view, runs onLazyLoad when the fragment is first resumed, and re-runs the text hooks when
 * the app language changes.
 */
public class BaseFragment extends Fragment {

    public Activity activity;
    public Activity context;
    public View rootView;
    private boolean lazyLoaded;

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        // After super.onAttach the host activity is set, so requireActivity does not throw here.
        activity = requireActivity();
        context = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag lives on the fragment instance. A recreated view does not trigger onLazyLoad
        // again; only a new fragment does.
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /**
     * Called on every tab fragment after a language switch. Subclasses override the one text hook
     * they use; nothing runs while the fragment has no view.
     */
    public void onLanguageChanged() {
        if (getView() == null) {
            return;
        }
        // All four hooks run in this order. Their defaults are empty, so only the overridden ones
        // have any effect.
        refresh();
        refreshData();
        bindStaticTexts();
        bindStrings();
    }

    public void refresh() {
    }

    public void refreshData() {
    }

    public void bindStaticTexts() {
    }

    public void bindStrings() {
    }

    public void onLazyLoad() {
    }
}
