/*
 * Fills a BlastFragment's viewModelFactory field from a Provider that is kept at construction and
 * read each time injectMembers runs. The static injectViewModelFactory does the single field
 * write, so a caller that already has a factory can set the field without this object.
 */
package com.fenmetro.dust.ui.main;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlastFragment_MembersInjector implements MembersInjector<BlastFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BlastFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BlastFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BlastFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BlastFragment instance) {
    // get() is called once per injection, so each fragment gets whatever the provider hands out at
    // that call.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BlastFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
