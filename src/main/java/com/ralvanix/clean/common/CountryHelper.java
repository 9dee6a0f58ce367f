package com.ralvanix.clean.common;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/** Country code of the SIM, else of the network, else of the locale; upper case. */
public class CountryHelper {
    private final String country;

    public CountryHelper(Context context) {
        // tm is null on devices without telephony; the locale is used then.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(code) && tm != null) code = tm.getNetworkCountryIso();
        if (TextUtils.isEmpty(code)) code = Locale.getDefault().getCountry();
        // The fixed locale keeps case mapping independent of the device language. The locale's
        // country may be "".
        country = code.toUpperCase(Locale.US);
    }

    public String getCountry() {
        return country;
    }
}
