/*
 * Represents a friend account, an AbstractBasicAccount with an optional list of buddy tags, and
 * compares friends by id.
 */
package com.fenmetro.cyberdust.common.dtos;

import java.util.List;

public class Friend extends AbstractBasicAccount {

    private List<String> buddyTags;

    public Friend(String id, String userName, List<String> buddyTags) {
        super(id, userName);
        this.buddyTags = buddyTags;
    }


    public Friend(String id, String userName) {
        super(id, userName);
        this.buddyTags = null;
    }

    /**
     * Converting from a BasicAccount keeps only its id and user name; buddyTags is null as in the
     * two-argument form.
     */
    public Friend(BasicAccount basicAccount) {
        super(basicAccount.getId(), basicAccount.getUserName());
        this.buddyTags = null;
    }

    public List<String> getBuddyTags() {
        return buddyTags;
    }


    @Override
    public String toString() {
        // The text form shows id and user name only; buddy tags are not printed.
        String output = "======== Friend ========";
        output = output + "\n" + " - id: " + this.getId() + "\n";
        output = output + " - username: " + this.getUserName() + " \n";
        return output;
    }


    @Override
    public boolean equals(Object o) {

        boolean result = false;
        // Only another Friend can be equal, and then only by id; this friend's id must be non-null
        // once a distinct Friend is compared.
        if (o == null || !(o instanceof Friend)) {
            result = false;
        } else if (o == this){
            result = true;
        } else {
            Friend object = (Friend) o;
            result = getId().equals(object.getId());
        }

        return result;
    }
}
