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
public final class LogInEmailFragment_MembersInjector implements MembersInjector<LogInEmailFragment> {
  private final Provider<SharedPreferenceHelper> sharedPrefsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LogInEmailFragment_MembersInjector(Provider<SharedPreferenceHelper> sharedPrefsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LogInEmailFragment> create(
      Provider<SharedPreferenceHelper> sharedPrefsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LogInEmailFragment_MembersInjector(sharedPrefsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LogInEmailFragment instance) {
    // Preferences are set before the factory. If the second get() throws, the fragment keeps its
    // new sharedPrefs and viewModelFactory stays unset, because nothing here catches or rolls
    // back.
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectSharedPrefs(LogInEmailFragment instance,
      SharedPreferenceHelper sharedPrefs) {
    // Direct assignment needs sharedPrefs to stay non-private and reachable from this package. A
    // null instance throws NullPointerException on this line.
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectViewModelFactory(LogInEmailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
