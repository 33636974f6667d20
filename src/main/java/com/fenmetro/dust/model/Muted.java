/*
 * Immutable carrier of a single muted flag, fixed at construction.
 */
package com.fenmetro.dust.model;

public final class Muted {
    private final boolean muted;

    public Muted(boolean muted) {
        this.muted = muted;
    }

    public final boolean getMuted() {
        return muted;
    }
}
