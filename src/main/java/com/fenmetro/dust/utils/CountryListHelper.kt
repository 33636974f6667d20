/*
 * Checks a username and a phone number's length, and rewrites a local phone number in E.164 form,
 * taking its region from the SIM country. The object holds no state, so each function stands
 * alone.
 */
package com.fenmetro.dust.utils

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

object CountryListHelper {

    /**
     * Only lowercase letters, digits, '-', '_' and '.' are allowed, with at most 20 characters;
     * null fails because of the == true check. For example "ab_c.9" passes, while "Ab" fails on
     * the uppercase letter.
     */
    fun usernameFieldValid(value: String?): Boolean {
        val regex = "[a-z0-9-_.]+"
        return value?.matches(regex.toRegex()) == true && value.isNotEmpty() && value.length <= 20
    }

    fun isPhoneNumberValid(phoneNumber: String, countryCode: Int?): Boolean {
        // Country code 1 needs exactly 14 characters in the string. Any other code, or none, needs
        // at least 5.
        return countryCode?.let { if (it == 1) phoneNumber.length == 14 else phoneNumber.length >= 5 } ?: (phoneNumber.length >= 5)
    }

    fun formatPhoneNumber(context: Context, phoneNumber: String): String {

        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // An empty number, or one that already holds a '+', is returned unchanged.
        return if (phoneNumber.isNotEmpty() && !phoneNumber.contains("+")) {

            var r = "US"

            // The region stays "US" unless the SIM reports a non-empty country ISO code, which is
            // uppercased to match the region format the parser expects.
            if (!TextUtils.isEmpty(tm.simCountryIso))
                r = tm.simCountryIso.uppercase(Locale.getDefault())

            try {
                val phoneNumberProto = PhoneNumberUtil.getInstance().parse(phoneNumber, r)

                // A valid number is given in E.164 form, with a leading '+'. An
                // invalid number is returned as given.
                return if (PhoneNumberUtil.getInstance().isValidNumber(phoneNumberProto))
                    PhoneNumberUtil.getInstance()
                        .format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164)
                        .replace(Regex("[^0-9+]"), "")
                else phoneNumber
            } catch (e: NumberParseException) {
                // A number that can't be parsed is logged and returned unchanged.
                Log.logException(Exception("Failed to validate $phoneNumber, $e"))
                return phoneNumber
            }
        } else phoneNumber
    }
}
