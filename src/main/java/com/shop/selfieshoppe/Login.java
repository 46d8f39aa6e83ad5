/*
 * Runs the app's login screen, which has two sign-in paths that both end in a shared server
 * sign-in call. The password path checks the user-name field, decides by "@" whether it is an
 * email or a mobile number, and posts the credentials with sendRequest. The Google path starts the
 * Google sign-in intent, then posts the account email to user/exist. A 614 reply goes straight to
 * Google sign-in with the server auth code; any other code first posts user/add and signs in after
 * a 607. Replies come back through onRequestSuccess, tagged by service name. A 600 sign-in saves
 * the auth code and a Customer in SessionCache before redirectIfLoggedIn.
 */
package com.shop.selfieshoppe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;

import com.google.android.gms.tasks.Task;
import app.model.Customer;
import app.util.FormValidator;
import app.util.SessionCache;

import org.json.JSONObject;

/**
 * A login screen that offers login via email/password or Google sign-in.
 */
public class Login extends OtpBaseActivity  {

    /**
     * The buttons are assigned in onCreate. setButtonsEnabled toggles only the login, sign-up and
     * forgot-password buttons, so the contact and Google buttons stay clickable while a request is
     * pending.
     */
    Button loginButton;
    Button signUpButton;
    Button forgotPasswordButton;
    Button contactUsButton;
    com.google.android.gms.common.SignInButton googleSignInButton;
    /**
     * Set true by the first back press and cleared 3000 ms later. A second press inside that
     * window closes the app's activities.
     */
    private  Boolean backPressArmed = false;
    /**
     * getResult throws ApiException when the Google sign-in failed or was cancelled. Passing null
     * then makes checkUserRegistered show the failure message instead of contacting the server.
     */
    private void handleGoogleSignInResult(Task<com.google.android.gms.auth.api.signin.GoogleSignInAccount> completedTask) {
        try {
            com.google.android.gms.auth.api.signin.GoogleSignInAccount account = completedTask.getResult(com.google.android.gms.common
                    .api.ApiException.class);
            checkUserRegistered(account);
        } catch (com.google.android.gms.common.api.ApiException e) {
            checkUserRegistered(null);
        }
    }

