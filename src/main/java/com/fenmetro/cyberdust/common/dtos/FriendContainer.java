/*
 * Pairs an account id with its friends list; toString relies on List.toString, which calls each
 * Friend's toString in list order.
 */
package com.fenmetro.cyberdust.common.dtos;

import java.util.List;

public class FriendContainer {

    private String accountId;
    private List<Friend> friends;

    public FriendContainer(String accountId, List<Friend> friends) {
        this.accountId = accountId;
        this.friends = friends;
    }

    public String getAccountId() {
        return accountId;
    }

    public List<Friend> getFriends() {
        return friends;
    }

    @Override
    public String toString() {
        return "FriendContainer{" +
                "accountId='" + accountId + '\'' +
                ", friends=" + friends +
                '}';
    }
}
