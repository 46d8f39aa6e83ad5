/*
 * Shared base for screens that verify a mobile number by one-time password, call the backend over
 * HTTPS and turn its JSON replies into model objects. Subclasses implement three hooks:
 * sendRequest reports results through onRequestSuccess and onRequestError, and onPermissionDenied
 * ends in onOtpFlowFailed. sendOtp starts the OTP library, whose replies arrive in
 * onSendOtpResponse and drive the prompt, countdown, resend and verify controls. Those OTP methods
 * use promptText, errorText, both inputs, both buttons, timerText and verifiedLayout, so a
 * subclass must assign these fields before calling them. Session state lives in SessionCache,
 * which request headers, the OTP quota and sign-out read or clear.
 */
package com.shop.selfieshoppe;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lanvemex.sendotpandroid.library.internal.SendOTP;
import com.lanvemex.sendotpandroid.library.listners.VerificationListener;
import com.lanvemex.sendotpandroid.library.roots.RetryType;
import com.lanvemex.sendotpandroid.library.roots.SendOTPConfigBuilder;
import com.lanvemex.sendotpandroid.library.roots.SendOTPResponseCode;

import app.model.BillItem;
import app.model.Customer;
import app.model.Merchant;
import app.model.Transaction;
import app.util.ConfirmDialogFragment;
import app.util.FormValidator;
import app.util.SessionCache;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the OTP library's callback interface, so sendOtp can register this activity with
 * setVerificationCallBack and receive every result in onSendOtpResponse.
 */
public abstract class OtpBaseActivity extends AppCompatActivity implements VerificationListener {


    TextView promptText;
    TextView errorText;
    LinearLayout verifiedLayout;
    protected EditText mobileInput;
    protected EditText otpInput;
    Button resendButton;
    Button verifyButton;
    TextView timerText;
    protected CountDownTimer timer;
    /**
     * Read only by the resend click handler: when true, a resend disables OTP entry instead of
     * showing the manual verify button.
     */
    protected boolean manualOtpMode = false;
    /**
     * Becomes true in onOtpVerified and is never reset here.
     */
    protected boolean verified = false;
    /**
     * Set by sendOtp; showPrompt masks it into the OTP prompts.
     */
    String mobileNumber = "";
    protected FormValidator validator;
    /**
     * fieldIds, nextButtonId and activity are set together by watchFields and read later by
     * fieldWatcher and clearFields.
     */
    int[] fieldIds;
    int nextButtonId;
    Activity activity;


    /**
     * Called with the caller's requestType tag and the raw response body when a sendRequest call
     * succeeds.
     */
    public abstract void onRequestSuccess(String requestType, String response);


    /**
     * Called with "12163" when sendRequest finds no network, or with Volley's message for errors
     * that match none of the handled error types.
     */
    public abstract void onRequestError(String requestType, String errorMessage);


    /**
     * Called from onPermissionDenied after the permission toast.
     */
    public abstract void onOtpFlowFailed();


    private void openLogin() {
        Intent login = new Intent(getApplicationContext(), Login.class);
        // CLEAR_TOP finishes any activities above an existing Login instance, so signing out does
        // not leave screens stacked above it.
        login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(login);
    }


