package phone.watcher.compat.format.util;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Gives a platform {@link PhoneNumberFormattingTextWatcher} a country below API 21, where the
 * platform class has only the no-argument constructor (which formats for the device's locale).
 * <p>
 * The platform watcher keeps its formatter in the private field {@code mFormatter}, an
 * {@code AsYouTypeFormatter} made by the platform's bundled libphonenumber. This replaces it with
 * one made for the given country, the same thing the API 21 constructor does. Where the field or
 * the bundled library is not there, the watcher is left as it was: it still formats, for the
 * device's country.
 */
public final class FormattingWatcherCompat {

    private static final String TAG = "FormattingWatcherCompat";
    private static final String PHONE_NUMBER_UTIL = "com.android.i18n.phonenumbers.PhoneNumberUtil";

    private FormattingWatcherCompat() {
    }

    /**
     * @param watcher     the watcher to change; nothing happens when it is null.
     * @param countryCode an ISO 3166-1 two-letter region code such as "IN"; nothing happens when
     *                    it is null or blank.
     */
    public static void applyCountryCode(PhoneNumberFormattingTextWatcher watcher, String countryCode) {
        if (watcher == null || countryCode == null || countryCode.trim().isEmpty()) {
            return;
        }
        try {
            Class<?> utilClass = Class.forName(PHONE_NUMBER_UTIL);
            Object util = utilClass.getMethod("getInstance").invoke(null);
            Method formatterFor = utilClass.getMethod("getAsYouTypeFormatter", String.class);
            Object formatter = formatterFor.invoke(util, countryCode.trim().toUpperCase(java.util.Locale.ROOT));

            Field field = PhoneNumberFormattingTextWatcher.class.getDeclaredField("mFormatter");
            field.setAccessible(true);
            field.set(watcher, formatter);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "Cannot set the country " + countryCode + "; the device's country is used", e);
        }
    }
}