    private  void signInToServer(String emailId,String mobileNo,String password,String authCodeG) {

        String url;
        String data;
        String authCode = "";
        if(authCodeG == null ){
            url = "https://backend.example:8443/shopserver/signin/user";
            data = "{\"authCode\":" + JSONObject.quote(authCode) + ",\"mobileNo\":" + JSONObject.quote(mobileNo) + ",\"password\":" + JSONObject.quote(password) + ",\"userId\":" + JSONObject.quote(emailId) + "}";
        } else {
            url = "https://backend.example:8443/shopserver/signin/GUser";
            authCode = authCodeG;
            data = "{\"authCode\":" + JSONObject.quote(authCode) + ",\"mobileNo\":" + JSONObject.quote(mobileNo) + ",\"password\":" + JSONObject.quote(password) + ",\"userId\":" + JSONObject.quote(emailId) + "}";
        }


        // The service tag is picked by the same null test. onRequestSuccess uses it to decide
        // whether the saved Customer is tagged "GOOGLE".
        sendRequest(1, url, authCodeG == null ? "SERVICE_SIGN_IN" : "SERVICE_G_SIGN_IN", data);
    }
    private  void setButtonsEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
        signUpButton.setEnabled(enabled);
        forgotPasswordButton.setEnabled(enabled);
    }

    private void checkUserRegistered(com.google.android.gms.auth.api.signin.GoogleSignInAccount gAccount) {

        // The account passed in is used only as a success flag. The email is read again from the
        // account that GoogleSignIn.getLastSignedInAccount returns for this activity.
        if(gAccount != null){
            com.google.android.gms.auth.api.signin.GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(this);

            // If no last signed-in account is found, nothing is sent and no message is shown, so
            // the screen stays as it was.
            if(account != null){
                String emailId = account.getEmail();
                String url = "https://backend.example:8443/shopserver/user/exist";
                // The email is JSON-quoted, and the other credential fields are sent empty.
                String data = "{\"authCode\":\"\",\"password\":\"\",\"mobileNo\":\"\",\"userId\":" + JSONObject.quote(emailId) + "}";
                // The reply is handled by the SERVICE_CHECK_USER branch of onRequestSuccess.
                sendRequest(1, url, "SERVICE_CHECK_USER", data);
            }
        } else {
            // Google's sign-in failed or was cancelled.
            ((TextView) findViewById(R.id.login_error_message)).setText(getResources().getString(R.string.signIn_error_failed));
        }

    }

    /**
     * Every failed request, whatever its service, hides the progress indicator, re-enables the
     * three buttons and shows the generic sign-in failure text.
     */
    @Override
    public void onRequestError(String service, String errorMessage) {
        setProgressVisible(false);
        setButtonsEnabled(true);
        TextView txtErrorMessage = findViewById(R.id.login_error_message);
        txtErrorMessage.setText(getResources().getString(R.string.signIn_error_failed));
    }

    /**
     * Dispatches on the service tag, ignoring case. A tag not matched below only re-enables
     * loginButton.
     */
    @Override
    public void onRequestSuccess(String service, String result) {
       // Only loginButton is enabled here, ahead of the checks. The Google path's check-user and
       // sign-up responses never call setButtonsEnabled.
       loginButton.setEnabled(true);
        // signInToServer tags the password path "SERVICE_SIGN_IN" and the Google path
        // "SERVICE_G_SIGN_IN", which passes the "GOOGLE" tag to the Customer.
        if(service.equalsIgnoreCase("SERVICE_SIGN_IN") || service.equalsIgnoreCase("SERVICE_G_SIGN_IN") ) {
            setProgressVisible(false);
            JSONObject response;
            // Starting from the empty string sends an unparseable reply, or one without
            // responseCode, to the generic-failure message at the else branch.
            String responseCode = "";
            String accountType = null;
            String authCode = null;
            String dateOfBirth = null;
            String deviceId = null;
            String emailId = null;
            String firstName = null;
            String lastName = null;
            String mobileNumber = null;
            String merchantId = null;
            TextView txtErrorMessage = findViewById(R.id.login_error_message);
            try {
                response = new JSONObject(result);
                responseCode = response.optString("responseCode");
                // The comparison is against the text "null", as optString returns it for a JSON
                // null. When that matches, or the key is absent, every field stays null.
                if (!response.optString("responseData").equals("null")) {
                   JSONObject subObject = new JSONObject(response.optString("responseData"));
                    accountType = subObject.optString("accountType");
                    // The auth code is read from the top-level response, while every profile field
                    // comes from responseData.
                    authCode = response.optString("authCode");
                    dateOfBirth = subObject.optString("dateOfBirth");
                    deviceId = subObject.optString("deviceId");
                    emailId = subObject.optString("emailId");
                    firstName = subObject.optString("firstName");
                    lastName = subObject.optString("lastName");
                    mobileNumber = subObject.optString("mobileNumber");
                    merchantId = subObject.optString("merchantId");
                }
            } catch (Throwable e) {
                // If parsing fails after responseCode has been read, the switch below still acts
                // on that code. It uses whichever fields were filled before the exception, and the
                // rest stay null.
                txtErrorMessage.setText(getResources().getString(R.string.signIn_error_failed));
            }

            // Code 600 stores the session and redirects, 601 and 602 show the user-id and password
            // mismatch texts, and any other non-empty code shows the generic failure.
            if (!responseCode.isEmpty()) {
                switch (responseCode) {
                    case "600":
                        // The auth code and the user are both written before redirectIfLoggedIn is
                        // called.
                        SessionCache cache = new SessionCache();
                        cache.saveAuthCode(getApplicationContext(), authCode);
                        Customer user = null;
                        if(service.equalsIgnoreCase("SERVICE_G_SIGN_IN")){
                            user = new Customer(accountType,authCode,dateOfBirth,deviceId,emailId,firstName,lastName,mobileNumber,merchantId,"GOOGLE");
                        } else {
                            user = new Customer(accountType,authCode,dateOfBirth,deviceId,emailId,firstName,lastName,mobileNumber,merchantId,"");
                        }
                        cache.saveUser(getApplicationContext(), user);
                        redirectIfLoggedIn();
                        break;
                    case "601":
                        txtErrorMessage.setText(getResources().getString(R.string.signIn_error_user_id_mismatch));
                        break;
                    case "602":
                        txtErrorMessage.setText(getResources().getString(R.string.signIn_error_password_mismatch));
                        break;
                    default:
                        txtErrorMessage.setText(getResources().getString(R.string.signIn_error_failed));
                        break;
                }
            } else {
                txtErrorMessage.setText(getResources().getString(R.string.signIn_error_failed));
            }
            // Runs after every sign-in reply, success or not, so the buttons disabled before
            // signInToServer are usable again.
            setButtonsEnabled(true);
        } else if(service.equalsIgnoreCase("SERVICE_CHECK_USER") ){
            JSONObject response;
            String responseCode = "";
            try{
                response = new JSONObject(result);
                // get throws when responseCode is absent, which is caught below as a generic
                // error. toString lets a numeric 614 and a string "614" match alike.
                responseCode = response.get("responseCode").toString();
                com.google.android.gms.auth.api.signin.GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(this);
                // The name and email come from the Google account, not from the server reply, so a
                // missing account ends the flow here.
                if(account == null){
                    showGenericError(null);
                } else {
                    String firstName = account.getGivenName();
                    String lastName = account.getFamilyName();
                    String emailId = account.getEmail();
                    if (responseCode.equals("614")) {
                        // The empty mobile number and password go to the GUser endpoint together
                        // with the Google server auth code.
                        signInToServer(emailId, "", "", account.getServerAuthCode());
                    } else {
                        // Registers the Google user with accountType USER. Date of birth, device
                        // id, mobile number and password are sent as empty strings.
                        String url = "https://backend.example:8443/shopserver/user/add";
                        // The Google name and email are JSON-quoted, as the password-path request
                        // does.
                        String data = "{\"accountType\":\"USER\",\"dateOfBirth\":\"\"," +
                                "\"deviceId\":\"" + "" + "\"," +
                                "\"emailId\":" + JSONObject.quote(emailId) + "," +
                                "\"firstName\":" + JSONObject.quote(firstName) + "," +
                                "\"lastName\":" + JSONObject.quote(lastName) + "," +
                                "\"mobileNumber\":\"" + "" + "\"," +
                                "\"password\":\"" + "" + "\"}";
                        // The reply comes back as SERVICE_SIGN_UP. A 607 there leads on to the
                        // Google sign-in.
                        sendRequest(1, url, "SERVICE_SIGN_UP", data);
                    }
                }
            } catch (Throwable e) {
                showGenericError(null);
            }
        } else if(service.equalsIgnoreCase("SERVICE_SIGN_UP") ){
            // The email and server auth code for the follow-up sign-in are read again from the
            // last signed-in Google account.
            com.google.android.gms.auth.api.signin.GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(this);
            JSONObject response;
            String responseCode = "";
            try {
                response = new JSONObject(result);
                responseCode = response.get("responseCode").toString();
            } catch(Throwable e){
                showGenericError(null);
            }
            // An empty code means the reply could not be read or had no responseCode. Either case,
            // or a missing account, shows the generic error.
            if (responseCode.equals("") || account == null){
                showGenericError(null);
            } else {
                if (responseCode.equalsIgnoreCase("607")) {
                    // Same call as the 614 path of the check-user reply, so both Google routes end
                    // in a SERVICE_G_SIGN_IN request.
                    signInToServer(account.getEmail(),"","",account.getServerAuthCode());
                } else {
                    showGenericError(null);
                }
            }
        }
    }

    @Override
    public void onOtpFlowFailed(){

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is called first so the base activity still sees results meant for it.
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the Google sign-in intent launched with request code 745
        if (requestCode == 745) {
            // Builds a Task from the result intent. A cancelled or failed sign-in surfaces as
            // ApiException in handleGoogleSignInResult.
            Task<com.google.android.gms.auth.api.signin.GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressArmed) {

            // Finishes this activity and the activities below it in the task that share its
            // affinity.
            androidx.core.app.ActivityCompat.finishAffinity(this);

        } else {
            Toast.makeText(this, getResources().getString(R.string.exit_warning), Toast.LENGTH_SHORT).show();
            backPressArmed = true;
            // The no-argument Handler posts to the current thread's looper. Here that is the UI
            // thread, so the flag reset runs there.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressArmed = false;
                }
            }, 3000);

        }
    }
        /**
         * Builds the Google client, wires each button, and validates the login form before any
         * request is sent.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // The options ask for email, profile and a server auth code. That code is later sent
            // as authCode to the GUser endpoint.
            com.google.android.gms.auth.api.signin.GoogleSignInOptions gso = new com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .build();

            // Declared final so the click listener below can launch its sign-in intent.
            final com.google.android.gms.auth.api.signin.GoogleSignInClient signInClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this, gso);
            googleSignInButton = findViewById(R.id.google_sign_in_button);
            googleSignInButton.setSize(SignInButton.SIZE_WIDE);
            googleSignInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent signInIntent = signInClient.getSignInIntent();
                    // The request code must match the 745 checked in onActivityResult, or the
                    // result is ignored.
                    startActivityForResult(signInIntent, 745);
                }
            });
            signUpButton = findViewById(R.id.login_signup);
            signUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buttons are disabled while the other screen opens, and onResume
                    // re-enables them on return.
                    setButtonsEnabled(false);
                    Intent intent = new Intent(Login.this, Signup.class);
                    startActivity(intent);
                }
            });
            forgotPasswordButton = findViewById(R.id.login_forgot_password);
            forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setButtonsEnabled(false);
                    Intent intent = new Intent(Login.this, ResetPassword.class);
                    startActivity(intent);
                }
            });
            contactUsButton = findViewById(R.id.login_contact_us);
            contactUsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setButtonsEnabled(false);
                    Intent intent = new Intent(Login.this, ContactUsActivity.class);
                    startActivity(intent);
                }
            });
            // Kept in a variable because inside the listeners "this" is the listener.
            // FormValidator receives it together with the error view id.
            final Activity activity = this;
            loginButton = findViewById(R.id.login_button);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionCache cache = new SessionCache();
                    // Clears any cached user before each attempt, so a failed login leaves no
                    // stored user behind.
                    cache.clearUser(getApplicationContext());
                    TextView txtErrorMessage = findViewById(R.id.login_error_message);
                    txtErrorMessage.setText("");
                    EditText txtUserName = findViewById(R.id.login_userName);
                    // Only the user name is trimmed. The password is sent exactly as typed.
                    String userName = txtUserName.getText().toString().trim();
                    EditText txtPassword = findViewById(R.id.login_password);
                    String password = txtPassword.getText().toString();
                    String emailId = "";
                    String mobileNo = "";

                    if(userName.isEmpty()){

                        txtErrorMessage.setText(getResources().getString(R.string.signIn_please_enter_user_name));
                        return;
                    }

                    if(password.isEmpty()){

                        txtErrorMessage.setText(getResources().getString(R.string.signIn_please_enter_password));
                        return;
                    }
                    // An all-digit user name is checked as a mobile number, and anything else as
                    // an email. Only the mobile case sets its own message here; the email
                    // validator is given the error view id.
                    if(TextUtils.isDigitsOnly(userName)) {
                        FormValidator validator = new FormValidator();
                        if (!validator.validateMobile(activity, R.id.login_error_message, userName)) {
                            txtErrorMessage.setText(getResources().getString(R.string.error_invalid_mobile_no));
                            return;
                        }
                    } else {
                        FormValidator validator = new FormValidator();
                        if (!validator.validateEmail(activity, R.id.login_error_message, userName)) {
                            return;
                        }
                    }

                    if(userName.contains("@")) {
                        emailId = userName;
                        mobileNo = "";
                    } else {
                        emailId = "";
                        mobileNo = userName;
                    }

                    // Disabled until onRequestSuccess or onRequestError re-enables them.
                    setButtonsEnabled(false);
                    signInToServer(emailId,mobileNo,password,null);
                }
            });

        }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the disabling done by the sign-up, forgot-password and contact buttons when the
        // user comes back to this screen.
        setButtonsEnabled(true);

    }


}
