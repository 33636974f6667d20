/*
 * Socket event carrying one required Contact.
 */
package com.fenmetro.dust.network;

import com.fenmetro.dust.model.Contact;

import kotlin.jvm.internal.Intrinsics;

public final class ContactMatchedEvent extends SocketEvent {
    private final Contact contact;

    public ContactMatchedEvent(Contact contact) {
        Intrinsics.checkNotNullParameter(contact, "contact");
        this.contact = contact;
    }

    @Override
    public String toString() {
        // Prints only the contact name; String.valueOf turns a null name into the text null
        // instead of throwing.
        return String.valueOf(this.contact.getContactName());
    }

    public final Contact getContact() {
        return this.contact;
    }
}
