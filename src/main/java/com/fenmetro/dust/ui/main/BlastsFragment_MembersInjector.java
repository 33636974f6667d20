/*
 * Sets two fields of a BlastsFragment, its ViewModelProvider.Factory and its AccountStorePort,
 * from Providers kept when the injector is built. injectMembers reads each provider once and
 * passes the value to a static setter. The setters can also be called alone to assign one field.
 */
package com.fenmetro.dust.ui.main;

import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.data.store.AccountStorePort;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlastsFragment_MembersInjector implements MembersInjector<BlastsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<com.fenmetro.dust.data.store.AccountStorePort> accountStorePortProvider;

  public BlastsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<com.fenmetro.dust.data.store.AccountStorePort> accountStorePortProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.accountStorePortProvider = accountStorePortProvider;
  }

  public static MembersInjector<BlastsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<com.fenmetro.dust.data.store.AccountStorePort> accountStorePortProvider) {
    return new BlastsFragment_MembersInjector(viewModelFactoryProvider, accountStorePortProvider);
  }

  @Override
  public void injectMembers(BlastsFragment instance) {
    // The factory is set before the account store. If the second provider's get() throws, the
    // fragment has only viewModelFactory assigned.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAccountStorePort(instance, accountStorePortProvider.get());
  }

  public static void injectViewModelFactory(BlastsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAccountStorePort(BlastsFragment instance,
      AccountStorePort accountStorePort) {
    // A null instance makes this assignment throw NullPointerException, while a null
    // accountStorePort is stored as is.
    instance.accountStorePort = accountStorePort;
  }
}
