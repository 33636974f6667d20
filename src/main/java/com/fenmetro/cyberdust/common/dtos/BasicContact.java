package com.fenmetro.cyberdust.common.dtos;

/**
 * Adds a contactId to the base account fields.
 */
public class BasicContact extends AbstractBasicAccount {

    private String contactId;

    /**
     * Creates a new Basic Contact Object
     * @param id Unique Account ID
     * @param userName Unique User Name
     * @param contactId Unique Contact ID
     */
    public BasicContact(String id, String userName, String contactId) {
        super(id, userName);
        this.contactId = contactId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BasicContact{");
        sb.append("id='").append(this.getId()).append('\'');
        sb.append(", userName='").append(this.getUserName()).append('\'');
        sb.append(", contactId='").append(contactId).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Only another BasicContact with the same id matches, and contactId plays no part. The
     * inherited id-based hashCode stays consistent with this.
     */
    @Override
    public boolean equals(final Object object) {
        boolean equality = false;

        if(null != object && object instanceof BasicContact) {

            if(object == this) {

                equality = true;
            } else {

                final BasicContact requestedObject = (BasicContact) object;

                // A null id on this side throws.
                equality = getId().equals(requestedObject.getId());
            }
        }

        return equality;
    }

    /**
     * Contact ID for the Account
     * @return Contact ID
     */
    public String getContactId() {
        return contactId;
    }
}
