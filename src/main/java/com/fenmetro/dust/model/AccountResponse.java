/*
 * Gson-mapped response wrapper that stores the account JSON property in data; no null check is
 * applied to it.
 */
package com.fenmetro.dust.model;

import com.google.gson.annotations.SerializedName;

public final class AccountResponse {

    @SerializedName("account")
    private final Account data;

    public AccountResponse(Account account) {
        this.data = account;
    }

    public final Account getData() {
        return this.data;
    }
}
