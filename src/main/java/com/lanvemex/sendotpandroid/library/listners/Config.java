/*
 * Fluent configuration contract for an OTP request: every setter returns Config so calls can be
 * chained, and build ends the chain by returning a VerificationListener2; SendOTPConfigBuilder
 * implements it.
 */
package com.lanvemex.sendotpandroid.library.listners;

import app.callback.VerificationListener2;

import android.app.Activity;

public interface Config {

    Config setEnvironmentHost(String environmentHost);
    Config setCountryCode(int countryCode);
    Config setMobileNumber(String mobileNumber);
    Config setSenderId(String senderId);
    Config setMessage(String message);
    Config setOtp(int otp);
    Config setOtpLength(int otpLength);
    Config setOtpExpireInMinute(int minute);
    Config setUnicodeEnable(boolean isUnicode);
    Config setAutoVerification(Activity autoVerifyActivity);
    Config setVerifyWithoutOtp(boolean isVerifyWithoutOtp);
    Config setVerificationCallBack(VerificationListener verification);
    Config setOtpHits(int numberOfHitsPerNumber);
    Config setOtpHitsTimeOut(long resetTimeInLong);


    /**
     * Call after the setters; the returned object carries the values set up to that point.
     */
    VerificationListener2 build();

}
