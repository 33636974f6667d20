/*
 * Field-injection helper that assigns the SessionTimeout token store to a FirebaseAuthManager's
 * public field.
 */
package app.session;

import account.SessionTimeout;

import dagger.MembersInjector;

public abstract class AuthMembersInjector implements MembersInjector<FirebaseAuthManager> {
    public static void injectTokenStore(FirebaseAuthManager instance, SessionTimeout store) {
        instance.tokenStore = store;
    }
}
