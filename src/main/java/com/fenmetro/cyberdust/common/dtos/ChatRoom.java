/*
 * Describes a chat room by id, the account that sent the last message, member and blocked account
 * lists, and an update time held as epoch milliseconds. The Gson annotations map four fields to
 * short JSON keys. equals and hashCode use the id alone, so they require a non-null id.
 */
package com.fenmetro.cyberdust.common.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ChatRoom {
    private String id;

    @SerializedName("lmac")
    private String lastMessageAccountId;

    @SerializedName("acnts")
    private List<BasicAccount> accounts;

    @SerializedName("blocked")
    private List<BasicAccount> blockedAccounts;

    /**
     * Kept as a long so Gson writes it as a number under dateNum; getUpdatedDate wraps it in a
     * fresh Date on each call.
     */
    @SerializedName("dateNum")
    private long updatedDate;

    public ChatRoom(String id, String lastMessageAccountId, List<BasicAccount> accounts, List<BasicAccount>  blockedAccounts, long updatedDate) {
        this.id = id;
        this.lastMessageAccountId = lastMessageAccountId;
        this.accounts = accounts;
        this.blockedAccounts = blockedAccounts;
        this.updatedDate = updatedDate;
    }

    /**
     * Shallow copy: both rooms share the same list objects, so adding to accounts through one is
     * visible through the other.
     */
    public ChatRoom(ChatRoom chatRoom) {
        this.id = chatRoom.id;
        this.lastMessageAccountId = chatRoom.lastMessageAccountId;
        this.accounts = chatRoom.accounts;
        this.blockedAccounts = chatRoom.blockedAccounts;
        this.updatedDate = chatRoom.updatedDate;
    }

    public String getId() {
        return id;
    }

    public String getLastMessageAccountId() { return lastMessageAccountId; }

    public List<BasicAccount> getAccounts() {
        return accounts;
    }

    public List<BasicAccount> getBlockedAccounts() {
        return this.blockedAccounts;
    }

    public Date getUpdatedDate() {
        return new Date(this.updatedDate);
    }

    public long getUpdatedDateLong() {
        return this.updatedDate;
    }
    /**
     * Returns the first member whose id differs from accountId, or null when none does; for
     * members A and B with accountId "A" it returns B, and with a null accountId it returns the
     * first member.
     */
    public BasicAccount getOtherAccount(String accountId) {
        for (BasicAccount account : this.accounts) {
            if (!account.getId().equals(accountId)) {
                return account;
            }
        }

        return null;
    }

    @Override
    public int hashCode() {
        return getId().hashCode() + 31;
    }


    @Override
    public boolean equals(Object o) {

        boolean result = false;
        if (o == null || !(o instanceof ChatRoom)) {
            result = false;
        } else if (o == this){
            result = true;
        } else {
            ChatRoom object = (ChatRoom) o;
            result = getId().equals(object.getId());
        }

        return result;
    }
}
