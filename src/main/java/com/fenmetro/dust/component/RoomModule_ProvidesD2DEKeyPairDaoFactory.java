/*
 * Supplies a D2DEKeyPairDao to Dagger. Each get() takes the RoomDb from dbProvider and passes it
 * to RoomModule.providesD2DEKeyPairDao. The static providesD2DEKeyPairDao lets the same lookup be
 * done directly with a database the caller already has.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.dao.D2DEKeyPairDao;
import com.fenmetro.dust.dao.RoomDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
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

  public static D2DEKeyPairDao providesD2DEKeyPairDao(RoomDb db) {
    // If the module method returns null, the check throws, so a null DAO is never injected.
    return Preconditions.checkNotNullFromProvides(RoomModule.providesD2DEKeyPairDao(db));
  }
}
