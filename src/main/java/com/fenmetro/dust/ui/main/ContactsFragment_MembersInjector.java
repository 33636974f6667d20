/*
 * Wires four dependencies into a ContactsFragment: UseCases, a SharedPreferencesPort, a
 * ContactManager and a ViewModelProvider.Factory. The constructor keeps one Provider for each.
 * injectMembers pulls one value from every provider and hands it to the matching static setter,
 * which assigns a field of the fragment directly. Because the setters stand alone, any single
 * field can be set by hand.
 */
package com.fenmetro.dust.ui.main;

import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.data.manager.ContactManager;
import com.fenmetro.dust.data.manager.UseCases;
import com.fenmetro.dust.utils.SharedPreferencesPort;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsFragment_MembersInjector implements MembersInjector<ContactsFragment> {
  private final Provider<UseCases> useCasesProvider;

  private final Provider<SharedPreferencesPort> preferencesProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * All four parameter types differ, so arguments passed out of order fail to compile.
   */
  public ContactsFragment_MembersInjector(Provider<UseCases> useCasesProvider,
      Provider<SharedPreferencesPort> preferencesProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.useCasesProvider = useCasesProvider;
    this.preferencesProvider = preferencesProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ContactsFragment> create(
      Provider<UseCases> useCasesProvider,
      Provider<SharedPreferencesPort> preferencesProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ContactsFragment_MembersInjector(useCasesProvider, preferencesProvider, contactManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ContactsFragment instance) {
    // Fields are assigned in a fixed order, use cases first and view model factory last. A
    // provider that throws stops the sequence and leaves the later fields unset.
    injectUseCases(instance, useCasesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectContactManager(instance, contactManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectUseCases(ContactsFragment instance, UseCases useCases) {
    // This is a plain field write with no null check, so a null useCases replaces any existing
    // value.
    instance.useCases = useCases;
  }

  public static void injectPreferences(ContactsFragment instance,
      SharedPreferencesPort preferences) {
    instance.preferences = preferences;
  }

  public static void injectContactManager(ContactsFragment instance,
      ContactManager contactManager) {
    instance.contactManager = contactManager;
  }

  public static void injectViewModelFactory(ContactsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
