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
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  // Each Provider has its own type, so the argument order is enforced at compile time.
  public ProfileFragment_MembersInjector(Provider<AccountStore> accountStoreProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<AccountStore> accountStoreProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ProfileFragment_MembersInjector(accountStoreProvider, mediaRepositoryProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Store, repository, then factory. If the repository's get() throws, accountStore is set and
    // the other two fields stay unset, because nothing is rolled back.
    injectAccountStore(instance, accountStoreProvider.get());
    injectMediaRepository(instance, mediaRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAccountStore(ProfileFragment instance, AccountStore accountStore) {
    // Direct assignment needs accountStore to stay reachable from this package.
    instance.accountStore = accountStore;
  }

  public static void injectMediaRepository(ProfileFragment instance,
      MediaRepository mediaRepository) {
    instance.mediaRepository = mediaRepository;
  }

  public static void injectViewModelFactory(ProfileFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
