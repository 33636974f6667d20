package com.fenmetro.cyberdust.common.dtos;

/**
 * A single block record: the owning account and the account it blocked.
 */
public class Block {

	private String id;
	private String accountId;
	private BasicAccount account;
	private BasicAccount blockedAccount;

	/**
	 * accountId and account are stored separately, and nothing here checks that they agree.
	 */
	public Block(String id, String accountId, BasicAccount account, BasicAccount blockedAccount) {
		this.id = id;
		this.accountId = accountId;
		this.account = account;
		this.blockedAccount = blockedAccount;
	}

	/**
	 * ID of the block.
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * ID of the account that the block belongs to
	 */
	public String getAccountId() {
		return this.accountId;
	}

	/**
	 * Account that the block belongs to.
	 */
	public BasicAccount getAccount() {
		return this.account;
	}

	/**
	 * Account that was blocked
	 */
	public BasicAccount getBlockedAccount() {
		return this.blockedAccount;
	}

}
