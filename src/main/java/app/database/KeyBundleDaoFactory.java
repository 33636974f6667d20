package app.database;

import app.dao.ChatDao;
import app.injection.Factory;
import app.injection.Preconditions;

import com.fenmetro.dust.dao.RoomDb;

import inject.DependencyProvider;

/**
 * Supplies the ChatDao taken from the RoomDb that its provider yields.
 */
public final class KeyBundleDaoFactory implements Factory<ChatDao> {
  private final DependencyProvider<RoomDb> provider;

  public KeyBundleDaoFactory(DependencyProvider<RoomDb> provider) {
    this.provider = provider;
  }

  public static KeyBundleDaoFactory create(DependencyProvider<RoomDb> provider) {
    return new KeyBundleDaoFactory(provider);
  }

  public static ChatDao provideKeyBundleDao(RoomDb db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideKeyBundleDao(db));
  }

  @Override
  public ChatDao get() {
    // Asks the provider on each call, so sharing one database depends on how that provider is
    // scoped.
    return provideKeyBundleDao(provider.get());
  }
}
