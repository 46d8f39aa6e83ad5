/*
 * Fluent Config implementation. Each setter stores one value in a public field and returns the
 * same builder. build copies all fourteen values into a new OtpConfig, registers it with the
 * SendOTP singleton together with the verification listener, and returns it as a
 * VerificationListener2. Setters must therefore be called before build, since values changed
 * afterwards stay in the builder and reach neither the returned config nor SendOTP.
 */
package com.lanvemex.sendotpandroid.library.roots;

import app.otp.sdk.internal.callback.OtpConfig;
import app.callback.VerificationListener2;

import android.app.Activity;

import com.lanvemex.sendotpandroid.library.internal.SendOTP;
import com.lanvemex.sendotpandroid.library.listners.Config;
import com.lanvemex.sendotpandroid.library.listners.VerificationListener;

/**
 * Collects settings until build(). Unset ints stay 0, unset strings and objects stay null, and the
 * host defaults to api.lanvemex.com.
 */
public class SendOTPConfigBuilder implements  Config {

    /**
     * This is the only field with a non-default starting value; setEnvironmentHost(null) replaces
     * it with null rather than restoring the default.
     */
    public String environmentHost = "api.lanvemex.com";
    /**
     * No setter checks its input, so a negative countryCode, a zero otpLength or an empty
     * mobileNumber is stored and then copied by build as given.
     */
    public int countryCode;
    public String mobileNumber;
    public String senderId;
    public String message;
    public int otp;
    public int otpLength;
    public boolean isUnicode;
    /**
     * Held by reference, so the built OtpConfig points at the same Activity object as the builder.
     */
    public Activity autoVerifyActivity;
    public VerificationListener verification;
    public boolean isVerifyWithoutOtp;
    public int minute;
    public int numberOfHitsPerNumber;
    public long resetTimeInLong;

    @Override
    public Config setEnvironmentHost(String environmentHost) {
        this.environmentHost = environmentHost;
        return this;
    }

    @Override
    public Config setCountryCode(int countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    @Override
    public Config setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        return this;
    }

    @Override
    public Config setSenderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    @Override
    public Config setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public Config setOtp(int otp) {
        this.otp = otp;
        return this;
    }

    @Override
    public Config setOtpLength(int otpLength) {
        this.otpLength = otpLength;
        return this;
    }

    @Override
    public Config setOtpExpireInMinute(int minute) {
        this.minute = minute;
        return this;
    }

    @Override
    public Config setOtpHits(int numberOfHitsPerNumber) {
        this.numberOfHitsPerNumber = numberOfHitsPerNumber;
        return this;
    }

    @Override
    public Config setOtpHitsTimeOut(long resetTimeInLong) {
        this.resetTimeInLong = resetTimeInLong;
        return this;
    }

    @Override
    public Config setUnicodeEnable(boolean isUnicode) {
        this.isUnicode = isUnicode;
        return this;
    }

    @Override
    public Config setAutoVerification(Activity autoVerifyActivity) {
        this.autoVerifyActivity = autoVerifyActivity;
        return this;
    }

    @Override
    public Config setVerifyWithoutOtp(boolean isVerifyWithoutOtp) {
        this.isVerifyWithoutOtp =isVerifyWithoutOtp;
        return this;
    }

    @Override
    public Config setVerificationCallBack(VerificationListener verification) {
        this.verification = verification;
        return this;
    }

    @Override
    public VerificationListener2 build() {

        OtpConfig    otpConfig = new OtpConfig();
        otpConfig.environmentHost = environmentHost;
        otpConfig.minute = minute;
        otpConfig.countryCode = countryCode;
        otpConfig.mobileNumber = mobileNumber;
        otpConfig.senderId = senderId;
        otpConfig.message = message;
        otpConfig.otp = otp;
        otpConfig.otpLength = otpLength;
        otpConfig.isUnicode = isUnicode;
        otpConfig.autoVerifyActivity = autoVerifyActivity;
        otpConfig.verification = verification;
        otpConfig.isVerifyWithoutOtp = isVerifyWithoutOtp;
        otpConfig.numberOfHitsPerNumber = numberOfHitsPerNumber;
        otpConfig.resetTimeInLong = resetTimeInLong;
        // The listener goes to SendOTP both inside otpConfig and as a separate argument, and every
        // build call creates a new OtpConfig and hands it over again.
        SendOTP.getInstance().setConfig(otpConfig,verification);
        return otpConfig;
    }
}
