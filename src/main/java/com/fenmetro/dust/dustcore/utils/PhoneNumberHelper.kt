/*
 * Validates typed phone numbers against the country picked in a country spinner. The spinner's
 * selected name is read from a private field by reflection and mapped to an ISO region for
 * libphonenumber parsing. The calling code is then replaced by the digits after "+" in the
 * spinner's text before validating. isValid only checks length.
 */
package com.fenmetro.dust.dustcore.utils

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.fenmetro.dust.dustapp.widget.MyCountryListSpinner
import java.util.Locale

object PhoneNumberHelper {

    fun getCountryCode(countryListSpinner: MyCountryListSpinner): String {
        val selectedCountryName: String
        try {
            // Depends on the spinner keeping this field name; any failure here is rethrown wrapped
            // in RuntimeException.
            selectedCountryName = getPrivateField("mSelectedCountryName", countryListSpinner) as String
            return getCountryCode(selectedCountryName)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    private fun getPrivateField(fieldName: String, containingObject: Any): Any {
        val field = containingObject.javaClass.getDeclaredField(fieldName)
        field.isAccessible = true
        return field.get(containingObject)
    }

    private fun getCountryCode(displayCountryName: String): String {
        for (countryCode in Locale.getISOCountries()) {
            // Names compare in the default locale's language, so a name worded differently falls
            // through.
            if (Locale("", countryCode).displayCountry == displayCountryName) {
                return countryCode
            }
        }

        // sonderfall
        if (displayCountryName == "Ascension Island") {
            return "AC"
        } else if (displayCountryName == "Kosovo") {
            return "XK"
        }

        throw RuntimeException("Can't find country code for display name: $displayCountryName")
    }

    fun isValidNumber(numberText: String, countryListSpinner: MyCountryListSpinner, phoneNumberUtil: PhoneNumberUtil?): Boolean? {

        val countryCode = getCountryCode(countryListSpinner)

        val phoneNumber = try {
            phoneNumberUtil?.parse(numberText, countryCode)
        } catch (e: Exception) {
            // Unparseable text gives false; a null phoneNumberUtil gives null instead.
            return false
        }

        // Text without a number after "+" makes toInt throw.
        phoneNumber?.countryCode = countryListSpinner.text.toString().substringAfter("+").toInt()

        return phoneNumberUtil?.isValidNumber(phoneNumber)
    }


    // Validate based on the length of the number
    fun isValid(phoneNumber: String, countryCode: Int?): Boolean {

        // Calling code 1 needs exactly 14 characters; any other or null code needs at least 5.
        return (countryCode != null && countryCode == 1 && phoneNumber.length == 14) ||
                ((countryCode == null || countryCode != 1) && phoneNumber.length >= 5)
    }
}
