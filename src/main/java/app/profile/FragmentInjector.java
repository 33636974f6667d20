/*
 * Static setters through which dependency injection stores the Firebase auth manager and the
 * preference store on an EmailVerificationFragment.
 */
package app.profile;

import app.analytics.PreferenceStore;
import app.session.FirebaseAuthManager;

import dagger.MembersInjector;

public abstract class FragmentInjector implements MembersInjector {
    public static void injectManager(EmailVerificationFragment instance, FirebaseAuthManager manager) {
        instance.firebaseManager = manager;
    }

    public static void injectHelper(EmailVerificationFragment instance, PreferenceStore helper) {
        instance.sharedPrefs = helper;
    }
}
