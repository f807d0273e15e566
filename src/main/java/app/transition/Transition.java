package app.transition;

/**
 * Applies a resource of type R through a view adapter and returns whether it did.
 */
public interface Transition<R> {
    interface ViewAdapter {

    }
    boolean transition(R drawable, ViewAdapter adapter);
}
