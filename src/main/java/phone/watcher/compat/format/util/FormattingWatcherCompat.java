package phone.watcher.compat.format.util;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Gives a platform {@link PhoneNumberFormattingTextWatcher} a country below API 21, where the
 * platform class has only the no-argument constructor, which formats for the device's country.
 * <p>
 * The platform watcher keeps its formatter in the private field {@code mFormatter}, an
 * {@code AsYouTypeFormatter} of the platform's bundled libphonenumber. This replaces it with one
 * made for the given country, as the API 21 constructor does. Where that cannot be done the
 * watcher keeps formatting for the device's country.
 */
public final class FormattingWatcherCompat {

    private static final String TAG = "FormattingWatcherCompat";

    private FormattingWatcherCompat() {
    }

    /** @param countryCode an ISO 3166-1 two-letter region code such as "IN". */
    public static void applyCountryCode(PhoneNumberFormattingTextWatcher watcher, String countryCode) {
        try {
            Class<?> utilClass = Class.forName("com.android.i18n.phonenumbers.PhoneNumberUtil");
            Object util = utilClass.getMethod("getInstance").invoke(null);
            Object formatter = utilClass.getMethod("getAsYouTypeFormatter", String.class)
                    .invoke(util, countryCode);
            Field field = PhoneNumberFormattingTextWatcher.class.getDeclaredField("mFormatter");
            field.setAccessible(true);
            field.set(watcher, formatter);
        } catch (Exception e) {
            Log.w(TAG, "Cannot set the country " + countryCode, e);
        }
    }
}
