package com.fenmetro.cyberdust.common.datastore;

import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import java.util.HashMap;

/**
 * Process-wide cache of accounts keyed by id. All reads and writes go through synchronized methods
 * on the one instance.
 */
public class AccountStore {

	private final static AccountStore instance = new AccountStore();

	private HashMap<String, Account> accountsById;

	private AccountUpdateListener accountListener;


	// Default constructor
	private AccountStore() {
		accountsById = new HashMap<String, Account>();
	}

	public void init() {
	}

	/**
	 * Get the singleton instance.
	 * 
	 * @return Singleton instance
	 */
	public static synchronized AccountStore getInstance() {
		return instance;
	}

	public synchronized void removeAll() {
		accountsById.clear();
	}

	/**
	 * Get the account for the given account id. Note: Can return null.
	 * 
	 * @param accountId
	 *            accountId to get
	 * @return Account or null
	 */
	public synchronized Account getAccount(String accountId) {
		return accountsById.get(accountId);
	}

	/**
	 * Add the given account or update the current one if one exists.
	 * 
	 * @param account
	 *            account to add or update
	 */
	public synchronized void setAccount(Account account) {
		if (account != null) {
			// An account whose id is already present replaces the stored one.
			accountsById.put(account.getId(), account);

			if (accountListener != null) {
				// The listener runs while this store's lock is held, and only for non-null
				// accounts.
				accountListener.accountChanged(account);
			}
		}
	}

	/**
	 * Get the account id for the logged in account.
	 * 
	 * @return logged in account id
	 */
	public synchronized String getLoggedInAccountId() {
		return AuxiliaryHelper.getLoggedInAccountId();
	}

	/**
	 * Get the account for the logged in account.
	 * 
	 * @return logged in account
	 */
	public synchronized Account getLoggedInAccount() {
		return accountsById.get(getLoggedInAccountId());
	}

	/**
	 * Get whether or not the logged in account is verified.
	 * 
	 * @return true if the logged in account is verified
	 */
	public synchronized boolean isLoggedInAccountVerified() {
		// The logged-in account must already be stored here, because the lookup result is
		// dereferenced directly.
		return accountsById.get(getLoggedInAccountId()).isVerified();
	}

	public synchronized void setAccountListener(AccountUpdateListener accountListener) {
		// Only one listener is kept. Setting another replaces it, and null turns notification off.
		this.accountListener = accountListener;
	}

	public interface AccountUpdateListener {

		public void accountChanged(Account account);

	}


}
