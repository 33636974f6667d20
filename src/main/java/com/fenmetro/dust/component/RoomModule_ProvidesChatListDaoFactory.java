/*
 * Supplies a ChatListDao to Dagger. Each get() fetches the RoomDb from dbProvider and passes it to
 * RoomModule.providesChatListDao. The static providesChatListDao does the same for a database the
 * caller already holds.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.dao.ChatListDao;
import com.fenmetro.dust.dao.RoomDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomModule_ProvidesChatListDaoFactory implements Factory<ChatListDao> {
  private final Provider<RoomDb> dbProvider;

  public RoomModule_ProvidesChatListDaoFactory(Provider<RoomDb> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ChatListDao get() {
    return providesChatListDao(dbProvider.get());
  }

  public static RoomModule_ProvidesChatListDaoFactory create(Provider<RoomDb> dbProvider) {
    return new RoomModule_ProvidesChatListDaoFactory(dbProvider);
  }

  public static ChatListDao providesChatListDao(RoomDb db) {
    // A null DAO returned by the module method raises an exception here rather than reaching an
    // injection site.
    return Preconditions.checkNotNullFromProvides(RoomModule.providesChatListDao(db));
  }
}
