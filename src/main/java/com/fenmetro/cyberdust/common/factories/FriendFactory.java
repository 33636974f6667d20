/*
 * Converts accounts into Friend objects that keep only each account's id and user name; the list
 * overload applies the single-account build to every element in order.
 */
package com.fenmetro.cyberdust.common.factories;

import com.fenmetro.cyberdust.common.dtos.AbstractBasicAccount;
import com.fenmetro.cyberdust.common.dtos.Friend;

import java.util.ArrayList;
import java.util.List;

public class FriendFactory {

    public static Friend build(AbstractBasicAccount account) {
        return new Friend(account.getId(),account.getUserName());
    }

    public static List<Friend> build(List<? extends AbstractBasicAccount> accounts) {
        // Sized to the input so the list never has to grow while it is filled.
        List<Friend> friendList = new ArrayList<Friend>(accounts.size());
        for (AbstractBasicAccount account : accounts) {
            friendList.add(build(account));
        }
        return friendList;
    }

}
