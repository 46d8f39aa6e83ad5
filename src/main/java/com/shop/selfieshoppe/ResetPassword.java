/*
 * Runs a two-step password reset on top of the OTP screen logic inherited from OtpBaseActivity. A
 * user name typed as a mobile number or email is checked and posted to the user-exist service. A
 * 614 reply stores the account's mobile number and email, freezes the name field and sends an OTP
 * to that number. The new password and its confirmation are then checked and posted with the
 * stored number and email to the password-reset service, where 609 means success. Each request is
 * sent with a tag, and onRequestSuccess and onRequestError route its reply back by that tag.
 */
package com.shop.selfieshoppe;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.FormValidator;

import org.json.JSONObject;

public class ResetPassword extends OtpBaseActivity {
    EditText userNameEdit;
    Button generateOtpButton;
    Button changePasswordButton;

    /**
     * Filled only from a 614 check-user reply and sent back in the reset request, so it stays null
     * until that reply arrives; emailId below follows the same rule.
     */
    String userMobileNumber;

    String emailId;

    TextView responseMessage;
    /**
     * Shows the error through the base class, then brings back the Generate OTP button that the
     * click handler disabled so the user can try again.
     */
    private void onCheckUserFailed(String errorMessage) {
        showGenericError(errorMessage);
        enableGenerateOtpButton();
    }

