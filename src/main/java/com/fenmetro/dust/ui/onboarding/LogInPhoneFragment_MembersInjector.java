package com.fenmetro.dust.ui.onboarding;

import androidx.lifecycle.ViewModelProvider;

import com.fenmetro.dust.utils.SharedPreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class LogInPhoneFragment_MembersInjector implements MembersInjector<LogInPhoneFragment> {
  private final Provider<SharedPreferenceHelper> sharedPrefsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LogInPhoneFragment_MembersInjector(Provider<SharedPreferenceHelper> sharedPrefsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LogInPhoneFragment> create(
      Provider<SharedPreferenceHelper> sharedPrefsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LogInPhoneFragment_MembersInjector(sharedPrefsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LogInPhoneFragment instance) {
    // The fixed order means a failure in the factory Provider leaves sharedPrefs assigned but
    // viewModelFactory untouched, because no step is undone.
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectSharedPrefs(LogInPhoneFragment instance,
      SharedPreferenceHelper sharedPrefs) {
    // Assigns the field directly, so it must not become private. Any null the Provider returns is
    // stored as is, because nothing here checks it.
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectViewModelFactory(LogInPhoneFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
