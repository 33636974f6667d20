/*
 * Dagger factory that hands out the UserPhotoUrlDao of a RoomDb taken from its provider, through
 * DatabaseModule.provideUserPhotoDao.
 */
package app.database;

import app.dao.UserPhotoUrlDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.fenmetro.dust.dao.RoomDb;

import javax.inject.Provider;

public final class UserPhotoDaoFactory implements Factory<UserPhotoUrlDao> {
  private final Provider<RoomDb> provider;

  public UserPhotoDaoFactory(Provider<RoomDb> provider) {
    this.provider = provider;
  }

  public static UserPhotoDaoFactory create(Provider<RoomDb> provider) {
    return new UserPhotoDaoFactory(provider);
  }

  public static UserPhotoUrlDao provideUserPhotoDao(RoomDb db) {
    // Fails instead of returning null if the module yields no DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideUserPhotoDao(db));
  }

  @Override
  public UserPhotoUrlDao get() {
    // Asks the provider for a RoomDb on every call, so sharing one database depends on how that
    // provider is scoped.
    return provideUserPhotoDao(provider.get());
  }
}
