/*
 * Wires a root collector on top of a child walker, so that traversal from root views uses child
 * walking below them.
 */
package app.exposure;

/** Holds the root-view and child-view traversal strategies. */
public class ViewTraversalHolder {
    public final ViewTraversal childWalker = new ChildViewWalker();
    /**
     * The child walker must be created first, because the root collector receives it as its
     * delegate.
     */
    public final ViewTraversal rootCollector = new RootViewCollector(childWalker);

    public ViewTraversal getRootCollector() {
        return rootCollector;
    }

    public ViewTraversal getChildWalker() {
        return childWalker;
    }
}
