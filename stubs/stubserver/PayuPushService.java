// Stand-in for PayU's push service, which a UPI payment's pushServiceUrl names (tests use
// https://www.shop.example, port 443; StubServers serves it at /upi). Bodies are JSON:
//   POST /upi/verify {payuId, force} -> {payuId, result}: "pending" (not paid yet) until a test
//        marks the payment paid (markPaid), then "success"
//   POST /upi/finish {payuId} closes the payment -> {payuId, result}: "success" when paid, else
//        "failure", which it stays
// State in memory, fresh on every StubServers.start(); requests(path) gives the bodies received.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayuPushService implements HttpHandler {

    private static final Map<String, String> results = new HashMap<>();
    private static final Map<String, List<JSONObject>> received = new HashMap<>();

    /** StubServers.start() makes a new one each time, so the state starts anew. */
    PayuPushService() {
        synchronized (PayuPushService.class) {
            results.clear();
            received.clear();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/upi/verify") && !path.equals("/upi/finish")) {
            StubServers.send(exchange, 404, "");
            return;
        }
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String payuId = request.getString("payuId");
            String result;
            synchronized (PayuPushService.class) {
                received.computeIfAbsent(path, p -> new ArrayList<>()).add(request);
                if (path.equals("/upi/finish"))
                    results.putIfAbsent(payuId, "failure");
                result = results.getOrDefault(payuId, "pending");
            }
            StubServers.send(exchange, 200, new JSONObject().put("payuId", payuId).put("result", result).toString());
        } catch (JSONException e) {
            StubServers.send(exchange, 400, "");
        }
    }

    /** The payer has paid: verify answers "success" from now on, unless the payment was closed unpaid. */
    public static synchronized void markPaid(String payuId) {
        results.putIfAbsent(payuId, "success");
    }

    /** The bodies received at the path (e.g. "/upi/verify"), oldest first. */
    public static synchronized List<JSONObject> requests(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }
}
