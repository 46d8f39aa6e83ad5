/*
 * Keeps one process-wide SendOTP that holds the application context, an optional application id,
 * the OTP configuration and a verification trigger. initializeApp must run first, because
 * getInstance throws while no instance exists. setConfig then checks the configuration, may set up
 * the attempt limiter and installs a new VerificationTrigger, after which getTrigger stops
 * throwing. The configuration is typed as VerificationListener2, but each field read casts it to
 * OtpConfig.
 */
package com.lanvemex.sendotpandroid.library.internal;

import app.otp.sdk.internal.callback.OtpConfig;
import app.callback.VerificationListener2;
import app.service.AttemptLimiter;
import app.service.AuthAnalytics;
import app.service.ExpiryCleanupTask;
import app.service.task.TaskRunner;
import app.verification.VerificationTrigger;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;

import com.lanvemex.sendotpandroid.library.listners.CallBackVerification;
import com.lanvemex.sendotpandroid.library.listners.VerificationListener;
import com.lanvemex.sendotpandroid.library.roots.SendOTPResponseCode;

public class SendOTP {

    /**
     * Holds only the application context, taken in setContext, not an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static SendOTP ourInstance;
    public String applicationId;
    public Context context;
    public CallBackVerification trigger;
    public VerificationListener2 config;

    /**
     * Throws RuntimeException for a null config, a null listener, a zero country code, an empty
     * number, or a length of 1 to 3. An invalid number is reported as INVALID_NUMBER_ENTERED
     * through the config's callback instead of throwing; it skips the length check and still goes
     * on to install the trigger.
     */
    public void setConfig(VerificationListener2 config, VerificationListener verificationListener) {
        if (config == null) {
            throw new RuntimeException("please initialize SendOTPConfigBuilder");
        }
        if (verificationListener == null) {
            throw new RuntimeException("VerificationListener Cannot be null use .setVerificationCallBack(this)");
        }
        // Stored before the checks that follow, so a later throw leaves this config in place while
        // the trigger keeps its previous value.
        this.config = config;
        if (((OtpConfig) this.config).countryCode == 0) {
            throw new RuntimeException("please add country code .setCountryCode(code)");
        }
        if (((OtpConfig) this.config).mobileNumber == null || ((OtpConfig) this.config).mobileNumber.length() == 0) {
            throw new RuntimeException("please add Mobile Number .setMobileNumber(number)");
        }
        if (((OtpConfig) this.config).mobileNumber != null && !Patterns.PHONE.matcher(((OtpConfig) this.config).mobileNumber).matches()) {

            ((OtpConfig) getInstance().getConfig()).verification.onSendOtpResponse(SendOTPResponseCode.INVALID_NUMBER_ENTERED, "Number is invalid type");

        } else if (((OtpConfig) this.config).otpLength > 0 && ((OtpConfig) this.config).otpLength < 4) {
            throw new RuntimeException("please add OTP length at least 4-10 digits .setOtpLength(int)");
        }

        if (((OtpConfig) getConfig()).numberOfHitsPerNumber > 0) {
            // creates the shared limiter for this limit
            AttemptLimiter.getInstance(((OtpConfig) getConfig()).numberOfHitsPerNumber);
        }

        // Each call installs a new trigger, replacing any earlier one.
        setTrigger(new VerificationTrigger());
    }

    /**
     * Throws until initializeApp has run at least once.
     */
    public static SendOTP getInstance() {

        if (ourInstance == null) {
            throw new RuntimeException("initialize failed add this to initialize SendOTP.initializeApp(context);");
        }
        return ourInstance;
    }

    /**
     * Replaces any earlier instance, so a config and trigger set on it are lost and setConfig must
     * run again.
     */
    public static void initializeApp(Application application) {
        ourInstance = new SendOTP();
        ourInstance.setContext(application);
    }

    /**
     * The context is set before the id is checked, so a null or blank id throws after ourInstance
     * was already replaced. Surrounding spaces are removed, so " key " is stored as "key".
     */
    public static void initializeApp(Application application, String applicationId) {
        ourInstance = new SendOTP();
        ourInstance.setContext(application);
        if (applicationId != null && applicationId.trim().length() > 0) {
            ourInstance.setApplicationId(applicationId.trim());

        } else {
            throw new RuntimeException("invalid key");
        }
    }

    private void setContext(Application application) {
        this.context = application.getApplicationContext();
        AuthAnalytics.getInstance(application.getApplicationContext()).firebase.setAnalyticsCollectionEnabled(true);
        AuthAnalytics authAnalytics = AuthAnalytics.getInstance(application.getApplicationContext());
        String packageName = application.getPackageName();
        if (authAnalytics.firebase != null && packageName != null) {
            Bundle bundle = new Bundle();
            bundle.putString("APPS_USE", packageName);
            authAnalytics.firebase.logEvent("package", bundle);
        }
        if (getConfig() != null) {
            AttemptLimiter attemptLimiter = AttemptLimiter.getInstance(((OtpConfig) getConfig()).numberOfHitsPerNumber);
            TaskRunner.getInstance().execute(new ExpiryCleanupTask(attemptLimiter, getConfig()));
        }
    }

    private void setTrigger(CallBackVerification trigger) {
        this.trigger = trigger;
    }

    public Context getContext() {
        return context;
    }

    public String getApplicationId() {
        return applicationId;
    }

    /**
     * Throws until setConfig has reached its last step.
     */
    public CallBackVerification getTrigger() {
        if (trigger == null) {
            throw new RuntimeException("Please use .setVerificationCallBack(this) When initialize sdk");
        }
        return trigger;
    }

    public VerificationListener2 getConfig() {
        return config;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
}
