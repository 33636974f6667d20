/*
 * Static setters that write the view-model factory and preference store into LoginPhoneFragment's
 * public fields; its only target type is LoginPhoneFragment.
 */
package app.onboarding;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.PreferenceStore;

import com.fenmetro.dust.ui.onboarding.LoginPhoneFragment;

import dagger.MembersInjector;

public abstract class OnboardingFragmentInjector implements MembersInjector<LoginPhoneFragment> {
  public static void injectViewModelFactory(LoginPhoneFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSharedPrefs(LoginPhoneFragment instance, PreferenceStore sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

}
