/*
 * Mutable holder of a boxed Boolean, so besides true and false it can hold null.
 */
package com.fenmetro.dust.model;

public final class UsernameExistsResponse {
    private Boolean exists;

    public UsernameExistsResponse(Boolean exists) {
        this.exists = exists;
    }

    public final Boolean getExists() {
        return this.exists;
    }

    public final void setExists(Boolean exists) {
        this.exists = exists;
    }
}
