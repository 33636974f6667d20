/*
 * Holds one contact in the same shape as ContactClientObject but with the phone number as an
 * already hashed string, offering getters and a single-line bracketed toString.
 */
package com.fenmetro.cyberdust.common.dtos;

public class ContactHashedObject {
    
    private int contactId;
    private String contactName;
    /**
     * A String, so it may be null or any text; this class only stores it and never hashes or
     * checks it.
     */
    private String hashedPhoneNumber;
    private String emailAddress;

    public ContactHashedObject(int contactId, String contactName, String hashedPhoneNumber, String emailAddress) {
        this.contactId = contactId;
        this.contactName = contactName;
        this.hashedPhoneNumber = hashedPhoneNumber;
        this.emailAddress = emailAddress;
    }

    public int getContactId() {
        return contactId;
    }

    
    public String getContactName() {
        return contactName;
    }

    public String getHashedPhoneNumber() {
        return hashedPhoneNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    @Override
    public String toString() {
        return "ContactHashedObject [contactId=" + contactId + ", contactName=" + contactName + ", hashedPhoneNumber="
                + hashedPhoneNumber + ", emailAddress=" + emailAddress + "]";
    }

    

}
