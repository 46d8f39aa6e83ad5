package app.otp.sdk.internal.callback;

import android.app.Activity;

import app.callback.VerificationListener2;

import com.lanvemex.sendotpandroid.library.listners.VerificationListener;

/**
 * The settings of one OTP request as SendOTPConfigBuilder.build copies them; SendOTP,
 * ExpiryCleanupTask and VerificationTrigger read them.
 */
public class OtpConfig implements VerificationListener2 {
    public String environmentHost;
    public int countryCode;
    public String mobileNumber;
    public String senderId;
    public String message;
    public int otp;
    public int otpLength;
    public boolean isUnicode;
    public Activity autoVerifyActivity;
    public VerificationListener verification;
    public boolean isVerifyWithoutOtp;
    public int minute;
    public int numberOfHitsPerNumber;
    public long resetTimeInLong;
}
