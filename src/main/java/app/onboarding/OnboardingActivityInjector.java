/*
 * Static setters that write four dependencies into OnboardingActivity's public fields: the session
 * manager into accountManager, the auth manager into firebaseManager, and the network connection
 * manager and chat view model into fields of their own names. Each one assigns a single field with
 * no checks.
 */
package app.onboarding;

import app.session.ChatViewModel;
import app.session.FirebaseAuthManager;
import app.session.NetworkConnectionManager;
import app.session.SessionManager;

import com.fenmetro.dust.ui.onboarding.OnboardingActivity;

import dagger.MembersInjector;

public abstract class OnboardingActivityInjector implements MembersInjector<OnboardingActivity> {
  public static void injectFirstDependency(OnboardingActivity instance, SessionManager sessionManager) {
    instance.accountManager = sessionManager;
  }

  public static void injectSecondDependency(OnboardingActivity instance,
      FirebaseAuthManager firebaseAuthManager) {
    instance.firebaseManager = firebaseAuthManager;
  }

  public static void injectThirdDependency(OnboardingActivity instance, NetworkConnectionManager networkConnectionManager) {
    instance.networkConnectionManager = networkConnectionManager;
  }

  public static void injectFourthDependency(OnboardingActivity instance, ChatViewModel chatViewModel) {
    instance.chatViewModel = chatViewModel;
  }

}
