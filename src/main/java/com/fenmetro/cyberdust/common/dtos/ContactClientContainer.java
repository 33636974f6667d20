/*
 * Carries a client id with a contact list, either built up from an empty list or supplied whole,
 * and prints both as text.
 */
package com.fenmetro.cyberdust.common.dtos;

import java.util.ArrayList;
import java.util.List;

public class ContactClientContainer {
    
    List<ContactClientObject> contacts;
    String clientId;

    public ContactClientContainer(String clientId) {
        // Starts with a mutable empty ArrayList so getContacts().add can fill it after
        // construction.
        contacts = new ArrayList<>();
        this.clientId = clientId;
    }

    public ContactClientContainer(List<ContactClientObject> contacts, String clientId) {
        this.contacts = contacts;
        this.clientId = clientId;
    }

    public List<ContactClientObject> getContacts() {
        return contacts;
    }

    public String getClientId() {
        return clientId;
    }
    

    @Override
    public String toString() {
        String output = "======== ContactClientContainer ========";
        output = output + "\n" + " - clientId: " + this.clientId + "\n";
        output = output + " - contacts: \n";
        // contacts must be non-null here; the second constructor stores whatever list it is given,
        // including null.
        for (ContactClientObject contact: this.contacts) {
            output = output + contact.toString();
        }
   
        return output;
    }

}
