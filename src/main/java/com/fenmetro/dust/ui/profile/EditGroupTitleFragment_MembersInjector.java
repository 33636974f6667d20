package com.fenmetro.dust.ui.profile;

import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.data.repository.MediaRepository;
import com.fenmetro.dust.data.store.AccountStore;
import com.fenmetro.dust.network.DustApiPort;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class EditGroupTitleFragment_MembersInjector implements MembersInjector<EditGroupTitleFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DustApiPort> apiPortProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<AccountStore> accountStoreProvider;

  // The four Providers have distinct types, so a reordered argument list fails to compile instead
  // of wiring a value into the wrong field.
  public EditGroupTitleFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DustApiPort> apiPortProvider, Provider<MediaRepository> mediaRepositoryProvider,
      Provider<AccountStore> accountStoreProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.apiPortProvider = apiPortProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.accountStoreProvider = accountStoreProvider;
  }

  public static MembersInjector<EditGroupTitleFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DustApiPort> apiPortProvider, Provider<MediaRepository> mediaRepositoryProvider,
      Provider<AccountStore> accountStoreProvider) {
    return new EditGroupTitleFragment_MembersInjector(viewModelFactoryProvider, apiPortProvider, mediaRepositoryProvider, accountStoreProvider);
  }

  @Override
  public void injectMembers(EditGroupTitleFragment instance) {
    // Assignment follows the listed order. For example, if mediaRepositoryProvider.get() throws,
    // viewModelFactory and apiPort are already set while mediaRepository and accountStore stay
    // unset, because no step is undone.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectApiPort(instance, apiPortProvider.get());
    injectMediaRepository(instance, mediaRepositoryProvider.get());
    injectAccountStore(instance, accountStoreProvider.get());
  }

  public static void injectViewModelFactory(EditGroupTitleFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectApiPort(EditGroupTitleFragment instance, DustApiPort apiPort) {
    // A direct field write, so apiPort must stay accessible from this package. A null instance
    // throws NullPointerException here.
    instance.apiPort = apiPort;
  }

  public static void injectMediaRepository(EditGroupTitleFragment instance,
      MediaRepository mediaRepository) {
    instance.mediaRepository = mediaRepository;
  }

  public static void injectAccountStore(EditGroupTitleFragment instance,
      AccountStore accountStore) {
    instance.accountStore = accountStore;
  }
}
