/*
 * Declares four verification actions: start, check an entered OTP, resend by RetryType, and stop.
 */
package com.lanvemex.sendotpandroid.library.listners;

import com.lanvemex.sendotpandroid.library.roots.RetryType;

public interface CallBackVerification {

     void initiate();
     void verify(String otp_to_verify);
     void resend(RetryType retryType);
     void stop();

}
