/*
 * Sets the one viewModelFactory field of a PrivacySettingsFragment from a stored Provider of
 * ViewModelProvider.Factory. injectMembers calls get once per call and passes the result to
 * injectViewModelFactory, which is public so that a factory can also be set directly.
 */
package com.fenmetro.dust.dustapp.fragments.settings;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrivacySettingsFragment_MembersInjector implements MembersInjector<PrivacySettingsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  // A null Provider is accepted here and fails only when injectMembers calls get.
  public PrivacySettingsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PrivacySettingsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PrivacySettingsFragment_MembersInjector(viewModelFactoryProvider);}

  @Override
  public void injectMembers(PrivacySettingsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PrivacySettingsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
