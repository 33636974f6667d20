package com.fenmetro.cyberdust.common.dtos;

import java.util.List;

/**
 * Keeps the list it is given rather than a copy, so changes made through the caller's list or
 * through getBasicContacts show up here.
 */
public class BasicContactContainer {

    private List<BasicContact> basicContacts;

    /**
     * Creates a new Basic Contact Container Object
     * @param basicContacts List of all Basic Contacts
     */
    public BasicContactContainer(List<BasicContact> basicContacts) {
        this.basicContacts = basicContacts;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BasicContactContainer{");
        sb.append("basicContacts=").append(this.basicContacts);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Accounts' Contacts
     * @return Contacts
     */
    public List<BasicContact> getBasicContacts() {
        return basicContacts;
    }
}
