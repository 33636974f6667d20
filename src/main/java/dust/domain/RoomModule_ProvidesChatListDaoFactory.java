/*
 * Dagger factory that supplies ChatListDao by resolving RoomDb through the stored provider and
 * delegating to RoomModule.providesChatListDao.
 */
package dust.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dust.domain.dao.ChatListDao;
import dust.domain.dao.RoomDb;

import javax.inject.Provider;

public final class RoomModule_ProvidesChatListDaoFactory implements Factory<ChatListDao> {
  private final Provider<RoomDb> dbProvider;

  public RoomModule_ProvidesChatListDaoFactory(Provider<RoomDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  /**
   * Each call goes back to the module method, and this class does not cache the DAO itself.
   */
  @Override
  public ChatListDao get() {
    return providesChatListDao(dbProvider.get());
  }

  public static RoomModule_ProvidesChatListDaoFactory create(Provider<RoomDb> dbProvider) {
    return new RoomModule_ProvidesChatListDaoFactory(dbProvider);
  }

  public static ChatListDao providesChatListDao(RoomDb db) {
    // A null from the module method is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(RoomModule.providesChatListDao(db));
  }
}
