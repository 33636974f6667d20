/*
 * Supplies D2DEKeyPairDao to Dagger by pulling a RoomDb from the stored provider and delegating to
 * RoomModule.providesD2DEKeyPairDao through the static helper.
 */
package dust.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dust.domain.dao.D2DEKeyPairDao;
import dust.domain.dao.RoomDb;

import javax.inject.Provider;

public final class RoomModule_ProvidesD2DEKeyPairDaoFactory implements Factory<D2DEKeyPairDao> {
  private final Provider<RoomDb> dbProvider;

  public RoomModule_ProvidesD2DEKeyPairDaoFactory(Provider<RoomDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public D2DEKeyPairDao get() {
    return providesD2DEKeyPairDao(dbProvider.get());
  }

  public static RoomModule_ProvidesD2DEKeyPairDaoFactory create(Provider<RoomDb> dbProvider) {
    return new RoomModule_ProvidesD2DEKeyPairDaoFactory(dbProvider);
  }

  /**
   * The module method calls RoomDb.getD2DEKeyPairModelDao, and checkNotNullFromProvides throws if
   * that returns null instead of passing null on.
   */
  public static D2DEKeyPairDao providesD2DEKeyPairDao(RoomDb db) {
    return Preconditions.checkNotNullFromProvides(RoomModule.providesD2DEKeyPairDao(db));
  }
}
