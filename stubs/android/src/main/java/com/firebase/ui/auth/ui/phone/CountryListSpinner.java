/*
 * Stand-in for FirebaseUI Auth's CountryListSpinner, which no registry serves: the field that
 * shows the selected country's calling code ("+1") in front of a phone number. The stand-in keeps
 * the selection; it opens no country list.
 */
package com.firebase.ui.auth.ui.phone;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.EditText;

import com.firebase.ui.auth.data.model.CountryInfo;

import java.util.Locale;

public class CountryListSpinner extends EditText {
    private CountryInfo selectedCountryInfo;

    public CountryListSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }

    public void setCountry(Locale locale, String countryCode) {
        selectedCountryInfo = new CountryInfo(locale, Integer.parseInt(countryCode));
        setText("+" + countryCode);
    }

    public CountryInfo getSelectedCountryInfo() {
        return selectedCountryInfo;
    }

    /** The stand-in saves no state, so there is none to restore. */
    public void restoreState(Bundle state) {
    }
}
