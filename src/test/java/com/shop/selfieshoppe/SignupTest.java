/*
 * Exercises Signup against stub servers that setUp starts and tearDown stops. A mobile number
 * typed key by key triggers the exist check. A new number gets an OTP, which is read back as the
 * last four characters of the SMS in OtpService's outbox, and verifying it reveals the rest of the
 * form. The tests then drive the date picker, submit, the resend countdown on the main-looper
 * clock, an offline resend, and the backend's refusal messages. Signup.dateOfBirth is static, so
 * setUp clears it before each test.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.OtpService;
import stubserver.StubServers;

/** Sign-up: the exist check, the OTP through the OTP service, the form and the backend's answers. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    /**
     * A number the exist check treats as new; 9876543210, used later, is one it reports as already
     * registered.
     */
    private static final String NEW_MOBILE = "9123456780";

    @Before
    public void setUp() {
        StubServers.start();
        // A static field outlives the activity, so a date set by one test would otherwise reach
        // the next.
        Signup.dateOfBirth = "";
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void newMobileIsVerifiedByOtpAndTheFormSignsUp() {
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        verifyByTypedOtp(signup, NEW_MOBILE);
        assertEquals(View.VISIBLE, signup.findViewById(R.id.signup_rest_section).getVisibility());
        assertEquals(signup.getString(R.string.mobileVerified), text(signup, R.id.mobile_success_message));

        signup.findViewById(R.id.signup_dob).performClick();
        // Idling the main looper lets the fragment transaction that shows the picker run, so it
        // can be found under the tag "datePicker".
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ((Signup.DatePickerFragment)
                signup.getFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // DatePicker months are zero-based, so 4 is May and the field reads "20/5/1995".
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20/5/1995", text(signup, R.id.signup_dob));

        submit(signup, "neha@mail.example");
        Await.until(() -> signup.findViewById(R.id.signupSuccessSection).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, signup.findViewById(R.id.signup_main_content).getVisibility());
        assertEquals(signup.getString(R.string.signUp_successful), text(signup, R.id.responseMessage));
        // Three seconds of looper time after the success message; by then the activity has started
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(signup.isFinishing());
    }

    @Test
    public void registeredMobileWrongOtpAndResendAfterTheCountdown() {
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        type(signup, "9876543210");
        // For a registered number the error is shown and no SMS goes out, so the outbox stays
        // empty.
        Await.until(() -> text(signup, R.id.mobile_error_message).equals(signup.getString(R.string.signUp_error_mobile_already_exist)));
        assertTrue(OtpService.outbox().isEmpty());

        type(signup, NEW_MOBILE);
        Await.until(() -> signup.findViewById(R.id.verify_otp_button).getVisibility() == View.VISIBLE);
        String code = otpSentTo(NEW_MOBILE);
        // Adding one modulo 10000 and padding to four digits always gives a wrong but well-formed
        // OTP: "0420" becomes "0421", and "9999" wraps to "0000".
        enterOtp(signup, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        Await.until(() -> text(signup, R.id.mobile_error_message).equals(signup.getString(R.string.invalidOtp)));
        assertEquals(View.GONE, signup.findViewById(R.id.signup_rest_section).getVisibility());

        // Resend stays hidden while the countdown runs.
        assertEquals(View.GONE, signup.findViewById(R.id.resend_otp_button).getVisibility());
        // 150 seconds of looper time outlast the countdown, which hides it and lets resend be
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
        assertEquals(View.GONE, signup.findViewById(R.id.signup_otp_count_down).getVisibility());
        signup.findViewById(R.id.resend_otp_button).performClick();
        Await.until(() -> OtpService.outbox().size() == 2);
        // The resent SMS carries the same code as the first one.
        assertEquals(code, otpSentTo(NEW_MOBILE));
        enterOtp(signup, code);
        Await.until(() -> signup.findViewById(R.id.signup_rest_section).getVisibility() == View.VISIBLE);
    }

    @Test
    public void offlineResendShowsTheErrorAndSendsNoSms() {
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        type(signup, NEW_MOBILE);
        Await.until(() -> signup.findViewById(R.id.verify_otp_button).getVisibility() == View.VISIBLE);
        // The network is turned off only after the first OTP went out, so the resend fails with
        // otpInitFailed and the outbox keeps its single SMS.
        shadowOf((ConnectivityManager) signup.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
        signup.findViewById(R.id.resend_otp_button).performClick();
        Await.until(() -> signup.findViewById(R.id.mobile_error_message).getVisibility() == View.VISIBLE);
        assertEquals(signup.getString(R.string.otpInitFailed), text(signup, R.id.mobile_error_message));
        assertEquals(1, OtpService.outbox().size());
    }

    @Test
    public void numberVerifiedBeforeSkipsTheOtpAndTheBackendRefusalsShowTheirMessages() {
        Signup first = Robolectric.buildActivity(Signup.class).setup().get();
        verifyByTypedOtp(first, NEW_MOBILE);
        // A second Signup for the same number skips straight to the rest of the form without a
        // second SMS, so the verification outlives the first activity.
        first.finish();

        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        type(signup, NEW_MOBILE);
        Await.until(() -> signup.findViewById(R.id.signup_rest_section).getVisibility() == View.VISIBLE);
        assertEquals(1, OtpService.outbox().size());

        // The date is set directly instead of through the picker. The backend answers that mobile
        // or email already exists, and the sign-up button is enabled again for a retry.
        Signup.dateOfBirth = "1995-5-20";
        submit(signup, "asha@mail.example");
        Await.until(() -> text(signup, R.id.signup_error_message).equals(signup.getString(R.string.signUp_error_mobile_email_already_exist)));
        assertTrue(signup.findViewById(R.id.signup_button).isEnabled());

        // Feeds response code 608 straight into the request callback: it maps to
        // signUp_error_failed and leaves the success section hidden.
        signup.onRequestSuccess("SERVICE_SIGN_UP", "{\"responseCode\":\"608\"}");
        assertEquals(signup.getString(R.string.signUp_error_failed), text(signup, R.id.signup_error_message));
        assertEquals(View.GONE, signup.findViewById(R.id.signupSuccessSection).getVisibility());
    }

    /** Types the number as a user would: the last digit's key events run the exist check. */
    private static void type(Signup signup, String mobile) {
        EditText field = signup.findViewById(R.id.signup_mobile_no);
        // The first nine digits are set and the cursor goes after them, so the key events below
        // append the tenth digit; the final assertion checks they did.
        field.setText(mobile.substring(0, 9));
        field.setSelection(9);
        // Digit key codes are consecutive, so '7' gives KEYCODE_0 + 7, which is KEYCODE_7.
        int key = KeyEvent.KEYCODE_0 + mobile.charAt(9) - '0';
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        assertEquals(mobile, field.getText().toString());
    }

    private static void verifyByTypedOtp(Signup signup, String mobile) {
        type(signup, mobile);
        Await.until(() -> signup.findViewById(R.id.verify_otp_button).getVisibility() == View.VISIBLE);
        // Until the OTP is verified, the rest of the form stays hidden.
        assertEquals(View.GONE, signup.findViewById(R.id.signup_rest_section).getVisibility());
        enterOtp(signup, otpSentTo(mobile));
        Await.until(() -> signup.findViewById(R.id.signup_rest_section).getVisibility() == View.VISIBLE);
    }

    private static void enterOtp(Signup signup, String otp) {
        ((EditText) signup.findViewById(R.id.signup_otp_edit_text)).setText(otp);
        signup.findViewById(R.id.verify_otp_button).performClick();
    }

    private static String otpSentTo(String mobile) {
        // The outbox is keyed by the number with the +91 prefix, and the OTP is the last four
        // characters of the SMS text.
        String sms = OtpService.lastSms("+91" + mobile);
        return sms.substring(sms.length() - 4);
    }

    private static void submit(Signup signup, String email) {
        ((EditText) signup.findViewById(R.id.signup_email_id)).setText(email);
        ((EditText) signup.findViewById(R.id.signup_password)).setText("Neha@1234");
        ((EditText) signup.findViewById(R.id.signup_confirm_password)).setText("Neha@1234");
        ((EditText) signup.findViewById(R.id.signup_first_name)).setText("Neha");
        ((EditText) signup.findViewById(R.id.signup_last_name)).setText("Verma");
        signup.findViewById(R.id.signup_button).performClick();
    }

    private static String text(Signup signup, int id) {
        return ((TextView) signup.findViewById(id)).getText().toString();
    }
}
