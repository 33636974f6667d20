package com.fenmetro.dust.ui.profile;

import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.data.repository.MediaRepository;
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
public final class SelfProfileFragment_MembersInjector implements MembersInjector<SelfProfileFragment> {
  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  // The three Providers have distinct types, so mixing up the argument order is rejected when
  // compiling.
  public SelfProfileFragment_MembersInjector(Provider<AccountStore> accountStoreProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelfProfileFragment> create(
      Provider<AccountStore> accountStoreProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SelfProfileFragment_MembersInjector(accountStoreProvider, mediaRepositoryProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelfProfileFragment instance) {
    // Fields are filled in the order shown. A failure in the factory's get() leaves accountStore
    // and mediaRepository set and viewModelFactory unset, with no rollback.
    injectAccountStore(instance, accountStoreProvider.get());
    injectMediaRepository(instance, mediaRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAccountStore(SelfProfileFragment instance, AccountStore accountStore) {
    // A null instance throws NullPointerException here, and a null value from the Provider is
    // stored without complaint.
    instance.accountStore = accountStore;
  }

  public static void injectMediaRepository(SelfProfileFragment instance,
      MediaRepository mediaRepository) {
    instance.mediaRepository = mediaRepository;
  }

  public static void injectViewModelFactory(SelfProfileFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
