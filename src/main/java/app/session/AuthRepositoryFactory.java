/*
 * Dagger factory that builds a FirebaseAuthManager in two steps: the no-argument constructor, then
 * field injection of the SessionTimeout its provider returns.
 */
package app.session;

import account.SessionTimeout;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepositoryFactory implements Factory<FirebaseAuthManager> {
    private final Provider provider;

    public AuthRepositoryFactory(Provider provider) {
        this.provider = provider;
    }

    public static AuthRepositoryFactory create(Provider provider) {
        return new AuthRepositoryFactory(provider);
    }

    @Override
    public FirebaseAuthManager get() {
        FirebaseAuthManager instance = newInstance();
        // The store has to be injected before the instance is handed out, because newInstance
        // alone leaves tokenStore null and every token call then throws.
        AuthMembersInjector.injectTokenStore(instance, (SessionTimeout) provider.get());
        return instance;
    }

    public static FirebaseAuthManager newInstance() {
        return new FirebaseAuthManager();
    }
}
