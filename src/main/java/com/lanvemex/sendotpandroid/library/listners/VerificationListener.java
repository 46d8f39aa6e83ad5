package com.lanvemex.sendotpandroid.library.listners;

import com.lanvemex.sendotpandroid.library.roots.SendOTPResponseCode;

/**
 * this is the callback to get the success response and error of the otp sending flow
 */
public interface VerificationListener {

    /**
     * @param sendOTPResponseCode contains the response code
     * @param message string response message as per the response code
     */
    void onSendOtpResponse(SendOTPResponseCode sendOTPResponseCode, String message);

}
