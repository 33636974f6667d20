/*
 * Builds a fixed map of keys to providers. builder(size) presizes it, put adds entries in order,
 * and build wraps the builder's map as read-only. get then returns that same wrapped map on every
 * call.
 */
package app.injection;

import javax.inject.Provider;

import java.util.Map;

public final class MapProviderFactory<K, V> extends UnmodifiableMapProvider<K, V> {
  public static <K, V> MapProviderBuilder<K, V> builder(int size) {
    return new MapProviderBuilder<>(size);
  }

  @Override
  public Map<K, Provider<V>> get() {
    return getMap();
  }

  private MapProviderFactory(Map<K, Provider<V>> map) {
    super(map);
  }

  public static final class MapProviderBuilder<K, V>
      extends UnmodifiableMapProvider.BaseMapBuilder<K, V> {

    public MapProviderFactory<K, V> build() {
      return new MapProviderFactory<>(map);
    }

    /**
     * Returns the builder itself so puts can be chained. A null key or provider fails inside
     * addEntry.
     */
    public MapProviderBuilder<K, V> put(K key, Provider<V> providerOfValue) {
      super.addEntry(key, providerOfValue);
      return this;
    }

    private MapProviderBuilder(int size) {
      super(size);
    }
  }
}
