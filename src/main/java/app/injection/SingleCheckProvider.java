/*
 * Caches the first result of a wrapped provider and returns it on every later get(). The first
 * call takes a lock, checks again, asks the delegate and then drops it, so the delegate runs once
 * unless it re-enters this provider.
 */
package app.injection;

import dagger.internal.Preconditions;

public final class SingleCheckProvider implements Provider {
  // Marks that no instance has been created yet.
  private static final Object UNINITIALIZED = new Object();
  private volatile javax.inject.Provider delegate;
  private volatile Object instance = UNINITIALIZED;

  private SingleCheckProvider(javax.inject.Provider delegate) {
    this.delegate = delegate;
  }

  public static javax.inject.Provider of(javax.inject.Provider delegate) {
    Preconditions.checkNotNull(delegate);
    // Wrapping an existing SingleCheckProvider would only add a second cache layer, so it is
    // returned as is.
    if (delegate instanceof SingleCheckProvider) {
      return delegate;
    }
    return new SingleCheckProvider(delegate);
  }

  private static Object checkResult(Object currentInstance, Object newInstance) {
    // If delegate.get() re-entered this get() on the same thread, that inner call has already
    // stored a result. A different object from the outer call would mean two instances exist, so
    // it fails here.
    if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + currentInstance
              + " & "
              + newInstance
              + ". This is likely due to a "
              + "circular dependency.");
    }
    return newInstance;
  }

  @Override
  public Object get() {
    // Reads the volatile field once, so a stored instance is returned without taking the lock.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          instance = checkResult(instance, result);
          // The delegate is no longer needed once instance holds a value, and clearing it lets it
          // be collected.
          delegate = null;
        }
      }
    }
    return result;
  }
}
