/*
 * A Glide transition that never animates. transition always returns false, and both factories hand
 * out one shared instance no matter the data source or the first-resource flag.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements Transition<R> {
    public static final NoTransition<?> INSTANCE = new NoTransition<>();
    public static final TransitionFactory<?> FACTORY = new NoTransitionFactory<>();

    /**
     * The unchecked cast works for any R because the shared factory never touches an R value.
     */
    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> factory() {
        return (TransitionFactory<R>) FACTORY;
    }

    @Override
    public boolean transition(R current, ViewAdapter adapter) {
        return false;
    }

    public static class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            //noinspection unchecked
            return (Transition<R>) INSTANCE;
        }
    }
}
