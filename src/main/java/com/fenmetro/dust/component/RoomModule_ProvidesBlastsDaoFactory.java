/*
 * Supplies a BlastsDao to Dagger. get() asks dbProvider for the RoomDb on each call and passes it
 * to RoomModule.providesBlastsDao. The static method lets callers do the same with a database
 * already in hand.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.dao.BlastsDao;
import com.fenmetro.dust.dao.RoomDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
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
    // If the module method returns null, this fails with an exception instead of injecting null.
    return Preconditions.checkNotNullFromProvides(RoomModule.providesBlastsDao(db));
  }
}
