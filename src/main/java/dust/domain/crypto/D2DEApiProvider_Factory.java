/*
 * Creates a D2DEApiProvider from a RoomDb and a DustApiPort, each taken from its provider when
 * get() is called. create() wraps providers, while newInstance() builds directly from resolved
 * values.
 */
package dust.domain.crypto;

import dagger.internal.Factory;

import dust.domain.DustApiPort;
import dust.domain.dao.RoomDb;

import javax.inject.Provider;

public final class D2DEApiProvider_Factory implements Factory<D2DEApiProvider> {
  private final Provider<RoomDb> roomDbProvider;

  private final Provider<DustApiPort> dustApiProvider;

  public D2DEApiProvider_Factory(Provider<RoomDb> roomDbProvider,
      Provider<DustApiPort> dustApiProvider) {
    this.roomDbProvider = roomDbProvider;
    this.dustApiProvider = dustApiProvider;
  }

  @Override
  public D2DEApiProvider get() {
    // The database is resolved before the API port, following Java's left-to-right argument
    // evaluation.
    return newInstance(roomDbProvider.get(), dustApiProvider.get());
  }

  public static D2DEApiProvider_Factory create(Provider<RoomDb> roomDbProvider,
      Provider<DustApiPort> dustApiProvider) {
    return new D2DEApiProvider_Factory(roomDbProvider, dustApiProvider);
  }

  public static D2DEApiProvider newInstance(RoomDb roomDb, DustApiPort dustApi) {
    return new D2DEApiProvider(roomDb, dustApi);
  }
}
