// Stand-in for the shop backend, https://<host>:8443/shopserver/... (the shop's own server, which
// cannot be had): state in memory, seeded from stubs/shop-seed.json on every StubServers.start().
//
// Every answer is HTTP 200 with a JSON body, except: a request without the SSToken and username
// headers of a live sign-in gets 401 (appupdate, signin/*, user/* need none), an unknown path 404,
// a failure 500. Response codes, as "responseCode" (a string):
//   600 signed in, 601 no such user, 602 wrong password or dead auth code,
//   607 user added, 608 sign-up or reset refused (missing field, account type not USER),
//   611 mobile or email already registered, 609 password changed, 613 no such user, 614 user exists,
//   630 done, 631 refused (unknown merchant or category, bad row, barcode of another category),
//   632 not found (product, transaction, category).
//
// Endpoints the app calls (paths under /shopserver/):
//   GET  appupdate                          -> [{versionCode, versionName, updateMandatory}]
//   POST signin/user  {authCode, mobileNo, password, userId}: a live authCode signs in by itself
//        (userId is then ignored) and is kept; else userId (email) or mobileNo and password give a
//        new authCode -> {responseCode, authCode, responseData: {accountType, dateOfBirth, deviceId,
//        emailId, firstName, lastName, mobileNumber, merchantId}} (responseData null unless 600)
//   POST signin/GUser {authCode (Google's server auth code, not empty), userId (email)} -> as above
//   POST user/exist   {mobileNo or userId} -> 614 with responseData (as above) | 613
//   POST user/add     {accountType USER, dateOfBirth, deviceId, emailId, firstName, lastName,
//        mobileNumber, password} -> 607 | 611 | 608
//   POST user/passwordreset {mobileNo or userId, password} -> 609 | 613 | 608
//   GET  merchant/{merchantId} -> {merchantId, merchantName, address, addressCity, geo_location,
//        ssDiscount, defaultCgst, defaultSgst, addCess, codeType, gstNumber}; unknown -> empty body
//   GET  transaction/{id} -> transaction {transactionId, transactionDate, totalAmt, discount,
//        payable_amt, totalItems, userId (the shopper's email), mobileNumber, merchantId,
//        transactionStatus (PENDING, APPROVED), transactionDetails (as sent, or null)};
//        unknown -> empty body
//   GET  transaction/approve/{id} -> the transaction, now APPROVED, with responseCode 630 | 632
//   POST transaction/user      body: the shopper's email (plain text) -> [transaction], newest first
//   POST transaction/merchant  body: the merchant id (plain text) -> [transaction], newest first
//   GET  categorycode/{merchantId} -> [category]; the first entry is the placeholder with
//        itemCatCode 0, "Select Product Name". category: {itemCatCode (number), itemCatName,
//        itemBrand (null when none), itemCategory, itemCatDescription, itemCatPrice, stockPrice,
//        wholeSalePrice, hsn, igst, cgst, sgst, addCess, itemCatOfferFormula, merchantId}
//   GET  product/stock/{merchantId}/{itemCatCode} -> [product] of that category. product:
//        {barCode, merchantId, itemCatCode, itemName, brand, category, price, stockPrice,
//        wholeSalePrice, quantity, quantityUnit, igst, cgst, sgst, addCess, offerFormula, batchTag,
//        stockDate}
//   GET  product/alarms/{merchantId} -> [product with alarmDate and productName (its itemName)]
//   GET  product/offer/{merchantId}/{itemCatCode}/{offerFormula, URL-encoded}: sets the offer of
//        the category and all its products; itemCatCode 0 = every category of the shop
//        -> {responseCode 630, updated: number of products} | 632
//   POST product/addStock [row as ProductItem.toJson writes it: barCode, brand, category, itemName,
//        price, quantity, quantityUnit, stockPrice, wholeSalePrice, igst, cgst, sgst, addCess,
//        offerFormula, itemCatCode, batchTag, merchantId] -> [{barCode, responseCode 630 | 631}];
//        a barcode already in stock of the same category gets the quantity added and the new
//        prices, offer and stock date
// Endpoints for the screens being written:
//   GET  product/{merchantId}/{barCode} -> product (above) plus discount 0, ssDiscount (the
//        merchant's) and responseCode 630 | {responseCode 632} when the shop has no such barcode
//   POST transaction/add {transactionDetails (JSON text of the items), totalAmt, discount,
//        payable_amt, totalItems, userId, mobileNumber, merchantId}; userId and mobileNumber
//        default to the caller's email and mobile -> the new transaction (status PENDING) with
//        responseCode 630 | 631 (unknown merchant)
//   POST categorycode/add {itemCatName, itemBrand, itemCategory, itemCatDescription, itemCatPrice,
//        stockPrice, wholeSalePrice, hsn, igst, cgst, sgst, addCess, itemCatOfferFormula,
//        merchantId (defaults to the caller's)} -> {responseCode 630, itemCatCode} | 631
// Dates are UTC text like 2026-01-05T09:30:00.000Z. Auth codes live 24 hours.
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShopBackend implements HttpHandler {

    static final String OK = "630", REFUSED = "631", NOT_FOUND = "632";
    private static final Duration AUTH_LIFETIME = Duration.ofHours(24);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String[] USER_FIELDS = {"emailId", "mobileNumber", "password", "firstName", "lastName", "dateOfBirth", "deviceId"};
    private static final String[] CATEGORY_TEXT = {"itemCatName", "itemBrand", "itemCategory", "itemCatDescription", "itemCatOfferFormula"};
    private static final String[] CATEGORY_NUMBERS = {"itemCatPrice", "stockPrice", "wholeSalePrice", "hsn", "igst", "cgst", "sgst", "addCess"};
    private static final SecureRandom random = new SecureRandom();

    private static JSONArray versions;
    private static List<JSONObject> merchants, users, categories, products, alarms, transactions;
    private static Map<String, Session> sessions;
    private static long nextCatCode;
    private static int nextTransaction;

    private static class Session {
        JSONObject user;
        Instant expires;
    }

    /** Drops all state and loads the seed file. */
    static synchronized void reset(Path seedFile) throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        versions = seed.getJSONArray("appVersions");
        merchants = list(seed.getJSONArray("merchants"));
        users = list(seed.getJSONArray("users"));
        categories = list(seed.getJSONArray("categories"));
        alarms = list(seed.getJSONArray("alarms"));
        transactions = list(seed.getJSONArray("transactions"));
        sessions = new HashMap<>();
        products = new ArrayList<>();
        nextCatCode = 1;
        for (JSONObject cat : categories)
            nextCatCode = Math.max(nextCatCode, cat.getLong("itemCatCode") + 1);
        nextTransaction = transactions.size() + 1;
        for (JSONObject row : list(seed.getJSONArray("stock"))) {
            JSONObject cat = findCategory(row.getString("merchantId"), row.getLong("itemCatCode"));
            row.put("itemName", cat.get("itemCatName")).put("brand", cat.get("itemBrand")).put("category", cat.get("itemCategory"))
                    .put("price", cat.get("itemCatPrice")).put("stockPrice", cat.get("stockPrice")).put("wholeSalePrice", cat.get("wholeSalePrice"))
                    .put("igst", cat.get("igst")).put("cgst", cat.get("cgst")).put("sgst", cat.get("sgst")).put("addCess", cat.get("addCess"))
                    .put("offerFormula", cat.get("itemCatOfferFormula")).put("quantityUnit", "NOS");
            addStockRow(row);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Split before decoding, as a web server does: an encoded "/" stays inside its segment.
        String[] path = exchange.getRequestURI().getRawPath().replaceFirst("^/shopserver/?", "").split("/");
        for (int i = 0; i < path.length; i++)
            path[i] = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean open = path[0].equals("appupdate") || path[0].equals("signin") || path[0].equals("user");
        int status = 200;
        String text;
        synchronized (ShopBackend.class) {
            JSONObject caller = open ? null : caller(exchange.getRequestHeaders());
            if (!open && caller == null) {
                status = 401;
                text = "{\"message\":\"not signed in or session expired\"}";
            } else {
                Object answer;
                try {
                    answer = route(exchange.getRequestMethod(), path, body, caller);
                } catch (JSONException e) {
                    throw new IllegalArgumentException("bad JSON: " + e.getMessage(), e);
                }
                if (answer == null) {
                    status = 404;
                    text = "{\"message\":\"no such endpoint\"}";
                } else {
                    text = answer.toString();
                }
            }
        }
        StubServers.send(exchange, status, text);
    }

    private static Object route(String method, String[] p, String body, JSONObject caller) throws JSONException {
        switch (method + " " + p[0]) {
            case "GET appupdate":
                return versions;
            case "POST signin":
                if (p[1].equals("user"))
                    return signIn(new JSONObject(body));
                if (p[1].equals("GUser"))
                    return googleSignIn(new JSONObject(body));
                break;
            case "POST user":
                if (p[1].equals("add"))
                    return addUser(new JSONObject(body));
                if (p[1].equals("exist"))
                    return userExists(new JSONObject(body));
                if (p[1].equals("passwordreset"))
                    return resetPassword(new JSONObject(body));
                break;
            case "GET merchant":
                JSONObject merchant = merchant(p[1]);
                return merchant == null ? "" : merchant;
            case "GET transaction":
                if (p[1].equals("approve"))
                    return approve(p[2]);
                JSONObject transaction = findTransaction(p[1]);
                return transaction == null ? "" : transaction;
            case "POST transaction":
                if (p[1].equals("user"))
                    return transactions("userId", body.trim());
                if (p[1].equals("merchant"))
                    return transactions("merchantId", body.trim());
                if (p[1].equals("add")) {
                    JSONObject req = new JSONObject(body);
                    if (!req.has("userId"))
                        req.put("userId", caller.optString("emailId"));
                    if (!req.has("mobileNumber"))
                        req.put("mobileNumber", caller.optString("mobileNumber"));
                    return addTransaction(req);
                }
                break;
            case "GET categorycode":
                return categoryList(p[1]);
            case "POST categorycode":
                if (p[1].equals("add"))
                    return addCategory(new JSONObject(body), caller.optString("merchantId"));
                break;
            case "GET product":
                switch (p[1]) {
                    case "stock":
                        return stock(p[2], Long.parseLong(p[3]));
                    case "alarms":
                        return alarmList(p[2]);
                    case "offer":
                        return applyOffer(p[2], Long.parseLong(p[3]), p[4]);
                    default:
                        return productAnswer(p[1], Long.parseLong(p[2]));
                }
            case "POST product":
                if (p[1].equals("addStock"))
                    return addStock(new JSONArray(body));
                break;
        }
        return null;
    }

    // ---- accounts

    private static JSONObject caller(Headers headers) {
        Session session = sessions.get(headers.getFirst("SSToken"));
        String username = headers.getFirst("username");
        if (session == null || session.expires.isBefore(Instant.now()) || username == null)
            return null;
        JSONObject user = session.user;
        return username.equalsIgnoreCase(user.optString("emailId")) || username.equals(user.optString("mobileNumber")) ? user : null;
    }

    private static JSONObject findUser(String email, String mobile) {
        for (JSONObject user : users) {
            if ((!email.isEmpty() && email.equalsIgnoreCase(user.optString("emailId")))
                    || (!mobile.isEmpty() && mobile.equals(user.optString("mobileNumber"))))
                return user;
        }
        return null;
    }

    private static String newSession(JSONObject user) {
        Session session = new Session();
        session.user = user;
        session.expires = Instant.now().plus(AUTH_LIFETIME);
        String code = String.format(Locale.ROOT, "%016x%016x", random.nextLong(), random.nextLong());
        sessions.put(code, session);
        return code;
    }

    private static JSONObject signedIn(JSONObject user, String authCode) throws JSONException {
        JSONObject data = copy(user);
        data.remove("password");
        return new JSONObject().put("responseCode", "600").put("authCode", authCode).put("responseData", data);
    }

    private static JSONObject signIn(JSONObject req) throws JSONException {
        String authCode = req.optString("authCode");
        if (!authCode.isEmpty()) {
            Session session = sessions.get(authCode);
            if (session == null || session.expires.isBefore(Instant.now()))
                return answer("602");
            session.expires = Instant.now().plus(AUTH_LIFETIME);
            return signedIn(session.user, authCode);
        }
        JSONObject user = findUser(req.optString("userId").trim(), req.optString("mobileNo").trim());
        if (user == null)
            return answer("601");
        String password = user.optString("password");
        if (password.isEmpty() || !password.equals(req.optString("password")))
            return answer("602");
        return signedIn(user, newSession(user));
    }

    private static JSONObject googleSignIn(JSONObject req) throws JSONException {
        JSONObject user = findUser(req.optString("userId").trim(), "");
        if (user == null)
            return answer("601");
        if (req.optString("authCode").isEmpty())
            return answer("602");
        return signedIn(user, newSession(user));
    }

    private static JSONObject userExists(JSONObject req) throws JSONException {
        JSONObject user = findUser(req.optString("userId").trim(), req.optString("mobileNo").trim());
        if (user == null)
            return answer("613");
        JSONObject data = copy(user);
        data.remove("password");
        return answer("614").put("responseData", data);
    }

    private static JSONObject addUser(JSONObject req) throws JSONException {
        String email = req.optString("emailId").trim();
        String mobile = req.optString("mobileNumber").trim();
        if (!req.optString("accountType", "USER").equals("USER") || req.optString("firstName").trim().isEmpty()
                || (email.isEmpty() && mobile.isEmpty()))
            return answer("608");
        if (findUser(email, mobile) != null)
            return answer("611");
        JSONObject user = new JSONObject().put("accountType", "USER").put("merchantId", "");
        for (String field : USER_FIELDS)
            user.put(field, req.optString(field));
        user.put("emailId", email).put("mobileNumber", mobile);
        users.add(user);
        return answer("607");
    }

    private static JSONObject resetPassword(JSONObject req) throws JSONException {
        JSONObject user = findUser(req.optString("userId").trim(), req.optString("mobileNo").trim());
        if (user == null)
            return answer("613");
        if (req.optString("password").isEmpty())
            return answer("608");
        user.put("password", req.optString("password"));
        return answer("609");
    }

    // ---- shops, catalogue and stock

    private static JSONObject merchant(String merchantId) {
        for (JSONObject merchant : merchants) {
            if (merchant.optString("merchantId").equals(merchantId))
                return merchant;
        }
        return null;
    }

    private static JSONObject findCategory(String merchantId, long catCode) {
        for (JSONObject cat : categories) {
            if (cat.optString("merchantId").equals(merchantId) && cat.optLong("itemCatCode") == catCode)
                return cat;
        }
        return null;
    }

    private static JSONObject findProduct(String merchantId, long barCode) {
        for (JSONObject product : products) {
            if (product.optString("merchantId").equals(merchantId) && product.optLong("barCode") == barCode)
                return product;
        }
        return null;
    }

    private static JSONArray categoryList(String merchantId) throws JSONException {
        JSONArray list = new JSONArray();
        JSONObject placeholder = new JSONObject().put("itemCatCode", 0).put("itemCatName", "Select Product Name").put("itemBrand", JSONObject.NULL)
                .put("itemCategory", "").put("itemCatDescription", "").put("itemCatOfferFormula", "");
        for (String field : CATEGORY_NUMBERS)
            placeholder.put(field, 0);
        list.put(placeholder);
        for (JSONObject cat : categories) {
            if (cat.optString("merchantId").equals(merchantId))
                list.put(cat);
        }
        return list;
    }

    private static JSONObject addCategory(JSONObject req, String callerMerchant) throws JSONException {
        String merchantId = req.optString("merchantId", callerMerchant);
        if (merchant(merchantId) == null || req.optString("itemCatName").trim().isEmpty())
            return answer(REFUSED);
        long catCode = nextCatCode++;
        JSONObject cat = new JSONObject().put("merchantId", merchantId).put("itemCatCode", catCode);
        for (String field : CATEGORY_TEXT)
            cat.put(field, req.optString(field).trim());
        for (String field : CATEGORY_NUMBERS)
            cat.put(field, req.optDouble(field, 0));
        if (cat.getString("itemBrand").isEmpty() || cat.getString("itemBrand").equals("null"))
            cat.put("itemBrand", JSONObject.NULL);
        categories.add(cat);
        return answer(OK).put("itemCatCode", catCode);
    }

    private static JSONArray stock(String merchantId, long catCode) {
        JSONArray list = new JSONArray();
        for (JSONObject product : products) {
            if (product.optString("merchantId").equals(merchantId) && product.optLong("itemCatCode") == catCode)
                list.put(product);
        }
        return list;
    }

    private static JSONArray alarmList(String merchantId) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject alarm : alarms) {
            if (!alarm.optString("merchantId").equals(merchantId))
                continue;
            JSONObject product = findProduct(merchantId, alarm.optLong("barCode"));
            JSONObject row = product == null ? new JSONObject().put("barCode", alarm.optLong("barCode")) : copy(product);
            // The row keeps its brand, which the app's stock list puts before productName.
            list.put(row.put("alarmDate", alarm.optString("alarmDate")).put("productName", row.optString("itemName")));
        }
        return list;
    }

    private static JSONObject applyOffer(String merchantId, long catCode, String formula) throws JSONException {
        if (catCode != 0 && findCategory(merchantId, catCode) == null)
            return answer(NOT_FOUND);
        for (JSONObject cat : categories) {
            if (cat.optString("merchantId").equals(merchantId) && (catCode == 0 || cat.optLong("itemCatCode") == catCode))
                cat.put("itemCatOfferFormula", formula);
        }
        int updated = 0;
        for (JSONObject product : products) {
            if (product.optString("merchantId").equals(merchantId) && (catCode == 0 || product.optLong("itemCatCode") == catCode)) {
                product.put("offerFormula", formula);
                updated++;
            }
        }
        return answer(OK).put("updated", updated);
    }

    private static JSONArray addStock(JSONArray rows) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            result.put(new JSONObject().put("barCode", row.optLong("barCode")).put("responseCode", addStockRow(row)));
        }
        return result;
    }

    private static String addStockRow(JSONObject row) throws JSONException {
        String merchantId = row.optString("merchantId");
        long barCode = row.optLong("barCode");
        long catCode = row.optLong("itemCatCode");
        int quantity = row.optInt("quantity");
        if (findCategory(merchantId, catCode) == null || barCode <= 0 || quantity <= 0)
            return REFUSED;
        JSONObject old = findProduct(merchantId, barCode);
        if (old != null && old.optLong("itemCatCode") != catCode)
            return REFUSED;
        JSONObject product = copy(row);
        if (!product.has("stockDate"))
            product.put("stockDate", DATE.format(Instant.now()));
        if (old == null) {
            products.add(product);
        } else {
            product.put("quantity", old.optInt("quantity") + quantity);
            products.set(products.indexOf(old), product);
        }
        return OK;
    }

    private static JSONObject productAnswer(String merchantId, long barCode) throws JSONException {
        JSONObject product = findProduct(merchantId, barCode);
        if (product == null)
            return answer(NOT_FOUND);
        return copy(product).put("discount", 0).put("ssDiscount", merchant(merchantId).optDouble("ssDiscount", 0)).put("responseCode", OK);
    }

    // ---- transactions

    private static JSONObject findTransaction(String id) {
        for (JSONObject transaction : transactions) {
            if (transaction.optString("transactionId").equals(id))
                return transaction;
        }
        return null;
    }

    private static JSONArray transactions(String field, String value) {
        JSONArray list = new JSONArray();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            if (transactions.get(i).optString(field).equalsIgnoreCase(value))
                list.put(transactions.get(i));
        }
        return list;
    }

    private static JSONObject approve(String id) throws JSONException {
        JSONObject transaction = findTransaction(id);
        if (transaction == null)
            return answer(NOT_FOUND);
        transaction.put("transactionStatus", "APPROVED");
        return copy(transaction).put("responseCode", OK);
    }

    /** Creates a transaction (status PENDING) as transaction/add does; returns the answer with its transactionId. */
    public static synchronized JSONObject addTransaction(JSONObject req) throws JSONException {
        if (merchant(req.optString("merchantId")) == null)
            return answer(REFUSED);
        JSONObject transaction = new JSONObject()
                .put("transactionId", String.format(Locale.ROOT, "TXN%06d", nextTransaction++))
                .put("transactionDate", DATE.format(Instant.now()))
                .put("totalAmt", req.optDouble("totalAmt", 0))
                .put("discount", req.optDouble("discount", 0))
                .put("payable_amt", req.optDouble("payable_amt", 0))
                .put("totalItems", req.optInt("totalItems"))
                .put("userId", req.optString("userId"))
                .put("mobileNumber", req.optString("mobileNumber"))
                .put("merchantId", req.optString("merchantId"))
                .put("transactionStatus", "PENDING")
                .put("transactionDetails", req.has("transactionDetails") ? req.get("transactionDetails") : JSONObject.NULL);
        transactions.add(transaction);
        return copy(transaction).put("responseCode", OK);
    }

    // ---- for tests, which play the other parties

    /** The status of a transaction, or null when there is none. */
    public static synchronized String transactionStatus(String transactionId) {
        JSONObject transaction = findTransaction(transactionId);
        return transaction == null ? null : transaction.optString("transactionStatus");
    }

    /** Sets a transaction's status, e.g. SUCCESS once paid. */
    public static synchronized void setTransactionStatus(String transactionId, String status) throws JSONException {
        findTransaction(transactionId).put("transactionStatus", status);
    }

    /** A copy of the transaction, or null. */
    public static synchronized JSONObject transaction(String transactionId) {
        JSONObject transaction = findTransaction(transactionId);
        return transaction == null ? null : copy(transaction);
    }

    /** A copy of the user with this email or mobile number (password included), or null. */
    public static synchronized JSONObject user(String emailOrMobile) {
        JSONObject user = findUser(emailOrMobile, emailOrMobile);
        return user == null ? null : copy(user);
    }

    /** A copy of the shop's product with this barcode, or null. */
    public static synchronized JSONObject product(String merchantId, long barCode) {
        JSONObject product = findProduct(merchantId, barCode);
        return product == null ? null : copy(product);
    }

    /** A copy of the shop's category, or null. */
    public static synchronized JSONObject category(String merchantId, long catCode) {
        JSONObject cat = findCategory(merchantId, catCode);
        return cat == null ? null : copy(cat);
    }

    /** Signs the user in as signin/user would (a device that signed in earlier); returns the live auth code. */
    public static synchronized String issueAuthCode(String emailOrMobile) {
        return newSession(findUser(emailOrMobile, emailOrMobile));
    }

    /** Ends every sign-in, so the next request with an old auth code gets 401. */
    public static synchronized void expireAuthCodes() {
        sessions.clear();
    }

    /** Appends a version to the appupdate list. */
    public static synchronized void addAppVersion(int versionCode, String versionName, boolean mandatory) throws JSONException {
        versions.put(new JSONObject().put("versionCode", versionCode).put("versionName", versionName).put("updateMandatory", String.valueOf(mandatory)));
    }

    /** Records an alarm (e.g. the exit gate saw an unpaid item) for the shop's product. */
    public static synchronized void raiseAlarm(String merchantId, long barCode) throws JSONException {
        alarms.add(new JSONObject().put("merchantId", merchantId).put("barCode", barCode).put("alarmDate", DATE.format(Instant.now())));
    }

    // ---- helpers

    private static JSONObject answer(String responseCode) throws JSONException {
        return new JSONObject().put("responseCode", responseCode).put("responseData", JSONObject.NULL);
    }

    private static JSONObject copy(JSONObject object) {
        try {
            return new JSONObject(object.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            list.add(array.getJSONObject(i));
        return list;
    }
}
