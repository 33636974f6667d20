/*
 * Wrapper holding one required, immutable AccountSettings reference; the constructor throws on
 * null.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public final class Settings {
    private final AccountSettings accountSettings;

    public Settings(AccountSettings accountSettings) {
        Intrinsics.checkNotNullParameter(accountSettings, "accountSettings");
        this.accountSettings = accountSettings;
    }

    /**
     * Returns the same object given to the constructor; no copy is made.
     */
    public final AccountSettings getAccountSettings() {
        return this.accountSettings;
    }
}