    /**
     * Any exception while parsing lands in the catch and is reported with the raw reply text,
     * including a missing responseCode, responseData, mobileNumber or emailId key, since
     * JSONObject.get throws for a missing key.
     */
    private void handleCheckUserResponse(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            String responseCode = responseObject.get("responseCode").toString();
            // 614: the user exists, 613: the user does not exist
            if(responseCode.equals("614")) {
                // responseData is parsed again from its string form, so this works whether the
                // server sends it as a nested object or as a JSON string.
                JSONObject responseDataObject = new JSONObject(responseObject.get("responseData").toString());
                verifyButton.setVisibility(View.GONE);
                // From here the looked-up account is fixed: the name can no longer be edited while
                // the OTP step runs.
                userNameEdit.setEnabled(false);
                generateOtpButton.setVisibility(View.GONE);
                userMobileNumber = responseDataObject.get("mobileNumber").toString();

                emailId = responseDataObject.get("emailId").toString();

                if(userMobileNumber != null) {
                    sendOtp(userMobileNumber);
                } else {
                    onCheckUserFailed(response);
                }
            } else if (responseCode.equals("613")) {
                // 613 keeps the form open: the message is shown and the button comes back so
                // another name can be tried.
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(getResources().getString(R.string.user_not_exist));
                enableGenerateOtpButton();

            } else {
                // Any code other than 614 or 613 gets the generic message, with the same retry
                // path.
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(getResources().getString(R.string.generic_error));
                enableGenerateOtpButton();
            }
        }
        catch (Throwable ex) {
            onCheckUserFailed(response);
        }
    }

    /**
     * Undoes the setEnabled(false) from the click handler and shows the button again, which also
     * covers a failure after the 614 path has already hidden it.
     */
    private void enableGenerateOtpButton() {
        generateOtpButton.setEnabled(true);
        generateOtpButton.setVisibility(View.VISIBLE);
    }

    /**
     * Unlocks the button and both password fields that the change-password click locked.
     * errorMessage is null when this is called for a non-609 reply.
     */
    private void onResetPasswordFailed(String errorMessage) {
        changePasswordButton.setEnabled(true);
        findViewById(R.id.reset_password_password).setEnabled(true);
        findViewById(R.id.reset_password_confirm_password).setEnabled(true);
        showGenericError(errorMessage);
    }

    private void handleResetPasswordResponse(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            String responseCode = responseObject.get("responseCode").toString();
            // On 609 the change button stays hidden, so the reset cannot be sent twice. Any other
            // code shows some_error in the error colour and unlocks the form.
            if(responseCode.equals("609")) {
                changePasswordButton.setVisibility(View.GONE);
                responseMessage.setText(getResources().getString(R.string.password_update_successful));
                responseMessage.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorSuccess));
            } else {
                responseMessage.setText(getResources().getString(R.string.some_error));
                responseMessage.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorError));
                onResetPasswordFailed(null);
            }
        }
        catch (Throwable ex) {
            onResetPasswordFailed(response);
        }

    }


    @Override
    public void onOtpFlowFailed() {

    }

    /**
     * The progress indicator is hidden before anything else. Tags other than the two sent from
     * this screen match no case and cause no further action.
     */
    @Override
    public void onRequestError(String tag, String errorMessage) {
        setProgressVisible(false);
        switch (tag) {
            case "SERVICE_CHECK_USER":
                onCheckUserFailed(errorMessage);
                break;
            case "SERVICE_RESET_PASSWORD":
                onResetPasswordFailed(errorMessage);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String tag, String response) {
        setProgressVisible(false);
        switch (tag) {
            case "SERVICE_CHECK_USER":
                handleCheckUserResponse(response);
                break;
            case "SERVICE_RESET_PASSWORD":
                handleResetPasswordResponse(response);
                break;
        }
    }

    // handle back press in actionbar
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar() is null when the theme has no action bar, which is why it is
        // checked before the up arrow is enabled.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_reset_password);
        final LinearLayout secondaryLayout = findViewById(R.id.reset_password_secondary_section);
        userNameEdit = findViewById(R.id.reset_password_userName);
        generateOtpButton = findViewById(R.id.reset_password_generate_otp);

        changePasswordButton = findViewById(R.id.change_password_button);


        // The user name field also serves as mobileInput for the base class, and verifiedLayout is
        // the same secondary section fetched above.
        mobileInput = findViewById(R.id.reset_password_userName);
        final EditText passwordInput = findViewById(R.id.reset_password_password);
        final EditText confirmPasswordInput = findViewById(R.id.reset_password_confirm_password);

        verifyButton = findViewById(R.id.reset_password_verify_otp_button);
        resendButton = findViewById(R.id.reset_password_resend_otp_button);
        otpInput = findViewById(R.id.reset_password_otp_edit_text);
        timerText = findViewById(R.id.reset_password_otp_count_down);
        promptText = findViewById(R.id.reset_password_mobile_success_message);
        errorText = findViewById(R.id.reset_password_mobile_error_message);
        verifiedLayout = findViewById(R.id.reset_password_secondary_section);
        promptText = findViewById(R.id.reset_password_mobile_success_message);
        responseMessage = findViewById(R.id.reset_password_response_message);

        // One validator instance is shared by the click and focus handlers below.
        validator = new FormValidator();
        final Activity activity = this;

        generateOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorText.setText("");
                String userName = userNameEdit.getText().toString().trim();

                // The name is trimmed first, so input made only of spaces counts as empty.
                if(userName.isEmpty()) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getString(R.string.signIn_please_enter_user_name));
                    return;
                }
                else if(TextUtils.isDigitsOnly(userName) && !validator.validateMobile(activity, R.id.reset_password_mobile_error_message, userName)) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getString(R.string.error_invalid_mobile_no));
                    return;
                }
                else if(!TextUtils.isDigitsOnly(userName) && !new FormValidator().validateEmail(activity, R.id.reset_password_mobile_error_message, userName)) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getResources().getString(R.string.error_invalid_email));
                    return;
                }

                String email = "";
                String mobile = "";
                if(userName.contains("@"))
                {
                    email = userName;
                } else {
                    mobile = userName;
                }


                // With mobile "9876543210" this builds
                // {"authCode":"","password":"","mobileNo":"9876543210","userId":""}.
                // JSONObject.quote escapes the two user values.
                String reqString = "{" +
                        "\"authCode\":\"" + "\"," +
                        "\"password\":\"" + "\"," +
                        "\"mobileNo\":" + JSONObject.quote(mobile) + "," +
                        "\"userId\":" + JSONObject.quote(email) +
                        "}";
                // Disabling the button blocks duplicate lookups until a failure path calls
                // enableGenerateOtpButton.
                view.setEnabled(false);
                sendRequest(1, "https://shop-backend.example:8443/shopserver/user/exist", "SERVICE_CHECK_USER", reqString);
                Log.i("ResetPassword Activity", "User Name : " + userName  );
            }
        });

        if(passwordInput != null) {
            passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Runs only when focus leaves the field. It clears the old message and re-runs
                    // the validator with the new password and no second value.
                    if(!hasFocus) {
                        TextView errorMessage = findViewById(R.id.reset_password_error_message);
                        errorMessage.setText("");
                        String input = passwordInput.getText().toString();
                        validator.validatePasswords(activity, R.id.reset_password_error_message, R.id.reset_password_confirm_password_error_message, input, null );
                    }
                }
            });
        }


        if(confirmPasswordInput != null) {
            confirmPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On leaving the confirmation field, the text of both fields goes to the
                    // validator.
                    if(!hasFocus) {
                        TextView errorMessage = findViewById(R.id.reset_password_confirm_password_error_message);
                        errorMessage.setText("");
                        String input = confirmPasswordInput.getText().toString();
                        String password = ((EditText)findViewById(R.id.reset_password_password)).getText().toString();
                        validator.validatePasswords(activity, R.id.reset_password_error_message, R.id.reset_password_confirm_password_error_message, input, password);
                    }
                }
            });
        }

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = passwordInput.getText().toString();
                String confirmPassword = confirmPasswordInput.getText().toString();

                // Only when validatePasswords returns true are the fields and button locked and
                // the request sent. onResetPasswordFailed unlocks them again.
                if(validator.validatePasswords(activity, R.id.reset_password_error_message, R.id.reset_password_confirm_password_error_message, password, confirmPassword  )) {
                    passwordInput.setEnabled(false);
                    confirmPasswordInput.setEnabled(false);
                    view.setEnabled(false);

                    // userMobileNumber and emailId come from the 614 reply, so this request
                    // carries account data only after the check-user step has succeeded.
                    String reqString = "{" +
                            "\"authCode\":\"" + "\"," +
                            "\"mobileNo\":\"" + userMobileNumber + "\"," +
                            "\"password\":" + JSONObject.quote(password) + "," +
                            "\"userId\":\"" + emailId + "\"" +
                            "}";

                    sendRequest(1, "https://shop-backend.example:8443/shopserver/user/passwordreset", "SERVICE_RESET_PASSWORD", reqString);

                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        // The countdown from the base class is cancelled before the activity is torn down.
        cancelCountdown();
        super.onDestroy();
    }


}
