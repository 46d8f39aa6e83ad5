package com.lanvemex.sendotpandroid.library.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

public class PhoneNumberUtils {

    /**
     * Returns true if the given phone number can be parsed for the region and is a possible number.
     *
     * @param phoneNumber Phone number to check.
     * @param regionCode Region code of the phone number.
     */
    public static boolean isPossibleNumber(String phoneNumber, String regionCode) {
        // This stays null when parsing throws, so the return check below yields false for
        // unparseable input instead of propagating the exception.
        Phonenumber.PhoneNumber parsedNumber = null;
        try {
            parsedNumber = PhoneNumberUtil.getInstance().parse(phoneNumber, regionCode);
        } catch (NumberParseException e) {
            // Phone number can't be parsed. That's ok here.
        }
        // Both checks must pass. A number that parses but is not a possible number for the region
        // still returns false.
        return parsedNumber != null && PhoneNumberUtil.getInstance().isPossibleNumber(parsedNumber);
    }

    /**
     * Detects the default country ISO from the SIM when it is ready, otherwise from the default locale.
     */
    public static String getDefaultCountryIso(Context context) {
        // This assumes the telephony service is present. On a device without it, manager would be
        // null and the next line would throw.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country is used only when the SIM is ready. In any other state (absent, locked)
        // the locale country is returned.
        if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            // The SIM country is upper-cased so it matches the upper-case form returned by
            // Locale.getCountry().
            return manager.getSimCountryIso().toUpperCase();
        }
        // This may be an empty string when the default locale has no country.
        return Locale.getDefault().getCountry();
    }
}