    /** The platform's own verifier, kept before this class installs its own. */
    private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Builds a TLS socket factory that trusts only the certificate in the raw resource ss. It
     * loads that certificate into an empty in-memory key store and initialises the trust managers
     * from that store alone. On any failure it shows the generic error toast and returns null.
     */
    private SSLSocketFactory createSslSocketFactory() {
        KeyStore keyStore;
        Certificate ca;
        CertificateFactory cf;
        InputStream caInput;

        SSLContext sslContext = null;
        try {
            cf = CertificateFactory.getInstance("X.509");

            caInput = getResources().openRawResource(R.raw.ss);
            try {
                ca = cf.generateCertificate(caInput);

            } finally {
                caInput.close();
            }

            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store, so the single "ca" entry is the
            // only trust anchor.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            // Only the backend and payment gateway hosts are accepted, and only with a certificate
            // that the platform's verifier matches to the host
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    if (!PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session))
                        return false;
                    else if (hostname.compareTo("api.shop-backend.example") == 0)
                        return  true;
                    else if (hostname.compareTo("www.payumoney.com") == 0)
                        return  true;
                    else if (hostname.compareTo("checkout.citruspay.com") == 0)
                        return true;
                    else if (hostname.endsWith(".amazonaws.com"))
                        return true;
                    else if (hostname.equals("payu.in") || hostname.endsWith(".payu.in"))
                        return true;
                    else
                        return false;
                }
            });
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

            // Also replaces the process-wide default factory, so every later HttpsURLConnection
            // trusts only the bundled certificate.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            return sslContext.getSocketFactory();
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException |
                FileNotFoundException e) {
            // Passing null makes showGenericError always show its toast.
            showGenericError(null);
        } catch (IOException | KeyManagementException e) {
            showGenericError(null);
        }

        return null;
    }

    public void openBilling(String accountType) {
        Intent billing = new Intent(this, BillingActivity.class);
        billing.putExtra("ACCOUNT_TYPE", accountType);
        startActivity(billing);
    }

    public void openHome(){
        Intent homeIntent = new Intent(this, Home.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the home screen
        // cannot return to login or OTP screens.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeIntent);
    }
    public void openMerchantHome() {
        Intent homeIntent = new Intent(this, MerchantHomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeIntent);
    }

    /**
     * Registers fieldWatcher on each listed TextView and stores the ids and activity that it and
     * clearFields read later. Call it before clearFields, because fieldIds is null until then.
     */
    public void watchFields(Activity activity, int fieldIds[], int nextButtonId) {
        this.fieldIds = fieldIds;
        this.activity = activity;
        this.nextButtonId = nextButtonId;
        for (int id : fieldIds) {
            ((TextView) findViewById(id)).addTextChangedListener(fieldWatcher);
        }
    }


    /**
     * A single watcher shared by all watched fields: any edit re-checks every field, so the next
     * button is enabled only while all of them are filled.
     */
    private final TextWatcher fieldWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Builds a new FormValidator on each keystroke; the field named validator is not used
            // here.
            findViewById(nextButtonId).setEnabled(new FormValidator().areFieldsFilled(activity, fieldIds));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Permission codes come from checkCameraAndScan, in the range 101 to 104.
     */
    protected void showCameraPermissionDialog(int permissionCode) {
        ConfirmDialogFragment.newInstance(R.string.permission_request,
                R.string.camera_permission_request, permissionCode).show(getFragmentManager(), "dialog");
    }


    /**
     * Opens the scanner for a result; the result comes back to onActivityResult with the same
     * requestCode.
     */
    public void startScan(int requestCode, String activityTag, String scanInfo, String lastScanCode) {
        Intent scan = new Intent(this, ScanActivity.class);
        scan.putExtra("SCAN_INFO", scanInfo);
        scan.putExtra("LAST_SCAN_CODE", lastScanCode);
        startActivityForResult(scan, requestCode);
    }


    /**
     * With a saved user, opens Home when the customer id is "USER" and the merchant home
     * otherwise. It adds no intent flags and does not finish this activity, so Back can return
     * here.
     */
    public void redirectIfLoggedIn() {
        Customer loggedCustomer = (new SessionCache()).getSavedUser(getApplicationContext());
        if (loggedCustomer != null) {
            Intent home;
            if (loggedCustomer.getCustomerId().equals("USER"))
                home = new Intent(this, Home.class);
            else
                home = new Intent(this, MerchantHomeActivity.class);
            startActivity(home);
        }
    }


    /**
     * Clears the saved user and login data first, then signs out of the Google account, and opens
     * Login only when that sign-out task completes.
     */
    public void signOut() {
        (new SessionCache()).clearUserData(getApplicationContext());
        (new SessionCache()).clearLoginData(getApplicationContext());

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // onComplete runs on success and on failure alike, so Login opens even if
                        // the Google sign-out fails.
                        openLogin();
                    }
                });
    }


    /**
     * Sends one HTTP request on a new Volley queue that uses the pinned socket factory, and routes
     * the outcome to the abstract hooks. If there is no network it shows the network toast and
     * reports "12163" without sending. The success path does not hide the progress overlay, so
     * code that handles onRequestSuccess must hide it, as parseMerchant does.
     */
    protected void sendRequest(int method, String url, final String requestType, final String jsonRequest) {
        if (!isNetworkAvailable(false)) {
            onRequestError(requestType, "12163");
            return;
        }
        // A new queue per request is stopped in both response listeners, so its worker threads do
        // not outlive the call.
        final RequestQueue queue = Volley.newRequestQueue(this, new HurlStack(null,
                createSslSocketFactory()));

        setProgressVisible(true);
        StringRequest stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        onRequestSuccess(requestType, response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                setProgressVisible(false);
                // Connection, server, parse and auth errors end with a toast here and never reach
                // onRequestError.
                if (error instanceof TimeoutError || error instanceof NoConnectionError || error instanceof NetworkError)
                    showToast("Something went wrong! Please check your connection.");
                else if (error instanceof AuthFailureError) {
                    // An auth failure is treated as an expired session: signOut clears stored data
                    // and opens Login.
                    signOut();
                    showToast("Session Expired! Please login again!");
                } else if (error instanceof ServerError || error instanceof ParseError) {
                    showToast("Something went wrong! Please try again.");
                } else {
                    onRequestError(requestType, error.getMessage());
                }

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-type", "application/json");

                // Headers are added only when a user is saved; before login the request carries
                // just the content type.
                Customer customer = (new SessionCache()).getSavedUser(getApplicationContext());
                if (customer != null) {
                    headers.put("SSToken", customer.getName());
                    headers.put("username", customer.getCity());
                }

                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Only POST sends the JSON body; every other method sends none, and jsonRequest is
                // not read.
                if (method == Method.POST)
                    return jsonRequest.getBytes();
                return null;
            }
        };
        // 30 s timeout, one retry and a backoff multiplier of 1.0, so the retry also waits up to
        // 30 s and one call can take about 60 s before failing.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));

        queue.add(stringRequest);
    }

    /**
     * Final state of a successful OTP check: stops the countdown and locks both inputs.
     */
    public void onOtpVerified() {
        verified = true;
        cancelCountdown();
        showPrompt(R.string.mobileVerified);
        setOtpInputState(false);
        setMobileInputState(false, false);
        // Must follow setOtpInputState, which always makes the OTP input visible.
        otpInput.setVisibility(View.GONE);
        verifiedLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Plays a 150 ms negative tone and vibrates for 200 ms if the VIBRATE permission is granted.
     */
    protected void playErrorFeedback() {
        ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(
                ToneGenerator.TONE_PROP_NACK,
                150
        );
        releaseAfterTone(toneGenerator);
        vibrate(200);
    }


    protected void playSuccessTone() {
        ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(
                ToneGenerator.TONE_PROP_ACK,
                150
        );
        releaseAfterTone(toneGenerator);
    }

    /** Frees the generator's audio resources once its 150 ms tone has played. */
    private void releaseAfterTone(final ToneGenerator toneGenerator) {
        // The 200 ms delay outlasts the 150 ms tone, so release does not cut it short.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toneGenerator.release();
            }
        }, 200);
    }


    /**
     * Parses a merchant JSON object, saves it to the session cache and hides the progress overlay.
     * Missing text keys become "" and missing numbers become NaN through optDouble, so a merchant
     * without a defaultCgst value gets NaN. The call throws JSONException only when the text is
     * not a JSON object.
     */
    public Merchant parseMerchant(String jsonResponse) throws JSONException {
        JSONObject jObj = new JSONObject(jsonResponse);
        String merchantId = jObj.optString("merchantId");
        String merchantName = jObj.optString("merchantName");
        String addressLine1 = jObj.optString("address");
        String addressCity = jObj.optString("addressCity");
        String addressGeoLocation = jObj.optString("geo_location");
        String ssDiscount = jObj.optString("ssDiscount");
        float defaultCgst = (float) jObj.optDouble("defaultCgst");
        float defaultSgst = (float) jObj.optDouble("defaultSgst");
        float addCess = (float) jObj.optDouble("addCess");
        String codeType = jObj.optString("codeType");
        String gstNumber = jObj.optString("gstNumber");
        Merchant merchant = new Merchant(merchantId, merchantName, addressLine1, addressCity,
                addressGeoLocation, ssDiscount, defaultCgst, defaultSgst, addCess, codeType, gstNumber);
        (new SessionCache()).saveMerchant(getApplicationContext(), merchant);
        setProgressVisible(false);
        return merchant;
    }


    /**
     * enabled sets the enabled state; focused sets both clickable and focusable.
     */
    protected void setMobileInputState(Boolean enabled, Boolean focused) {
        mobileInput.setEnabled(enabled);
        mobileInput.setClickable(focused);
        mobileInput.setFocusable(focused);
    }

    /**
     * Always makes the OTP input visible; focused sets both enabled and focusable.
     */
    protected void setOtpInputState(Boolean focused) {
        otpInput.setEnabled(focused);
        otpInput.setVisibility(View.VISIBLE);
        otpInput.setFocusable(focused);
    }


    public void showGenericError(String responseCode) {
        // "12163" is the code sendRequest reports when offline, and the network toast was already
        // shown then, so it is skipped here; null or any other code shows the generic toast.
        if (responseCode == null || !responseCode.equalsIgnoreCase("12163"))
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.generic_error), Toast.LENGTH_LONG).show();
    }


    /**
     * errorCode is a string resource id, not a server code.
     */
    protected void showError(int errorCode) {
        promptText.setVisibility(View.GONE);
        errorText.setText(getResources().getString(errorCode));
        errorText.setVisibility(View.VISIBLE);
    }


    /**
     * Shows a prompt in place of any error and hides both the resend and verify buttons. Callers
     * that need the verify button must make it visible after this call, as the OTP handlers do.
     */
    protected void showPrompt(int promptCode) {
        errorText.setVisibility(View.GONE);
        promptText.setVisibility(View.VISIBLE);
        String text;
        // Only the two OTP prompts get the masked number appended, for example "98*****210." for
        // 9876543210.
        if ((promptCode == R.string.otpInitiated || promptCode == R.string.enterOtpManually) && mobileNumber != null)
            text = getResources().getString(promptCode) + " " + maskMobile(mobileNumber) + ".";
        else
            text = getResources().getString(promptCode);
        promptText.setText(text);
        resendButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);
    }


    public void showToast(String errorMessage) {
        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
    }


    /**
     * Starts a 150 s countdown that updates timerText every second and shows the resend button
     * when it ends. It does not cancel an earlier timer, so callers cancel first, as the resend
     * handler does.
     */
    protected void startCountdown() {
        timerText.setVisibility(View.VISIBLE);
        final TextView timerView = timerText;
        timer = new CountDownTimer(150000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into minutes and seconds: 95000 ms gives 95 s, minutes
                // 1, seconds 35, shown as 1:35.
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds -= minutes * 60;
                timerView.setText(getResources().getString(R.string.otp_expires_in) + " "
                        + minutes + ":" + seconds);
            }

            public void onFinish() {
                timerView.setVisibility(View.GONE);
                setupResendButton();
            }
        }.start();
    }


    /**
     * Does nothing until startCountdown has run once, because timer stays null until then.
     */
    protected void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timerText.setVisibility(View.GONE);
        }
    }


    public void setProgressVisible(boolean visible) {
        // The overlay is optional; layouts without progress_overlay are left unchanged.
        final View progressOverlay = findViewById(R.id.progress_overlay);
        if (progressOverlay != null) {
            if (visible)
                progressOverlay.setVisibility(View.VISIBLE);
            else
                progressOverlay.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Checks the OTP quota stored in SessionCache, remembers the number for the prompts, then
     * configures the OTP library and starts verification and the countdown. The library reports
     * results through onSendOtpResponse because this activity is registered as the callback.
     */
    protected void sendOtp(String mobileNumber) {
        boolean isOtpAllowed = (new SessionCache()).isOtpAllowed(getApplicationContext());
        if (!isOtpAllowed) {
            showError(R.string.otp_limit_exceeded);
            return;
        }
        this.mobileNumber = mobileNumber;
        new SendOTPConfigBuilder()
                .setCountryCode(91)
                .setMobileNumber(this.mobileNumber)
                .setVerifyWithoutOtp(true)
                .setAutoVerification(this)
                .setSenderId(mobileNumber)
                .setMessage("Your QuickMart OTP is ##OTP##")
                .setOtpLength(4)
                .setVerificationCallBack(this)
                .build();

        // Configuration must be built before initiate, which uses the library's shared instance.
        SendOTP.getInstance().getTrigger().initiate(); // Initiate verification
        startCountdown();
    }


    /**
     * Runs when the countdown ends. It swaps the verify button for resend; a click checks the
     * quota again, resends the OTP by SMS and restarts the countdown.
     */
    protected void setupResendButton() {
        verifyButton.setVisibility(View.GONE);
        resendButton.setVisibility(View.VISIBLE);
        resendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean isOtpAllowed = (new SessionCache()).isOtpAllowed(getApplicationContext());
                if (!isOtpAllowed) {
                    showError(R.string.otp_limit_exceeded);
                    return;
                }
                SendOTP.getInstance().getTrigger().resend(RetryType.TEXT);
                // Cancel before start so that only one timer updates timerText.
                cancelCountdown();
                startCountdown();
                resendButton.setVisibility(View.GONE);
                if (!manualOtpMode) {
                    setOtpInputState(true);
                    // showPrompt hides the verify button, so it is shown again on the next line.
                    showPrompt(R.string.enterOtpManually);
                    verifyButton.setVisibility(View.VISIBLE);
                    verifyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String otpEntered = otpInput.getText().toString();
                            // Only a 4-character entry is sent for verification; any other length
                            // shows the invalid-OTP error and makes no library call.
                            if (otpEntered.length() == 4)
                                SendOTP.getInstance().getTrigger().verify(otpEntered);
                            else
                                showError(R.string.invalidOtp);
                            ;
                        }
                    });
                } else {
                    setOtpInputState(false);
                }
            }
        });
    }


    /**
     * Library callback that handles every OTP outcome. Verified codes finish the flow, an OTP read
     * automatically is verified, an SMS send switches to manual entry, and other codes show an
     * error.
     */
    @Override
    public void onSendOtpResponse(final SendOTPResponseCode responseCode,
                                  final String response) {
        // The work is posted with runOnUiThread because every branch changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Applied before any branch, so the mobile number is disabled whatever the
                // outcome.
                setMobileInputState(false, true);
                if (responseCode == SendOTPResponseCode.DIRECT_VERIFICATION_SUCCESSFUL_FOR_NUMBER
                        || responseCode == SendOTPResponseCode.OTP_VERIFIED) {
                    onOtpVerified();
                } else if (responseCode == SendOTPResponseCode.READ_OTP_SUCCESS) {
                    // The OTP read from the SMS is passed straight back for verification, which
                    // reports its result through this callback again.
                    SendOTP.getInstance().getTrigger().verify(response); // Verify
                } else if (responseCode == SendOTPResponseCode.SMS_SUCCESSFUL_SEND_TO_NUMBER ||
                        responseCode == SendOTPResponseCode.DIRECT_VERIFICATION_FAILED_SMS_SUCCESSFUL_SEND_TO_NUMBER) {
                    setOtpInputState(true);
                    showPrompt(R.string.enterOtpManually);
                    verifyButton.setVisibility(View.VISIBLE);
                    verifyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String otpEntered = otpInput.getText().toString();
                            if (otpEntered.length() == 4)
                                SendOTP.getInstance().getTrigger().verify(otpEntered);
                            else
                                showError(R.string.invalidOtp);
                            ;
                        }
                    });
                } else if (responseCode == SendOTPResponseCode.SERVER_ERROR_INVALID_OTP)
                    showError(R.string.invalidOtp);
                else
                    showError(R.string.otpInitFailed);
            }
        });
    }


    /**
     * Vibrates only when the VIBRATE permission is granted; otherwise it does nothing.
     */
    protected void vibrate(int millis) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(millis);
        }
    }

    /**
     * Without camera permission, maps the scan request to a permission code for the dialog: 1 to
     * 101, 2 to 102, 3 to 103, and any other value to 104. With permission, it scans right away.
     */
    public void checkCameraAndScan(int requestCode, String activityTag, String scanInfo,
                                   String lastScanCode) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            int permissionCode;
            if (requestCode == 1)
                permissionCode = 101;
            else if (requestCode == 2)
                permissionCode = 102;
            else if (requestCode == 3)
                permissionCode = 103;
            else
                permissionCode = 104;
            showCameraPermissionDialog(permissionCode);
        } else {
            startScan(requestCode, activityTag, scanInfo, lastScanCode);
        }
    }

    public void requestScan(int requestCode, String activityTag, String scanInfo, String lastScanCode) {
        // Runtime permissions exist only above API 22, so older devices skip the check and scan
        // directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkCameraAndScan(requestCode, activityTag, scanInfo, lastScanCode);
        } else {
            startScan(requestCode, activityTag, scanInfo, lastScanCode);
        }
    }

    /**
     * Reports true only when an active network exists and is connected. graceful suppresses the
     * network toast, and sendRequest passes false so that it shows.
     */
    public boolean isNetworkAvailable(boolean graceful) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean networkAvailable = connectivityManager.getActiveNetworkInfo() != null;
        networkAvailable = networkAvailable && connectivityManager.getActiveNetworkInfo().isConnected();
        if (!networkAvailable && !graceful)
            showToast(getResources().getString(R.string.network_error));
        return networkAvailable;
    }

    /**
     * The general cache is always cleared; user and login data and the cart are cleared only when
     * their flags are set.
     */
    public void clearStoredData(boolean userData, boolean clearCart) {
        if (userData) {
            (new SessionCache()).clearUserData(getApplicationContext());
            (new SessionCache()).clearLoginData(getApplicationContext());
        }
        (new SessionCache()).clearCache(getApplicationContext());
        if (clearCart)
            (new SessionCache()).clearCart(getApplicationContext());
    }

    /**
     * Requires watchFields to have run first; each cleared field fires fieldWatcher, which
     * disables the next button again.
     */
    public void clearFields() {
        for (int id : fieldIds) {
            ((TextView) findViewById(id)).setText("");
        }
    }


    public void hideKeyboard(Activity activity) {
        // Only when a view has focus
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Builds one bill item from JSON with opt getters, so a missing barCode becomes 0, missing
     * text becomes "" and missing prices become NaN. Quantity is incremented once per parsed item.
     * Any exception shows the generic toast and returns the item as filled so far.
     */
    public BillItem parseItem(JSONObject itemObj) {
        BillItem billItem = new BillItem();
        try {
            billItem.setBarCode(itemObj.optLong("barCode"));
            billItem.setBrand(itemObj.optString("brand"));
            billItem.setCategory(itemObj.optString("category"));
            billItem.setItemName(itemObj.optString("itemName"));
            billItem.setPrice((float) itemObj.optDouble("price"));
            billItem.setStockPrice((float) itemObj.optDouble("stockPrice"));
            billItem.setWholeSalePrice((float) itemObj.optDouble("wholeSalePrice"));
            billItem.setOfferFormula(itemObj.optString("offerFormula"));
            billItem.setDiscount((float) itemObj.optDouble("discount"));
            billItem.setSsDiscount((float) itemObj.optDouble("ssDiscount"));
            billItem.setCgst((float) itemObj.optDouble("cgst"));
            billItem.setSgst((float) itemObj.optDouble("sgst"));
            billItem.setAddCess((float) itemObj.optDouble("addCess"));
            billItem.incrementQuantity();
        } catch (Exception exc) {
            showGenericError(null);
        }
        return billItem;
    }

    /**
     * All keys except totalItems use opt getters with defaults; getInt throws JSONException when
     * totalItems is missing or not a number.
     */
    public Transaction parseTransaction(JSONObject tObject) throws JSONException {
        Transaction transaction = new Transaction();
        transaction.setTransactionId(tObject.optString("transactionId"));
        transaction.setDate(tObject.optString("transactionDate"));
        transaction.setTotalAmount(tObject.optDouble("totalAmt"));
        transaction.setDiscount(tObject.optDouble("discount"));
        transaction.setPayableAmount(tObject.optDouble("payable_amt"));
        transaction.setUserId(tObject.optString("userId"));
        transaction.setMobileNo(tObject.optString("mobileNumber"));
        transaction.setMerchantId(tObject.optString("merchantId"));
        transaction.setStatus(tObject.optString("transactionStatus"));
        String tDetails = tObject.optString("transactionDetails");

        transaction.setDetails( tDetails == null ? "" : tDetails);
        transaction.setNoOfItems(tObject.getInt("totalItems"));
        return transaction;
    }

    /**
     * Shows the permission error and hands control to the subclass through onOtpFlowFailed.
     */
    public void onPermissionDenied(int requestCode) {
        showToast(getResources().getString(R.string.permission_error));
        onOtpFlowFailed();
    }

    /**
     * The result arrives in onRequestPermissionsResult with the same requestCode.
     */
    public void requestCameraPermission(int requestCode) {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                requestCode);
    }

    /**
     * Copies the array in order; a getString failure on any element propagates as JSONException.
     */
    public List<String> parseStringList(JSONArray thisArray) throws JSONException {
        List<String> myList=new ArrayList<String>();
        for(int i=0;i<thisArray.length();i++){
            myList.add(thisArray.getString(i));
        }
        return myList;
    }

    /**
     * Keeps the first two and the last three of ten digits, so 9876543210 becomes 98*****210. The
     * number needs at least 10 characters, or substring throws StringIndexOutOfBoundsException.
     */
    protected String maskMobile(String mobileNumber){
        String maskedNumber = mobileNumber.substring(0, 2) + "*****" + mobileNumber.substring(7,10);
        return maskedNumber;
    }

}
