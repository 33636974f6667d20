/*
 * Builds MediaRepository objects for Dagger from an Android Context, an account store port, a DAO
 * for user photo URLs, and a remote config port. get() resolves the four providers on each call
 * and hands them to newInstance, which invokes the constructor. Several other factories in this
 * package depend on MediaRepository, so its inputs are needed wherever those repositories are
 * built.
 */
package com.fenmetro.dust.data.repository;

import android.content.Context;

import com.fenmetro.dust.dao.UserPhotoUrlDao;
import com.fenmetro.dust.data.adapter.RemoteConfigPort;
import dust.domain.AccountStorePort;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MediaRepository_Factory implements Factory<MediaRepository> {
  // The Context comes from a provider like every other dependency; which Context object is
  // supplied is decided by its binding, not here.
  private final Provider<Context> contextProvider;

  // AccountStorePort is the domain-level account type from dust.domain, unlike the concrete
  // AccountStore classes injected by the messages and user account factories.
  private final Provider<AccountStorePort> accountStoreProvider;

  private final Provider<UserPhotoUrlDao> userPhotoUrlDaoProvider;

  private final Provider<RemoteConfigPort> remoteConfigProvider;

  public MediaRepository_Factory(Provider<Context> contextProvider,
      Provider<AccountStorePort> accountStoreProvider,
      Provider<UserPhotoUrlDao> userPhotoUrlDaoProvider,
      Provider<RemoteConfigPort> remoteConfigProvider) {
    this.contextProvider = contextProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.userPhotoUrlDaoProvider = userPhotoUrlDaoProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public MediaRepository get() {
    return newInstance(contextProvider.get(), accountStoreProvider.get(), userPhotoUrlDaoProvider.get(), remoteConfigProvider.get());
  }

  public static MediaRepository_Factory create(Provider<Context> contextProvider,
      Provider<AccountStorePort> accountStoreProvider,
      Provider<UserPhotoUrlDao> userPhotoUrlDaoProvider,
      Provider<RemoteConfigPort> remoteConfigProvider) {
    return new MediaRepository_Factory(contextProvider, accountStoreProvider, userPhotoUrlDaoProvider, remoteConfigProvider);
  }

  public static MediaRepository newInstance(Context context, AccountStorePort accountStore,
      UserPhotoUrlDao userPhotoUrlDao, RemoteConfigPort remoteConfig) {
    // Four positional arguments in constructor order.
    return new MediaRepository(context, accountStore, userPhotoUrlDao, remoteConfig);
  }
}
