package app.database;

import app.dao.KeyBundleDao;
import app.injection.Factory;
import app.injection.Preconditions;

import com.fenmetro.dust.dao.RoomDb;

import inject.DependencyProvider;

/**
 * Supplies the KeyBundleDao taken from the RoomDb that its provider yields.
 */
public final class BlastDaoFactory implements Factory<KeyBundleDao> {
  private final DependencyProvider<RoomDb> provider;

  public BlastDaoFactory(DependencyProvider<RoomDb> provider) {
    this.provider = provider;
  }

  public static BlastDaoFactory create(DependencyProvider<RoomDb> provider) {
    return new BlastDaoFactory(provider);
  }

  public static KeyBundleDao provideBlastDao(RoomDb db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideBlastDao(db));
  }

  @Override
  public KeyBundleDao get() {
    // Asks the provider on each call, so sharing one database depends on how that provider is
    // scoped.
    return provideBlastDao(provider.get());
  }
}
