/*
 * Puts a ViewModelProvider.Factory into a ComposeBlastFragment. The Provider stored by the
 * constructor or create is read in injectMembers, and the static injectViewModelFactory does the
 * single field write, so it also works with a factory obtained elsewhere.
 */
package com.fenmetro.dust.ui.main;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComposeBlastFragment_MembersInjector implements MembersInjector<ComposeBlastFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ComposeBlastFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ComposeBlastFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ComposeBlastFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ComposeBlastFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ComposeBlastFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is written directly, which needs viewModelFactory to be visible within this
    // package.
    instance.viewModelFactory = viewModelFactory;
  }
}
