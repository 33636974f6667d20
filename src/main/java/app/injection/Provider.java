package app.injection;

import inject.DependencyProvider;

/**
 * Adds nothing to DependencyProvider. The app.injection types implement it so they serve wherever
 * a DependencyProvider is expected.
 */
public interface Provider<T> extends DependencyProvider<T> {

}
