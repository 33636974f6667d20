/*
 * Holds three read-only strings: number, country ISO and country code.
 */
package com.fenmetro.dust.dustcore.utils

class PhoneNumber(val phoneNumber: String, val countryIso: String, val countryCode: String)
