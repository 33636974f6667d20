package com.fenmetro.cyberdust.common.dtos;

/**
 * Adds nothing to the base. It equals an Account with the same id, in either direction.
 */
public class BasicAccount extends AbstractBasicAccount {

    /**
     * Creates a new Basic Account Object
     * @param id Unique Account ID
     * @param userName Unique User Name
     */
    public BasicAccount(String id, String userName) {
        super(id, userName);
    }

    @Override
    public String toString() {
        // Output looks like BasicAccount{id='…', userName='…'}.
        final StringBuilder sb = new StringBuilder("BasicAccount{");
        sb.append("id='").append(this.getId()).append('\'');
        sb.append(", userName='").append(this.getUserName()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
