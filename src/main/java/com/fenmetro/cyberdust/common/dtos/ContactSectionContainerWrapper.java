/*
 * Wraps one ContactSectionContainer behind a no-argument constructor and a setter; the field stays
 * null until setContactSectionContainer is called.
 */
package com.fenmetro.cyberdust.common.dtos;

public class ContactSectionContainerWrapper {
    
    private ContactSectionContainer contactSectionContainer;

    public ContactSectionContainerWrapper(){

    }

    public ContactSectionContainer getContactSectionContainer() {
        return contactSectionContainer;
    }

    public void setContactSectionContainer(ContactSectionContainer contactSectionContainer) {
        this.contactSectionContainer = contactSectionContainer;
    }
}
