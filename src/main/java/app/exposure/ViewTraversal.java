package app.exposure;

import android.view.View;

import org.json.JSONObject;

/** One way of describing a view and walking the views below it. */
public interface ViewTraversal {

    JSONObject describeView(View any);

    void traverse(View any, JSONObject json, ViewVisitor visitor, boolean zFirst, boolean sequential);

    interface ViewVisitor {

        /**
         * The visitor receives the traversal in use, so it can describe or walk further with the
         * same one.
         */
        void visit(View view, ViewTraversal traversal, JSONObject json, boolean sequential);

    }

}
