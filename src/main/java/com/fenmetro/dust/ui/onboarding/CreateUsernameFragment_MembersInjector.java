/*
 * Fills the viewModelFactory field of a CreateUsernameFragment under Dagger's MembersInjector
 * contract. The constructor or create stores one Provider, and injectMembers takes a factory from
 * it and passes it to the static injectViewModelFactory, which writes the field directly.
 */
package com.fenmetro.dust.ui.onboarding;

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
public final class CreateUsernameFragment_MembersInjector implements MembersInjector<CreateUsernameFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CreateUsernameFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CreateUsernameFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CreateUsernameFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CreateUsernameFragment instance) {
    // get() runs on every injection, so whether two fragments share one factory depends on how the
    // Provider is bound, not on this class.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CreateUsernameFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
