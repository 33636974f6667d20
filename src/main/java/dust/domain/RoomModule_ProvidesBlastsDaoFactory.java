/*
 * Dagger factory behind RoomModule.providesBlastsDao. get resolves the RoomDb from the stored
 * provider and passes it to the static helper, which calls the module method.
 */
package dust.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dust.domain.dao.BlastsDao;
import dust.domain.dao.RoomDb;

import javax.inject.Provider;

public final class RoomModule_ProvidesBlastsDaoFactory implements Factory<BlastsDao> {
  private final Provider<RoomDb> dbProvider;

  public RoomModule_ProvidesBlastsDaoFactory(Provider<RoomDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public BlastsDao get() {
    return providesBlastsDao(dbProvider.get());
  }

  public static RoomModule_ProvidesBlastsDaoFactory create(Provider<RoomDb> dbProvider) {
    return new RoomModule_ProvidesBlastsDaoFactory(dbProvider);
  }

  public static BlastsDao providesBlastsDao(RoomDb db) {
    // A null DAO from the module method raises an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(RoomModule.providesBlastsDao(db));
  }
}
