package com.fenmetro.dust.ui.profile;

import com.fenmetro.dust.data.manager.AccountManager;
import com.fenmetro.dust.data.store.AccountStore;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DeleteAccountFragment_MembersInjector implements MembersInjector<DeleteAccountFragment> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AccountStore> accountStoreProvider;

  public DeleteAccountFragment_MembersInjector(Provider<AccountManager> accountManagerProvider,
      Provider<AccountStore> accountStoreProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.accountStoreProvider = accountStoreProvider;
  }

  public static MembersInjector<DeleteAccountFragment> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<AccountStore> accountStoreProvider) {
    return new DeleteAccountFragment_MembersInjector(accountManagerProvider, accountStoreProvider);
  }

  @Override
  public void injectMembers(DeleteAccountFragment instance) {
    // The manager is assigned before the store. If the store's get() throws, accountManager is
    // already set and accountStore is not.
    injectAccountManager(instance, accountManagerProvider.get());
    injectAccountStore(instance, accountStoreProvider.get());
  }

  public static void injectAccountManager(DeleteAccountFragment instance,
      AccountManager accountManager) {
    // The direct write requires accountManager to stay non-private and reachable from this
    // package.
    instance.accountManager = accountManager;
  }

  public static void injectAccountStore(DeleteAccountFragment instance,
      AccountStore accountStore) {
    instance.accountStore = accountStore;
  }
}
