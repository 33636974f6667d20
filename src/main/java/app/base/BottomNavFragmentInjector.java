/*
 * Injection setters for BottomNavFragment's four public fields. The field written follows the
 * parameter, not the method name: injectNavigator sets blastsRepository, injectSessionStore sets
 * mixpanel, injectAnalytics sets repository and injectBottomNavBinder sets sessionState.
 */
package app.base;

import app.chat.AnalyticsTracker;
import app.chat.BlastRepository;
import app.chat.NavigationController;
import app.session.ChatViewModel;

import com.fenmetro.dust.ui.BottomNavFragment;

import dagger.MembersInjector;

public abstract class BottomNavFragmentInjector implements MembersInjector {
   public static void injectNavigator(BottomNavFragment instance, BlastRepository blastsRepository) {
      instance.blastsRepository = blastsRepository;
   }

   public static void injectSessionStore(BottomNavFragment instance, AnalyticsTracker mixpanel) {
      instance.mixpanel = mixpanel;
   }

   public static void injectAnalytics(BottomNavFragment instance, NavigationController repository) {
      instance.repository = repository;
   }

   public static void injectBottomNavBinder(BottomNavFragment instance, ChatViewModel sessionState) {
      instance.sessionState = sessionState;
   }
}
