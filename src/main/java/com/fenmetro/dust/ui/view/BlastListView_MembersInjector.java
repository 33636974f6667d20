/*
 * Sets the viewModelFactory field of a BlastListView from a single Dagger provider. create, or the
 * constructor, keeps the provider; injectMembers calls get and passes the factory to
 * injectViewModelFactory, which assigns the field directly.
 */
package com.fenmetro.dust.ui.view;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlastListView_MembersInjector implements MembersInjector<BlastListView> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BlastListView_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BlastListView> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BlastListView_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BlastListView instance) {
    // A null provider passed to create only surfaces here, as a NullPointerException, not when the
    // injector is built.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BlastListView instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
