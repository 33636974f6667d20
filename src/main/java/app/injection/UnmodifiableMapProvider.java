/*
 * Base for Dagger factories that hand out a read-only map of keys to providers. The map is filled
 * through a builder that keeps insertion order and rejects null keys and providers.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

abstract class UnmodifiableMapProvider<K, V> implements Factory<Map<K, Provider<V>>> {
  private final Map<K, Provider<V>> map;

  UnmodifiableMapProvider(Map<K, Provider<V>> map) {
    this.map = Collections.unmodifiableMap(map);
  }

  final Map<K, Provider<V>> getMap() {
    return map;
  }

  public abstract static class BaseMapBuilder<K, V> {
    final LinkedHashMap<K, Provider<V>> map;

    BaseMapBuilder(int size) {
      // Sizes the table so size entries fit under the 0.75 load factor without rehashing: a size
      // of 30 gives 41, and small maps get at least 16.
      this.map = new LinkedHashMap<>(Math.max(16, size * 4 / 3 + 1));
    }

    BaseMapBuilder<K, V> addEntry(K key, Provider<V> providerOfValue) {
      // A repeated key replaces the earlier provider while keeping its first position.
      map.put(
          Preconditions.checkNotNull(key, "key"),
          Preconditions.checkNotNull(providerOfValue, "provider"));
      return this;
    }
  }
}
