/*
 * Sends, resends and verifies a one-time password for the number in the shared config, and can
 * read the code from the SMS that arrives. initiate and resend go through sendWithinLimit, which
 * queues on TaskRunner, checks connectivity and the per-number hit limit, starts SMS listening and
 * then posts. verify posts after a connectivity check only. post hands each HTTP call to a fresh
 * thread, and call turns the service's JSON answer into a SendOTPResponseCode. respond is the
 * single path to the listener, and it also ends SMS listening once a number is verified.
 * smsReceiver is shared state guarded by the synchronized stop and listenForSms.
 */
package app.verification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lanvemex.sendotpandroid.library.internal.SendOTP;
import com.lanvemex.sendotpandroid.library.listners.CallBackVerification;
import com.lanvemex.sendotpandroid.library.roots.RetryType;
import com.lanvemex.sendotpandroid.library.roots.SendOTPResponseCode;

import app.otp.sdk.internal.callback.OtpConfig;
import app.service.AttemptLimiter;
import app.service.AuthAnalytics;
import app.service.ExpiryCleanupTask;
import app.service.NetworkChecker;
import app.service.task.TaskRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the verification of the config that SendOTP holds: sends, resends and verifies the OTP
 * through the OTP service at https://environmentHost/otp/..., and with an auto-verification
 * activity reads the OTP from the SMS that the SMS Retriever of Google Play services broadcasts.
 * Requests run on a background thread, and the listener hears their outcome on that thread.
 */
public class VerificationTrigger implements CallBackVerification {

    /**
     * Read once in the constructor, so this trigger keeps the config that was current when it was
     * built.
     */
    public final OtpConfig config;
    /**
     * Non-null only between listenForSms registering it and stop unregistering it; listenForSms
     * uses that to avoid registering twice.
     */
    public BroadcastReceiver smsReceiver;

    public VerificationTrigger() {
        config = (OtpConfig) SendOTP.getInstance().getConfig();
        // a new verification ends the listening of the one before
        if (SendOTP.getInstance().trigger != null) {
            SendOTP.getInstance().trigger.stop();
        }
    }

    @Override
    public void initiate() {
        Map<String, Object> request = numberRequest();
        request.put("message", config.message);
        request.put("otpLength", config.otpLength);
        request.put("otpExpiry", config.minute);
        request.put("senderId", config.senderId);
        request.put("verifyWithoutOtp", config.isVerifyWithoutOtp);
        // Only a positive otp is sent; 0 or a negative value leaves the field out of the body.
        if (config.otp > 0) {
            request.put("otp", String.valueOf(config.otp));
        }
        sendWithinLimit("send", request);
    }

    @Override
    public void verify(String otp_to_verify) {
        final Map<String, Object> request = numberRequest();
        request.put("otp", otp_to_verify);
        // The check and the post are queued behind any earlier send or resend, but the per-number
        // hit limit does not apply here.
        TaskRunner.getInstance().execute(() -> {
            if (isOnline()) {
                post("verify", request);
            }
        });
    }

    @Override
    public void resend(RetryType retryType) {
        Map<String, Object> request = numberRequest();
        request.put("retryType", retryType.toString());
        sendWithinLimit("resend", request);
    }

    @Override
    public synchronized void stop() {
        // stop may be called from the receiver, from respond on a network thread, and from a newer
        // trigger's constructor; being synchronized keeps it from unregistering against a
        // listenForSms that is halfway through.
        if (smsReceiver != null) {
            try {
                config.autoVerifyActivity.unregisterReceiver(smsReceiver);
            } catch (IllegalArgumentException ended) {
                // the activity has ended, and its receivers with it
            }
            smsReceiver = null;
        }
    }

    /**
     * Reports NO_INTERNET_CONNECTED itself, so callers only need to return when it is false.
     */
    private boolean isOnline() {
        if (NetworkChecker.getInstance().isOnline(SendOTP.getInstance().getContext())) {
            return true;
        }
        respond(SendOTPResponseCode.NO_INTERNET_CONNECTED, "No internet connection");
        return false;
    }

    /**
     * Sends on TaskRunner's thread, after the hit counts queued before: offline, the listener hears
     * NO_INTERNET_CONNECTED; when the config limits the hits per number, the expired counts are
     * reset and this hit is counted, and a number without hits left hears NUMBER_LIMIT_EXCEEDED
     * instead.
     */
    private void sendWithinLimit(final String path, final Map<String, Object> request) {
        TaskRunner.getInstance().execute(() -> {
            if (!isOnline()) {
                return;
            }
            // A limit of 0 or less skips the bookkeeping, and every send is allowed.
            if (config.numberOfHitsPerNumber > 0) {
                AttemptLimiter limiter = AttemptLimiter.getInstance(config.numberOfHitsPerNumber);
                new ExpiryCleanupTask(limiter, config).run();
                if (limiter.isLimitReached(config.countryCode, config.mobileNumber)) {
                    respond(SendOTPResponseCode.NUMBER_LIMIT_EXCEEDED, "OTP limit reached for this number");
                    return;
                }
            }
            // Registering before the post means the receiver is ready before the SMS the request
            // triggers can arrive.
            listenForSms();
            post(path, request);
        });
    }

    private Map<String, Object> numberRequest() {
        Map<String, Object> request = new HashMap<>();
        request.put("countryCode", config.countryCode);
        request.put("mobileNumber", config.mobileNumber);
        return request;
    }

