/*
 * Creates a SharedPreferenceHelper by passing a Context from the wrapped provider to its
 * constructor. Every get() constructs a new helper rather than reusing one.
 */
package dust.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferenceHelper_Factory implements Factory<SharedPreferenceHelper> {
  private final Provider<Context> contextProvider;

  public SharedPreferenceHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferenceHelper get() {
    return newInstance(contextProvider.get());
  }

  public static SharedPreferenceHelper_Factory create(Provider<Context> contextProvider) {
    return new SharedPreferenceHelper_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context build the helper without going through the provider.
   */
  public static SharedPreferenceHelper newInstance(Context context) {
    return new SharedPreferenceHelper(context);
  }
}
