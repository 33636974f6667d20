/*
 * Injection setters for RatingFragment's two public fields. Until they have run,
 * getAppRatingRepository and getRemoteConfig throw UninitializedPropertyAccessException.
 */
package app.base;

import app.chat.AppRatingManager;
import app.main.RemoteConfig;

import dagger.MembersInjector;

public abstract class RatingFragmentInjector implements MembersInjector {
   public static void injectAppRatingRepository(RatingFragment instance, AppRatingManager appRatingRepository) {
      instance.appRatingRepository = appRatingRepository;
   }

   public static void injectRemoteConfig(RatingFragment instance, RemoteConfig remoteConfig) {
      instance.remoteConfig = remoteConfig;
   }
}
