/*
 * Validates usernames and normalizes phone numbers. A username passes only when it is non-null,
 * matches the configured pattern and has 1 to 20 characters. A phone number is turned into E.164
 * using the SIM country, and then cleaned by the configured phone pattern.
 */
package com.fenmetro.dust.dustcore.utils.helpers

import android.telephony.TelephonyManager
import android.text.TextUtils
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import dust.domain.constants.AppConstants

object ValidationHelper {

    interface UsernameExistsCallback {
        fun onComplete(usernameExists: Boolean)
    }

    fun usernameFieldValid(value: String?): Boolean {
        value?.let {
            val isMatched = value.matches(Regex(AppConstants.REGEX_USERNAME_FIELD))
            return isMatched && value.isNotEmpty() && value.length <= 20
        }
        return false
    }

    /**
     * A number without '+' is parsed against the SIM country, or "US" when that is blank, and an
     * invalid or unparseable number gives null. A number with '+', or a null TelephonyManager,
     * skips parsing. Any non-empty result then has every REGEX_PHONE_NUMBER match removed, and an
     * empty input comes back unchanged.
     */
    fun formatPhoneNumber(telephonyManager: TelephonyManager?, phoneNumber: String): String? {
        var number = phoneNumber
        if (!TextUtils.isEmpty(number)) {
            if (!number.contains("+") && telephonyManager != null) {
                val iso: String = if (!TextUtils.isEmpty(telephonyManager.simCountryIso)) {
                    telephonyManager.simCountryIso.toUpperCase()
                } else {
                    "US"
                }
                try {
                    val parsedNumber = PhoneNumberUtil.getInstance().parse(number, iso)
                    if (!PhoneNumberUtil.getInstance().isValidNumber(parsedNumber))
                        return null
                    number = PhoneNumberUtil.getInstance().format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
                } catch (e: NumberParseException) {
                    return null
                }

            }
            number = number.replace(Regex(AppConstants.REGEX_PHONE_NUMBER), "")
        }
        return number
    }

}
