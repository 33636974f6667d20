/*
 * Static setter that writes UsernameFragment's view-model factory, which getViewModelFactory needs
 * before the view model is first used.
 */
package app.onboarding;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class UsernameFragmentInjector implements MembersInjector<UsernameFragment> {
  public static void injectViewModelFactory(UsernameFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

}
