/*
 * Static setters that write EmailFragment's two injected fields directly, which is why those
 * fields are public.
 */
package app.onboarding;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.PreferenceStore;

import dagger.MembersInjector;

public abstract class EmailFragmentInjector implements MembersInjector<EmailFragment> {
  public static void injectSharedPrefs(EmailFragment instance, PreferenceStore sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectViewModelFactory(EmailFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

}