    private void post(final String path, Map<String, Object> request) {
        final String body = new JSONObject(request).toString();
        AuthAnalytics.getInstance(SendOTP.getInstance().getContext()).logAuthAttempt(path);
        // Each request gets its own thread, so a slow server never blocks TaskRunner's queue; the
        // listener hears the answer on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                call(path, body);
            }
        }).start();
    }

    /** Posts the body to the service and reports its answer. */
    private void call(String path, String body) {
        int status;
        String answer;
        try {
            HttpsURLConnection connection = (HttpsURLConnection) new URL("https://" + config.environmentHost + "/otp/" + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            status = connection.getResponseCode();
            // HttpsURLConnection throws on getInputStream for an error status, so 400 and above
            // are read from the error stream instead.
            answer = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            respond(SendOTPResponseCode.SERVER_ERROR, e.toString());
            return;
        }
        try {
            JSONObject response = new JSONObject(answer);
            // A missing "type", "code" or "verified" field throws JSONException and ends in the
            // catch below, the same as a body that is not JSON. Resend answers, and sends without
            // verifyWithoutOtp, fall to the last branch.
            if (!response.getString("type").equals("success")) {
                respond(codeOf(response.getInt("code"), SendOTPResponseCode.UNKNOWN_BEHAVIOUR), response.optString("message"));
            } else if (path.equals("verify")) {
                respond(SendOTPResponseCode.OTP_VERIFIED, response.optString("message"));
            } else if (path.equals("send") && config.isVerifyWithoutOtp) {
                respond(response.getBoolean("verified") ? SendOTPResponseCode.DIRECT_VERIFICATION_SUCCESSFUL_FOR_NUMBER
                        : SendOTPResponseCode.DIRECT_VERIFICATION_FAILED_SMS_SUCCESSFUL_SEND_TO_NUMBER, response.optString("message"));
            } else {
                respond(SendOTPResponseCode.SMS_SUCCESSFUL_SEND_TO_NUMBER, response.optString("message"));
            }
        } catch (JSONException e) {
            // An error status is reported by the enum entry with the same code when there is one.
            // For example, a 503 with an HTML page maps to the entry whose getCode is 503, or
            // SERVER_ERROR if none matches. A 2xx body that is not the expected JSON is reported
            // as SYNTAX_CHANGE_ON_API.
            respond(status >= 400 ? codeOf(status, SendOTPResponseCode.SERVER_ERROR) : SendOTPResponseCode.SYNTAX_CHANGE_ON_API, answer);
        }
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can give null when there is no body; "" then fails to parse and goes to
        // the status-based fallback in call.
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    private static SendOTPResponseCode codeOf(int code, SendOTPResponseCode otherwise) {
        // The first entry whose numeric code equals the given one wins; the listing order of
        // values() decides any tie.
        for (SendOTPResponseCode responseCode : SendOTPResponseCode.values()) {
            if (responseCode.getCode() == code) {
                return responseCode;
            }
        }
        return otherwise;
    }

    private void respond(SendOTPResponseCode code, String message) {
        // Once the number is verified, any SMS still awaited is no longer needed, so the receiver
        // is dropped before the listener hears the result.
        if (code == SendOTPResponseCode.OTP_VERIFIED || code == SendOTPResponseCode.DIRECT_VERIFICATION_SUCCESSFUL_FOR_NUMBER) {
            stop();
        }
        config.verification.onSendOtpResponse(code, message);
    }

    /** Listens, on the auto-verification activity, for the one SMS that the retriever delivers. */
    private synchronized void listenForSms() {
        Activity activity = config.autoVerifyActivity;
        // No auto-verification activity means no SMS reading at all; an existing receiver means a
        // resend reuses the listening already in place.
        if (activity == null || smsReceiver != null) {
            return;
        }
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters first, so exactly one broadcast is handled per registration; a later
                // resend registers afresh. Like any receiver registered without a handler, this
                // runs on the main thread.
                stop();
                Status status = intent.getParcelableExtra(SmsRetriever.EXTRA_STATUS);
                String message = CommonStatusCodes.getStatusCodeString(status.getStatusCode());
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        String otp = findOtp(intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE));
                        if (otp != null) {
                            respond(SendOTPResponseCode.READ_OTP_SUCCESS, otp);
                        } else {
                            respond(SendOTPResponseCode.READ_MESSAGE_SUCCESS_UNABLE_TO_FIND_OTP, intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE));
                        }
                        break;
                    case CommonStatusCodes.TIMEOUT:
                        respond(SendOTPResponseCode.READ_OTP_TIMEOUT, message);
                        break;
                    case CommonStatusCodes.API_NOT_CONNECTED:
                        respond(SendOTPResponseCode.READ_OTP_API_NOT_CONNECTED, message);
                        break;
                    case CommonStatusCodes.NETWORK_ERROR:
                        respond(SendOTPResponseCode.READ_OTP_NETWORK_ERROR, message);
                        break;
                    case CommonStatusCodes.CANCELED:
                        respond(SendOTPResponseCode.READ_OTP_CANCELED, message);
                        break;
                    default:
                        respond(SendOTPResponseCode.READ_OTP_ERROR, message);
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // the broadcast comes from Google Play services, another app
            activity.registerReceiver(smsReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(smsReceiver, filter);
        }
        // Play services broadcasts the next SMS for this app only once the retriever is started
        SmsRetriever.getClient(activity).startSmsRetriever();
    }

    /** The digits that stand where the config's message has ##OTP##, or null. */
    private String findOtp(String sms) {
        // Pattern.quote wraps the message in \Q...\E, and replacing ##OTP## with \E(\d+)\Q closes
        // the quote around a digit group. For example, "Code ##OTP## ok" becomes \QCode \E(\d+)\Q
        // ok\E. In "Your Code 4821 ok!" it captures 4821. find lets other text surround the
        // matched part.
        Matcher matcher = Pattern.compile(Pattern.quote(config.message).replace("##OTP##", "\\E(\\d+)\\Q")).matcher(sms);
        return matcher.find() ? matcher.group(1) : null;
    }
}
