/*
 * Bundles an account with its room summaries, its friends and the accounts that added it as a
 * friend, and renders them as a sectioned text dump.
 */
package com.fenmetro.cyberdust.common.dtos;

import java.util.ArrayList;

public class ChatRoomContainer {

    private Account account;
    private ArrayList<RoomInformation> chatRooms;
    private ArrayList<Friend> friends;
    private ArrayList<Friend> friendsAddedYou;

    public ChatRoomContainer(Account account, ArrayList<RoomInformation> chatRooms, ArrayList<Friend> friends, ArrayList<Friend> friendsAddedYou) {
        this.account = account;
        this.chatRooms = chatRooms;
        this.friends = friends;
        this.friendsAddedYou = friendsAddedYou;
    }

    public Account getAccount() { return this.account; }
    public ArrayList<RoomInformation> getChatRooms() { return this.chatRooms; }
    public ArrayList<Friend> getFriends() { return this.friends; }
    public ArrayList<Friend> getFriendsAddedYou() { return this.friendsAddedYou; }

    @Override
    public String toString() {
        // The account section is optional, but all three lists must be non-null because each loop
        // calls size(); an empty list yields just its header line.
        String output = "======== ChatRoomContainer ========\n";
        if (this.account != null) {
            output = output + this.account.toString();
        }

        output = output + "==== Chat Rooms ====\n";
        // Entries are appended in list order with no separator beyond what each element's toString
        // emits.
        for (int i = 0; i < this.chatRooms.size(); i++) {
            output = output + this.chatRooms.get(i).toString();
        }

        output = output + "==== Friends ====\n";
        for (int i = 0; i < this.friends.size(); i++) {
            output = output + this.friends.get(i).toString();
        }

        output = output + "==== Friends Added You ====\n";
        for (int i = 0; i < this.friendsAddedYou.size(); i++) {
            output = output + this.friendsAddedYou.get(i).toString();
        }

        return output;
    }
}
