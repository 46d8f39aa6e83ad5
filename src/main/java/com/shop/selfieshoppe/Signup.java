/*
 * Runs the account signup screen: once the mobile field holds ten characters, the number is
 * validated and checked against the server, and unless the server answers 614 an OTP is sent to it
 * through the inherited OTP flow. The other fields are validated when they lose focus and again,
 * in a fixed order, when the signup button is pressed, which then sends a JSON signup request.
 * Both replies come back through onRequestSuccess or onRequestError, which dispatch on the request
 * tag string. The nested date picker writes the chosen birth date into the static dateOfBirth
 * field that the signup click reads.
 */
package com.shop.selfieshoppe;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvemex.sendotpandroid.library.listners.VerificationListener;

import app.util.FormValidator;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Gets network results from sendRequest through onRequestSuccess and onRequestError, and OTP
 * events through onOtpFlowFailed. The inherited fields such as mobileInput, otpInput and validator
 * are assigned in onCreate before any listener is attached.
 */
public class Signup extends OtpBaseActivity implements VerificationListener {

    TextView dobView;
    Button signupButton;
    /**
     * Static so that DatePickerFragment, a static nested class, can write it without a reference
     * to this activity. It holds year-month-day without zero padding, e.g. Y-3-7, or stays empty
     * until a date is picked.
     */
    public static String dateOfBirth = "";
    /**
     * Set only when the key listener sends the existence check, so handleCheckUserResponse sends
     * the OTP to the number that was actually checked.
     */
    String validatedMobileNumber;

    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }

    /**
     * Parses the existence-check reply. Code 614 shows the already-registered message under the
     * mobile field, and any other code starts the OTP send. A reply that is not JSON or lacks
     * responseCode falls into the catch, which shows the generic error, so no OTP is sent.
     */
    private void handleCheckUserResponse(String response) {
        try {
            final JSONObject json = new JSONObject(response);
            String responseCode = json.get("responseCode").toString();

            switch (responseCode){

                case "614":
                    ((TextView) findViewById(R.id.mobile_error_message)).setText(R.string.signUp_error_mobile_already_exist);
                    findViewById(R.id.mobile_error_message).setVisibility(View.VISIBLE);
                    break;
                default:
                    // validatedMobileNumber is the number that passed validation in the key listener, not
                    // the current field text, which may have changed since the request went out.
                    sendOtp(validatedMobileNumber);
                    break;
            }
        }
        catch (Throwable throwable) {
            ((TextView) findViewById(R.id.mobile_error_message)).setText(R.string.generic_error);
            findViewById(R.id.mobile_error_message).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared failure path for the signup request: it fills the banner under the form with the
     * given string resource and enables the signup button again.
     */
    private void showSignupError(int messageResourceId) {
        TextView errorMessageView = findViewById(R.id.signup_error_message);
        errorMessageView.setText(getResources().getString(messageResourceId));
        errorMessageView.setVisibility(View.VISIBLE);
        findViewById(R.id.signup_button).setEnabled(true);
    }

    /** Displays signup failure/success message based on responseCode */
    private void handleSignUpResponse(String response) {
        // Stays empty when the reply cannot be parsed or has no responseCode. The empty check
        // below then also shows the failed banner, on top of the generic error shown by the catch.
        String responseCode = "";
        try {
            final JSONObject json = new JSONObject(response);
            responseCode = json.get("responseCode").toString();
        }
        catch (Throwable throwable) {
            showGenericError(null);
        }

        View signupMainContent = findViewById(R.id.signup_main_content);
        TextView signupResponseStatus = findViewById(R.id.responseMessage);
        View signupSuccessSection = findViewById(R.id.signupSuccessSection);

        if ("".equals(responseCode)) {
            showSignupError(R.string.signUp_error_failed);
            return;
        }

        // 607 replaces the form with the success section and closes the screen 3000 ms later, 611
        // reports that the mobile number or email is taken, and 608 and every other code show the
        // failed message.
        switch (responseCode) {
            case "607":
                signupMainContent.setVisibility(View.GONE);
                signupResponseStatus.setText(getResources().getString(R.string.signUp_successful));
                signupSuccessSection.setVisibility(View.VISIBLE);

                // finish screen after 3 seconds
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
                break;

            case "611":
                showSignupError(R.string.signUp_error_mobile_email_already_exist);
                break;

            case "608":

                showSignupError(R.string.signUp_error_failed);
                break;

            default:
                showSignupError(R.string.signUp_error_failed);
                break;
        }
    }

    @Override
    public void onRequestError(String requestType, String errMsg) {
        setProgressVisible(false);
        showSignupError(R.string.signUp_error_failed);
    }

    @Override
    public void onRequestSuccess(String requestType, String responseStr) {
        setProgressVisible(false);
        switch (requestType){
            case "SERVICE_SIGN_UP":
                handleSignUpResponse(responseStr);
                break;

            case "SERVICE_CHECK_USER":
                handleCheckUserResponse(responseStr);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_signup);
        // Clears a birth date that an earlier instance of this screen left in the static field, so
        // the signup check cannot pass on a stale date.
        dateOfBirth = "";

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.states_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        final EditText signupEmailId = findViewById(R.id.signup_email_id);
        mobileInput = findViewById(R.id.signup_mobile_no);
        final EditText passwordInput = findViewById(R.id.signup_password);
        final EditText confirmPasswordInput = findViewById(R.id.signup_confirm_password);
        final EditText signupFirstName = findViewById(R.id.signup_first_name);
        final EditText signupLastName = findViewById(R.id.signup_last_name);
        verifyButton=findViewById(R.id.verify_otp_button);
        resendButton=findViewById(R.id.resend_otp_button);
        otpInput =findViewById(R.id.signup_otp_edit_text);
        timerText=findViewById(R.id.signup_otp_count_down);
        promptText=findViewById(R.id.mobile_success_message);
        errorText=findViewById(R.id.mobile_error_message);
        verifiedLayout=findViewById(R.id.signup_rest_section);
        validator=new FormValidator();

        final Activity activity=this;
        if(mobileInput!=null){
            mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Validation runs only when focus leaves the field. The form-wide banner is
                    // cleared first so that an old signup error does not stay beside new field
                    // errors.
                    if (!hasFocus) {
                        ((TextView) findViewById(R.id.signup_error_message)).setText("");
                        String mobileNumber = ((EditText) findViewById(R.id.signup_mobile_no)).getText().toString();
                        validator.validateMobile(activity, R.id.mobile_error_message, mobileNumber);
                    }
                }
            });

            // Once the text is exactly ten characters, this clears the mobile error and validates
            // the number. If it passes, the number is recorded and the existence check is posted
            // under the tag SERVICE_CHECK_USER. Returning false leaves the key event unconsumed,
            // so the EditText still applies the keystroke.
            mobileInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    String mobileNumber = ((EditText) v).getText().toString();
                    if (mobileNumber.length() == 10) {
                        ((TextView) findViewById(R.id.mobile_error_message)).setText("");
                        findViewById(R.id.mobile_error_message).setVisibility(View.GONE);
                        if(validator.validateMobile(activity, R.id.mobile_error_message, mobileNumber)){
                            validatedMobileNumber = mobileNumber;
                            String authRequestStr = "{\"authCode\":\"\",\"password\":\"\",\"mobileNo\":\"" + mobileNumber + "\",\"userId\":\"\"}";
                            sendRequest(1,"https://api.backend.example:8443/shopserver/user/exist","SERVICE_CHECK_USER",authRequestStr);
                        }
                    }

                    return false;
                }
            });
            mobileInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // verified comes from the OTP base class. While the number is not yet
                    // verified, a tap keeps the field enabled.
                    if (!verified) {
                        v.setEnabled(true);
                    }
                }
            });
        }
        if(signupEmailId!=null){

            signupEmailId.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        ((TextView) findViewById(R.id.signup_error_message)).setText("");
                        String emailId = ((EditText) findViewById(R.id.signup_email_id)).getText().toString();
                        validator.validateEmail(activity, R.id.email_error_message, emailId);
                    }
                }
            });
        }

        if(passwordInput!=null){
            passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        ((TextView) findViewById(R.id.signup_error_message)).setText("");
                        String passwordStr =  ((EditText) findViewById(R.id.signup_password)).getText().toString();
                        // Passes null as the confirmation, so only the first password is supplied
                        // here; the confirm field's listener passes both values.
                        validator.validatePasswords(activity, R.id.password_error_message, R.id.confirm_password_error_message, passwordStr, null);
                    }
                }
            });
        }

        if(confirmPasswordInput!=null){
            confirmPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        ((TextView) findViewById(R.id.signup_error_message)).setText("");
                        String passwordStr =  ((EditText) findViewById(R.id.signup_password)).getText().toString();
                        String confirmPasswordStr =  ((EditText) findViewById(R.id.signup_confirm_password)).getText().toString();
                        validator.validatePasswords(activity, R.id.password_error_message, R.id.confirm_password_error_message, passwordStr, confirmPasswordStr);
                    }
                }
            });
        }

        if(signupFirstName!=null){
            signupFirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        ((TextView) findViewById(R.id.signup_error_message)).setText("");
                        String firstName = ((EditText) findViewById(R.id.signup_first_name)).getText().toString();
                        validator.validateFirstName(activity, R.id.first_name_error_message, firstName);
                    }
                }
            });
        }

        if(signupLastName!=null){

            signupLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        ((TextView) findViewById(R.id.signup_error_message)).setText("");
                        String lastName = ((EditText) findViewById(R.id.signup_last_name)).getText().toString();
                        validator.validateLastName(activity, R.id.last_name_error_message, lastName);
                    }
                }
            });
        }

        signupButton = findViewById(R.id.signup_button);
        // Checks the fields in the order mobile, email, passwords, first name, last name, birth
        // date and stops at the first failure, so only that field's error is newly shown. Mobile
        // and email are trimmed, while names and passwords are sent as typed.
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(activity);

                ((TextView) findViewById(R.id.signup_error_message)).setText("");
                String firstName = ((EditText) findViewById(R.id.signup_first_name)).getText().toString();
                String lastName = ((EditText) findViewById(R.id.signup_last_name)).getText().toString();
                String mobileNumber = ((EditText) findViewById(R.id.signup_mobile_no)).getText().toString().trim();

                if(!validator.validateMobile(activity, R.id.mobile_error_message, mobileNumber)){
                    return;
                }

                String emailId = ((EditText) findViewById(R.id.signup_email_id)).getText().toString().trim();
                if(!validator.validateEmail(activity, R.id.email_error_message, emailId)){
                    return;
                }
                String password = ((EditText) findViewById(R.id.signup_password)).getText().toString();
                String confirmPassword = ((EditText) findViewById(R.id.signup_confirm_password)).getText().toString();

                if(!validator.validatePasswords(activity, R.id.password_error_message, R.id.confirm_password_error_message, password, confirmPassword)){
                    return;
                }
                if(!validator.validateFirstName(activity, R.id.first_name_error_message, firstName)){
                    return;
                }
                if(!validator.validateLastName(activity, R.id.last_name_error_message, lastName)){
                    return;
                }

                // dateOfBirth is static. onCreate empties it, so it holds a date only once one is
                // picked on this visit.
                String dateStr = dateOfBirth;
                if(!validator.validateDob(activity, R.id.signup_error_message, dateStr)){
                    return;
                }

                // Appends a fixed midday UTC time, e.g. Y-3-7 becomes Y-3-7T12:00:00.001Z.
                dateStr += "T12:00:00.001Z";
                // user-entered values are quoted so that they cannot break out of the JSON string
                String signUpRequestStr = "{\"accountType\":\"" + "USER" + "\","
                        + "\"dateOfBirth\":\"" + dateStr + "\","
                        + "\"deviceId\":\"\","
                        + "\"emailId\":" + JSONObject.quote(emailId) + ","
                        + "\"firstName\":" + JSONObject.quote(firstName) + ","
                        + "\"lastName\":" + JSONObject.quote(lastName) + ","
                        + "\"mobileNumber\":" + JSONObject.quote(mobileNumber) + ","
                        + "\"password\":" + JSONObject.quote(password) + "}";

                // The reply returns through onRequestSuccess under the tag SERVICE_SIGN_UP.
                sendRequest(1,"https://api.backend.example:8443/shopserver/user/add","SERVICE_SIGN_UP", signUpRequestStr);
            }
        });

        // show date picker for selecting DOB
        dobView= findViewById(R.id.signup_dob);
        // Clears focus before showing the picker, so the focused field's focus-loss validation
        // runs now rather than when the dialog closes.
        dobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(activity);
                View view =  getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
                DatePickerFragment fragment = new DatePickerFragment();
                fragment.show(getFragmentManager(), "datePicker");
            }
        });
    }
    @Override
    public void onOtpFlowFailed() {

    }

    @Override
    protected void onDestroy() {
        // Stops the inherited OTP countdown before the activity is torn down.
        cancelCountdown();
        super.onDestroy();
    }

    /**
     * Static so the framework can recreate the dialog fragment without an outer activity instance;
     * it reaches the screen through getActivity().
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener   {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Default to today's date 18 years ago
            final Calendar c = Calendar.getInstance();
            // Month stays zero-based as Calendar returns it, which is also the form
            // DatePickerDialog expects.
            int year = c.get(Calendar.YEAR)-18;
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);


            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            ((TextView) getActivity().findViewById(R.id.signup_error_message)).setText("");
            TextView txtView = getActivity().findViewById(R.id.signup_dob);
            txtView.setText(day + "/" + (month + 1) + "/" + year);

            dateOfBirth = year + "-" + (month + 1) + "-" + day;
            FormValidator validator = new FormValidator();
            validator.validateDob(getActivity(), R.id.signup_error_message, dateOfBirth);
        }
    }
}
