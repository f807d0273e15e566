/*
 * Collects the root views of the views held by the sessions in SessionRegistry, removes
 * duplicates, and sorts them by ascending z. traverse hands each root to the visitor together with
 * the delegate traversal, so each root's children are walked by that traversal. describeView
 * ignores its argument and returns a zero frame carrying the current screen info.
 */
package app.exposure;

import android.view.View;

import androidx.annotation.NonNull;

import app.measure.ScreenInfo;
import app.measure.StateJson;
import app.measure.ViewState;
import app.registry.SessionRegistry;
import app.session.TrackedSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONObject;

/** Walks the distinct root views of the tracked sessions' views, ordered by z. */
public class RootViewCollector implements ViewTraversal {
    /**
     * Traversal passed to the visitor for each root, used below the root level.
     */
    public final ViewTraversal delegate;

    public RootViewCollector(ViewTraversal delegate) {
        this.delegate = delegate;
    }

    @Override
    public JSONObject describeView(View any) {
        // The frame is always zero; only the attached screen info varies.
        JSONObject result = StateJson.frame(0, 0, 0, 0);
        StateJson.putInfo(result, ScreenInfo.current());
        return result;
    }

    @NonNull
    public ArrayList<View> collectRootViews() {
        ArrayList<View> roots = new ArrayList<View>();
        SessionRegistry registry = SessionRegistry.getInstance();
        // With no registry, the result is an empty list and traverse visits nothing.
        if (registry == null) {
            return roots;
        }
        Collection<TrackedSession> sessions = registry.getSessions();
        // Identity keys make two roots count as the same only if they are the same object; the
        // capacity is sized from the session count.
        Map<View, View> unique = new IdentityHashMap<View, View>(sessions.size() * 2 + 3);
        for (TrackedSession session : sessions) {
            View anchor = session.getView();
            // Sessions whose view is missing or fails isTraversable add no root.
            if (anchor == null || !ViewState.isTraversable(anchor)) {
                continue;
            }
            View root = anchor.getRootView();
            if (root == null || unique.containsKey(root)) {
                continue;
            }
            unique.put(root, root);

            // keep the list sorted by ascending z
            float z = ViewState.getZ(root);
            int index = roots.size();
            // Insertion sort that keeps ties in arrival order. With roots at z 0 and 2, a new root
            // at z 1 moves the index from 2 to 1, between them; a new root at z 2 goes last.
            while (index > 0 && ViewState.getZ(roots.get(index - 1)) > z) {
                index--;
            }
            roots.add(index, root);
        }
        return roots;
    }

    @Override
    public void traverse(View any, JSONObject json, ViewTraversal.ViewVisitor visitor, boolean zFirst, boolean sequential) {
        // The view passed in and the zFirst flag are ignored; the roots from the registry are
        // always used.
        for (View root : collectRootViews()) {
            visitor.visit(root, delegate, json, sequential);
        }
    }
}
