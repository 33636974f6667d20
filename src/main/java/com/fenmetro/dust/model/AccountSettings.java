/*
 * Immutable holder for a single account setting, whether notifications are muted, exposed through
 * one getter.
 */
package com.fenmetro.dust.model;

public final class AccountSettings {
    private final boolean mutedNotifications;

    public AccountSettings(boolean mutedNotifications) {
        this.mutedNotifications = mutedNotifications;
    }

    public final boolean getMutedNotifications() {
        return this.mutedNotifications;
    }
}
