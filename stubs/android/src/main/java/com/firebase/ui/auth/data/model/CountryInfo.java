/*
 * Stand-in for FirebaseUI Auth's CountryInfo, which no registry serves: a country and its calling
 * code.
 */
package com.firebase.ui.auth.data.model;

import java.util.Locale;

public final class CountryInfo {
    private final Locale locale;
    private final int countryCode;

    public CountryInfo(Locale locale, int countryCode) {
        this.locale = locale;
        this.countryCode = countryCode;
    }

    public Locale getLocale() {
        return locale;
    }

    public int getCountryCode() {
        return countryCode;
    }

    @Override
    public String toString() {
        return locale.getDisplayCountry() + " +" + countryCode;
    }
}
