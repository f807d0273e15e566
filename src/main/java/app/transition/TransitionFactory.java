package app.transition;

import com.bumptech.glide.load.DataSource;

/**
 * Builds a Transition from the Glide DataSource a resource came from and whether it is the first
 * resource.
 */
public interface TransitionFactory<R> {
    Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
