/*
 * Immutable phone number with its country ISO code and dialling code; all three strings must be
 * non-null.
 */
package com.fenmetro.dust.model;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneNumber {
    private final String countryCode;
    private final String countryIso;
    private final String phoneNumber;

    /**
     * Arguments run number, ISO, code, the reverse of the field declaration order; swapping the
     * two country strings still compiles because both are String.
     */
    public PhoneNumber(String phoneNumber, String countryIso, String countryCode) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(countryIso, "countryIso");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        this.phoneNumber = phoneNumber;
        this.countryIso = countryIso;
        this.countryCode = countryCode;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getCountryIso() {
        return this.countryIso;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }
}
