package com.fenmetro.dust.ui.profile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class BlockedUsersFragment_MembersInjector implements MembersInjector<BlockedUsersFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BlockedUsersFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BlockedUsersFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BlockedUsersFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BlockedUsersFragment instance) {
    // A Provider that returns null leaves the field null, and a null instance throws
    // NullPointerException inside injectViewModelFactory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BlockedUsersFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
