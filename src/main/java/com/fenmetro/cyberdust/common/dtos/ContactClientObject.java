/*
 * Holds one address-book contact with a numeric id, a display name, the phone number as a long and
 * an email address, offering getters and a tab-indented text form.
 */
package com.fenmetro.cyberdust.common.dtos;

public class ContactClientObject {
    
        private int contactId;
        private String contactName;
        /**
         * Stored as a primitive long, so it is never null and prints as plain digits.
         */
        private long phoneNumber;
        private String emailAddress;
    
        public ContactClientObject(int contactId, String contactName, long phoneNumber, String emailAddress) {
            this.contactId = contactId;
            this.contactName = contactName;
            this.phoneNumber = phoneNumber;
            this.emailAddress = emailAddress;
        }
    
        public int getContactId() {
            return contactId;
        }
    
        
        public String getContactName() {
            return contactName;
        }
    
        public long getPhoneNumber() {
            return phoneNumber;
        }

        public String getEmailAddress() {
            return emailAddress;
        }
    
        @Override
        public String toString() {
            // The tab prefix lets entries nest under ContactClientContainer.toString, which
            // appends them after its contacts header.
            String output = "\t======== ContactClientObject ========";
            output = output + "\n\t - contactId: " + this.contactId + "\n";
            output = output + "\t - contactName: " + this.contactName + " \n";
            output = output + "\t - phoneNumber: " + this.phoneNumber + " \n";
            output = output + "\t - emailAddress: " + this.emailAddress + " \n";
        
            return output;
        }

}
