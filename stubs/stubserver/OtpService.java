// Stand-in for the OTP service that the SendOTP library calls (app.verification.VerificationTrigger)
// at https://api.lanvemex.com/otp/..., the SendOTPConfigBuilder's default host: served by
// StubServers on 127.0.0.1:443 at /otp. It makes the codes, keeps each
// number's code with its expiry, and puts every message it sends in an outbox, which a test,
// playing the phone network, reads (lastSms, outbox). State in memory; each StubServers.start()
// begins with none.
//
// Numbers are written "+" countryCode mobileNumber (e.g. +919876543210). Every request is a POST
// with a JSON body; every answer is HTTP 200 with {"type":"success","message":...} (send adds
// "verified") or {"type":"error","code":n,"message":...}; another method or path gets 404.
//   POST /otp/send   {countryCode, mobileNumber, message (holds ##OTP##), otpLength (4 to 10, 0 = 4),
//        otpExpiry (minutes, 0 = 10), senderId, otp (optional: the code to use), verifyWithoutOtp}
//        -> with verifyWithoutOtp and a number verified before: {verified: true}, nothing is sent;
//           otherwise a new code replaces the number's code, the message with ##OTP## replaced by
//           it goes out by SMS -> {verified: false}
//   POST /otp/resend {countryCode, mobileNumber, retryType ("text" or "voice")} -> the number's code
//        again, by SMS or by a voice call (both go to the outbox); an expired code is replaced first
//   POST /otp/verify {countryCode, mobileNumber, otp} -> success; the number counts as verified
// Error codes: 47 invalid mobile number, 212 message template missing (no ##OTP##), 214 invalid
//   OTP expiry, 217 OTP not numeric, 218 OTP length not in 4 to 10, 48 no OTP request for the
//   number, 44 already verified, 45 OTP expired, 42 wrong OTP.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OtpService implements HttpHandler {

    public static final String PATH = "/otp";
    private static final int DEFAULT_LENGTH = 4;
    private static final int DEFAULT_EXPIRY_MINUTES = 10;
    private static final SecureRandom random = new SecureRandom();

    /** The service of the running servers (the last one made); the outbox methods read it. */
    private static OtpService current = new OtpService();

    /** One message sent: by "text" (SMS) or "voice" (a call reading it out). */
    public static class Message {
        public final String to, from, text, channel;

        Message(String to, String from, String text, String channel) {
            this.to = to;
            this.from = from;
            this.text = text;
            this.channel = channel;
        }
    }

    private static class Request {
        String code, template, sender;
        int length, expiryMinutes;
        Instant expires;
        boolean verified;
    }

    private final Map<String, Request> requests = new HashMap<>();
    private final Set<String> verifiedNumbers = new HashSet<>();
    private final List<Message> outbox = new ArrayList<>();

    public OtpService() {
        current = this;
    }

    /** The text of the last SMS sent to the number (as "+919876543210"), or null. */
    public static String lastSms(String number) {
        synchronized (current) {
            for (int i = current.outbox.size() - 1; i >= 0; i--) {
                Message message = current.outbox.get(i);
                if (message.to.equals(number) && message.channel.equals("text"))
                    return message.text;
            }
            return null;
        }
    }

    /** Every message sent so far, oldest first. */
    public static List<Message> outbox() {
        synchronized (current) {
            return new ArrayList<>(current.outbox);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject answer;
        try {
            synchronized (this) {
                answer = exchange.getRequestMethod().equals("POST") ? route(path, new JSONObject(body)) : null;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad JSON: " + e.getMessage(), e);
        }
        if (answer == null)
            StubServers.send(exchange, 404, "{\"message\":\"no such endpoint\"}");
        else
            StubServers.send(exchange, 200, answer.toString());
    }

    private JSONObject route(String path, JSONObject req) throws JSONException {
        if (!path.matches("/(send|resend|verify)"))
            return null;
        String number = "+" + req.getInt("countryCode") + text(req, "mobileNumber");
        if (!number.matches("\\+[1-9]\\d{6,14}"))
            return error(47, "invalid mobile number");
        switch (path) {
            case "/send":
                return send(number, req);
            case "/resend":
                return resend(number, req.getString("retryType"));
            case "/verify":
                return verify(number, text(req, "otp"));
        }
        return null;
    }

    private JSONObject send(String number, JSONObject req) throws JSONException {
        if (req.optBoolean("verifyWithoutOtp") && verifiedNumbers.contains(number))
            return success("number verified").put("verified", true);
        Request request = new Request();
        request.template = text(req, "message");
        request.sender = text(req, "senderId");
        request.length = req.optInt("otpLength") == 0 ? DEFAULT_LENGTH : req.optInt("otpLength");
        request.expiryMinutes = req.optInt("otpExpiry") == 0 ? DEFAULT_EXPIRY_MINUTES : req.optInt("otpExpiry");
        request.code = text(req, "otp");
        if (request.template == null || !request.template.contains("##OTP##"))
            return error(212, "message template missing");
        if (request.expiryMinutes < 0)
            return error(214, "invalid OTP expiry");
        if (request.code != null && !request.code.matches("\\d+"))
            return error(217, "OTP should be numeric");
        if (request.length < 4 || request.length > 10)
            return error(218, "OTP length should be 4 to 10");
        if (request.code == null)
            request.code = newCode(request.length);
        request.expires = Instant.now().plus(Duration.ofMinutes(request.expiryMinutes));
        requests.put(number, request);
        deliver(number, request, "text");
        return success("OTP sent").put("verified", false);
    }

    private JSONObject resend(String number, String channel) throws JSONException {
        Request request = requests.get(number);
        if (request == null)
            return error(48, "no OTP request for this number");
        if (request.verified)
            return error(44, "already verified");
        if (Instant.now().isAfter(request.expires)) {
            request.code = newCode(request.length);
            request.expires = Instant.now().plus(Duration.ofMinutes(request.expiryMinutes));
        }
        deliver(number, request, channel);
        return success("OTP sent again");
    }

    private JSONObject verify(String number, String otp) throws JSONException {
        Request request = requests.get(number);
        if (request == null)
            return error(48, "no OTP request for this number");
        if (request.verified)
            return error(44, "already verified");
        if (Instant.now().isAfter(request.expires))
            return error(45, "OTP expired");
        if (!request.code.equals(otp))
            return error(42, "wrong OTP");
        request.verified = true;
        verifiedNumbers.add(number);
        return success("number verified");
    }

    private void deliver(String number, Request request, String channel) {
        outbox.add(new Message(number, request.sender, request.template.replace("##OTP##", request.code), channel));
    }

    private static String newCode(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++)
            code.append(random.nextInt(10));
        return code.toString();
    }

    /** The value as text, or null when it is absent or JSON null. */
    private static String text(JSONObject req, String name) throws JSONException {
        return req.isNull(name) ? null : req.get(name).toString();
    }

    private static JSONObject success(String message) throws JSONException {
        return new JSONObject().put("type", "success").put("message", message);
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("type", "error").put("code", code).put("message", message);
    }
}
