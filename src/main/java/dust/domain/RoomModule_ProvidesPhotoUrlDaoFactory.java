/*
 * Supplies a UserPhotoUrlDao to the object graph. Each get() pulls a RoomDb from the wrapped
 * provider and hands it to RoomModule.providesPhotoUrlDao.
 */
package dust.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dust.domain.dao.RoomDb;
import dust.domain.dao.UserPhotoUrlDao;

import javax.inject.Provider;

public final class RoomModule_ProvidesPhotoUrlDaoFactory implements Factory<UserPhotoUrlDao> {
  private final Provider<RoomDb> dbProvider;

  public RoomModule_ProvidesPhotoUrlDaoFactory(Provider<RoomDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserPhotoUrlDao get() {
    return providesPhotoUrlDao(dbProvider.get());
  }

  public static RoomModule_ProvidesPhotoUrlDaoFactory create(Provider<RoomDb> dbProvider) {
    return new RoomModule_ProvidesPhotoUrlDaoFactory(dbProvider);
  }

  public static UserPhotoUrlDao providesPhotoUrlDao(RoomDb db) {
    // A null result from the module method throws right here, not later where the DAO is first
    // used.
    return Preconditions.checkNotNullFromProvides(RoomModule.providesPhotoUrlDao(db));
  }
}
