/*
 * Dagger factory that builds a new ViewModelFactory on each get(), from whatever raw Map its
 * provider returns.
 */
package app.database;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

public final class MapFactory implements Factory<ViewModelFactory> {
  private final Provider<Map> provider;

  public MapFactory(
      Provider<Map> provider) {
    this.provider = provider;
  }

  public static MapFactory create(
      Provider<Map> provider) {
    return new MapFactory(provider);
  }

  public static ViewModelFactory newViewModelFactory(
      Map creators) {
    return new ViewModelFactory(creators);
  }

  @Override
  public ViewModelFactory get() {
    return newViewModelFactory(provider.get());
  }
}
