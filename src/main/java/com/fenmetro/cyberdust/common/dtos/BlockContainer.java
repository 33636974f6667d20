package com.fenmetro.cyberdust.common.dtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocks held for one account.
 */
public class BlockContainer {

	private String accountId;
    private List<Block> blocks;

	/**
	 * Stored as given, not copied, and exposed only through the List type.
	 */
	public BlockContainer(String accountId, ArrayList<Block> blocks) {
		this.accountId = accountId;
        this.blocks = blocks;
	}

	/**
	 * ID of the account that the blocks belong to.
	 */
	public String getAccountId() {
		return this.accountId;
	}

	/**
	 * Blocks of the account.
	 */
	public List<Block> getBlocks() {
		return this.blocks;
	}
}
