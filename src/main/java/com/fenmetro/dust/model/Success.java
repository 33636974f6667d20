/*
 * Holds one mutable primitive success flag, read and reset through its accessors; it can never be
 * null.
 */
package com.fenmetro.dust.model;

public final class Success {
    private boolean success;

    public Success(boolean success) {
        this.success = success;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
