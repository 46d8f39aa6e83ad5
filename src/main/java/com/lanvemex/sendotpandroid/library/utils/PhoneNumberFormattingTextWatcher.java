/*
 * Wraps the platform phone-number formatting watcher so that a region code can be supplied on
 * every API level. The constructor uses the platform's region-taking constructor on API 21 and
 * later. On older levels it builds the no-argument watcher and passes the region to
 * FormattingWatcherCompat. Each TextWatcher callback is forwarded unchanged to that delegate.
 */
package com.lanvemex.sendotpandroid.library.utils;

import phone.watcher.compat.format.util.FormattingWatcherCompat;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

@SuppressLint("NewApi")
public class PhoneNumberFormattingTextWatcher implements TextWatcher {
    public android.telephony.PhoneNumberFormattingTextWatcher mDelegate;

    public PhoneNumberFormattingTextWatcher(String countryCode) {
        if (isApi21AndLater()) {
            mDelegate = new android.telephony.PhoneNumberFormattingTextWatcher(countryCode);
        } else {
            // Before API 21 the country code is applied to the platform watcher separately.
            mDelegate = new android.telephony.PhoneNumberFormattingTextWatcher();
            FormattingWatcherCompat.applyCountryCode(mDelegate, countryCode);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mDelegate.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mDelegate.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        mDelegate.afterTextChanged(s);
    }

    /**
     * Compares the running SDK level with LOLLIPOP, which is API 21. The constructor relies on
     * this check to guard the newer platform constructor that the class-level NewApi suppression
     * lets through.
     */
    public static boolean isApi21AndLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
