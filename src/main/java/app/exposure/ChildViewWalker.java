/*
 * Walks the direct children of one view for a ViewVisitor, either in child order or grouped by
 * ascending z. describeView returns a view's on-screen frame through StateJson, and traverse
 * chooses the walk order from zFirst.
 */
package app.exposure;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import app.measure.StateJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Traverses direct child views of a ViewGroup. */
public class ChildViewWalker implements ViewTraversal {
    /**
     * Buffer reused on every describeView call, so calls on one instance must not run at the same
     * time.
     */
    public final int[] location = new int[2];

    @Override
    public JSONObject describeView(View any) {
        // A null view gets a frame of all zeros instead of an exception.
        if (any == null) {
            return StateJson.frame(0, 0, 0, 0);
        }
        int width = any.getWidth();
        int height = any.getHeight();
        any.getLocationOnScreen(location);
        return StateJson.frame(location[0], location[1], width, height);
    }

    public final void traverseChildren(ViewGroup parent, JSONObject json, ViewTraversal.ViewVisitor visitor, boolean sequential) {
        // Children are visited in index order, with sequential passed through to the visitor
        // unchanged.
        for (int index = 0; index < parent.getChildCount(); index++) {
            visitor.visit(parent.getChildAt(index), this, json, sequential);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void traverseByZ(ViewGroup parent, JSONObject json, ViewTraversal.ViewVisitor visitor, boolean sequential) {
        // Groups children by exact z value; within a group they keep their index order.
        Map<Float, ArrayList<View>> groups = new HashMap<Float, ArrayList<View>>();
        for (int index = 0; index < parent.getChildCount(); index++) {
            View child = parent.getChildAt(index);
            ArrayList<View> group = groups.get(child.getZ());
            if (group == null) {
                group = new ArrayList<View>();
                groups.put(child.getZ(), group);
            }
            group.add(child);
        }

        ArrayList<Float> zValues = new ArrayList<Float>(groups.keySet());
        // Sorting lowers first, so children with z 4, 0, 4 are visited as child 1, then child 0,
        // then child 2.
        Collections.sort(zValues);
        for (Float z : zValues) {
            for (View child : groups.get(z)) {
                visitor.visit(child, this, json, sequential);
            }
        }
    }

    @Override
    public void traverse(View any, JSONObject json, ViewTraversal.ViewVisitor visitor, boolean zFirst, boolean sequential) {
        // A view that is not a ViewGroup has no children, so nothing is visited.
        if (!(any instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) any;
        if (zFirst) {
            traverseByZ(parent, json, visitor, sequential);
        } else {
            traverseChildren(parent, json, visitor, sequential);
        }
    }
}
