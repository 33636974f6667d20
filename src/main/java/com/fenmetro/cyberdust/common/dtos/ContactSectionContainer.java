/*
 * Gathers an account, a friend list, hashed contacts to invite and an uploaded flag, and renders
 * them as text.
 */
package com.fenmetro.cyberdust.common.dtos;

import java.util.List;

public class ContactSectionContainer {

    private Account account;
    private List<Friend> cyberDustFriends;
    private List<ContactHashedObject> invites;
    /**
     * Set once in the constructor and read through isUploaded; the class has no setter for it.
     */
    private boolean uploaded;

    public ContactSectionContainer(Account account, List<Friend> cyberDustFriends, List<ContactHashedObject> invites, boolean uploaded) {
        this.account = account;
        this.cyberDustFriends = cyberDustFriends;
        this.invites = invites;
        this.uploaded = uploaded;
    }

    public Account getAccount() {
        return account;
    }
    public boolean isUploaded() { return uploaded; }
    public List<Friend> getCyberDustFriends() {
        return cyberDustFriends;
    }

    public List<ContactHashedObject> getInvites() {
        return invites;
    }

    

    @Override
    public String toString() {

        String output = "============ ContactSectionContainer ============";
        // account must be non-null here, while either list may be null, in which case its whole
        // section, header included, is left out.
        output = output + "\n" + " - Account: " + this.account.toString();

        if (this.cyberDustFriends != null) {
            output = output + "\n" + " - CyberDustFriends: ";
            for (Friend friend: cyberDustFriends) {
                output = output + friend.toString();
            } 
        }

        if (this.invites != null) {
            output = output + "\n" + " - Invites: ";
            for (ContactHashedObject invite: this.invites) {
                output = output + invite.toString();
            } 
        }

        return output;
    }
}
