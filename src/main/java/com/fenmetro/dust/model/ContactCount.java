/*
 * Mutable wrapper around a single contact count; no range check is applied, so negative values are
 * accepted.
 */
package com.fenmetro.dust.model;

public final class ContactCount {
    private int contactCount;

    public ContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public final int getContactCount() {
        return this.contactCount;
    }

    public final void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }
}
