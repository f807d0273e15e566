package app.session;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A tracked view with the tag that report tasks address it by and the reporter they send to.
 */
public class TrackedSession {

    public final String tag;
    /**
     * Weak, so a session never keeps a gone view alive; getView then returns null.
     */
    public final WeakReference<View> view;
    public final Reporter reporter;

    /**
     * Only the view is held weakly; tag and reporter stay for the session's whole life.
     */
    public TrackedSession(String tag, View view, Reporter reporter) {
        this.tag = tag;
        this.view = new WeakReference<>(view);
        this.reporter = reporter;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Null once the view has been collected, so callers must check before using it.
     */
    public View getView() {
        return view.get();
    }

    public Reporter getReporter() {
        return reporter;
    }

    public interface Reporter {

        void reportEvent(String json, long timestamp);

        void reportAction(String json, long timestamp);

    }

}
