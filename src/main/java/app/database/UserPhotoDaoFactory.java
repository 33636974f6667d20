package app.database;

import app.dao.UserPhotoUrlDao;
import app.injection.Factory;
import app.injection.Preconditions;

import com.fenmetro.dust.dao.RoomDb;

import inject.DependencyProvider;

/**
 * Supplies the UserPhotoUrlDao taken from the RoomDb that its provider yields.
 */
public final class UserPhotoDaoFactory implements Factory<UserPhotoUrlDao> {
  private final DependencyProvider<RoomDb> provider;

  public UserPhotoDaoFactory(DependencyProvider<RoomDb> provider) {
    this.provider = provider;
  }

  public static UserPhotoDaoFactory create(DependencyProvider<RoomDb> provider) {
    return new UserPhotoDaoFactory(provider);
  }

  public static UserPhotoUrlDao provideUserPhotoDao(RoomDb db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideUserPhotoDao(db));
  }

  @Override
  public UserPhotoUrlDao get() {
    // Asks the provider on each call, so sharing one database depends on how that provider is
    // scoped.
    return provideUserPhotoDao(provider.get());
  }
}
