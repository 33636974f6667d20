/*
 * Assigns DeleteAccountFragment's two injected fields: the session manager that deletes the
 * account, and the account store that supplies the username to match.
 */
package app.profile;

import account.AccountManager;

import app.session.SessionManager;

import dagger.MembersInjector;

public abstract class DeleteAccountFragmentInjector implements MembersInjector<DeleteAccountFragment> {
    public static void injectAccountManager(DeleteAccountFragment deleteAccountFragment, SessionManager sessionManager) {
        deleteAccountFragment.accountManager = sessionManager;
    }

    public static void injectAccountStore(DeleteAccountFragment deleteAccountFragment, AccountManager accountManager) {
        deleteAccountFragment.accountStore = accountManager;
    }
}
