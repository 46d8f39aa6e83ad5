/*
 * Drives ResetPassword against the local OTP and shop services. A test asks for an OTP by mobile
 * or email, verifies it either by delivering the captured SMS as an SmsRetriever broadcast or by
 * typing its digits, then sets and submits a new password. OtpService keeps the messages it sent,
 * keyed by the mobile number with a +91 prefix, so a test can read the code. The first test proves
 * the new password by logging in with it, and the second walks through refusals that each leave
 * the form usable.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.OtpService;
import stubserver.StubServers;

/** Reset password: the user check, the OTP (read from the SMS or typed), the new password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    /**
     * A mobile number with an existing account in the backend.
     */
    private static final String MOBILE = "9876543210";

    @Before
    public void setUp() {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void existingUserVerifiesByTheReadSmsSetsANewPasswordAndSignsInWithIt() {
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
        askOtp(reset, MOBILE);
        // The OTP request is asynchronous, so the test waits until the SMS has been recorded.
        Await.until(() -> OtpService.lastSms("+91" + MOBILE) != null);
        // The recorded SMS is delivered as an SMS_RETRIEVED broadcast with SUCCESS status, so the
        // screen reads the OTP without typing. The secondary section appearing shows the code was
        // accepted.
        reset.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, OtpService.lastSms("+91" + MOBILE))
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS)));
        Await.until(() -> reset.findViewById(R.id.reset_password_secondary_section).getVisibility() == View.VISIBLE);

        setPasswords(reset, "NewPass@1", "NewPass@1");
        reset.findViewById(R.id.change_password_button).performClick();
        // A successful update shows the success message and hides the change button.
        Await.until(() -> text(reset, R.id.reset_password_response_message).equals(reset.getString(R.string.password_update_successful)));
        assertEquals(View.GONE, reset.findViewById(R.id.change_password_button).getVisibility());

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_userName)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.login_password)).setText("NewPass@1");
        login.findViewById(R.id.login_button).performClick();
        // peek waits without consuming the intent, so the following get still returns it.
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownUserBadEmailAndMismatchedPasswordsAreRefused() {
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
        askOtp(reset, "nobody@mail.example");
        // An unknown email is refused with user_not_exist, the generate button stays enabled, and
        // no SMS is sent.
        Await.until(() -> text(reset, R.id.reset_password_mobile_error_message).equals(reset.getString(R.string.user_not_exist)));
        assertTrue(reset.findViewById(R.id.reset_password_generate_otp).isEnabled());
        assertTrue(OtpService.outbox().isEmpty());

        askOtp(reset, "asha@mail");
        // An email with no dot in its domain is rejected at once, with no wait, so this check
        // happens before any request.
        assertEquals(reset.getString(R.string.error_invalid_email), text(reset, R.id.reset_password_mobile_error_message));

        askOtp(reset, MOBILE);
        Await.until(() -> reset.findViewById(R.id.reset_password_verify_otp_button).getVisibility() == View.VISIBLE);
        String sms = OtpService.lastSms("+91" + MOBILE);
        ((EditText) reset.findViewById(R.id.reset_password_otp_edit_text)).setText(sms.substring(sms.length() - 4));
        reset.findViewById(R.id.reset_password_verify_otp_button).performClick();
        Await.until(() -> reset.findViewById(R.id.reset_password_secondary_section).getVisibility() == View.VISIBLE);
        assertEquals("", text(reset, R.id.reset_password_error_message));

        EditText password = setPasswords(reset, "NewPass@1", "NewPass@2");
        // Moving focus onto the confirm field and back to the password field triggers the mismatch
        // check.
        reset.findViewById(R.id.reset_password_confirm_password).requestFocus();
        password.requestFocus();
        assertEquals("Passwords do not match.", text(reset, R.id.reset_password_confirm_password_error_message));
        // Submitting mismatched passwords is refused, leaving the button and the password field
        // enabled.
        reset.findViewById(R.id.change_password_button).performClick();
        assertTrue(reset.findViewById(R.id.change_password_button).isEnabled());
        assertTrue(password.isEnabled());

        // a refusal by the backend leaves the form open for another try
        setPasswords(reset, "NewPass@1", "NewPass@1");
        reset.findViewById(R.id.change_password_button).performClick();
        // A valid submit disables the form while the request is pending. A reply with responseCode
        // 613 is then fed straight into onRequestSuccess, which must show some_error and re-enable
        // the form.
        assertFalse(password.isEnabled());
        reset.onRequestSuccess("SERVICE_RESET_PASSWORD", "{\"responseCode\":\"613\"}");
        assertEquals(reset.getString(R.string.some_error), text(reset, R.id.reset_password_response_message));
        assertTrue(reset.findViewById(R.id.change_password_button).isEnabled());
        assertTrue(password.isEnabled());
    }

    private static void askOtp(ResetPassword reset, String userName) {
        ((EditText) reset.findViewById(R.id.reset_password_userName)).setText(userName);
        reset.findViewById(R.id.reset_password_generate_otp).performClick();
    }

    private static EditText setPasswords(ResetPassword reset, String password, String confirm) {
        EditText passwordInput = reset.findViewById(R.id.reset_password_password);
        passwordInput.setText(password);
        ((EditText) reset.findViewById(R.id.reset_password_confirm_password)).setText(confirm);
        return passwordInput;
    }

    private static String text(ResetPassword reset, int id) {
        return ((TextView) reset.findViewById(id)).getText().toString();
    }
}
