package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.model.Customer;
import app.model.Invoice;
import app.model.Merchant;
import app.model.ProductItem;
import app.model.Transaction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the app keeps between screens and launches, in one SharedPreferences file. The model
 * objects are Serializable and are stored as Base64 text of their Java serialization.
 */
public class SessionCache {

    private static final String PREFS_NAME = "session";

    /** At most this many OTP requests within one period. */
    private static final int MAX_OTP_REQUESTS = 5;
    private static final long OTP_PERIOD_MILLIS = 60L * 60 * 1000;

    private static final String KEY_USER = "user";
    private static final String KEY_AUTH_CODE = "auth_code";
    private static final String KEY_MERCHANT = "merchant";
    private static final String KEY_CART = "cart";
    private static final String KEY_TRANSACTION = "transaction";
    private static final String KEY_STOCK_LIST = "stock_list";
    private static final String KEY_OTP_PERIOD_START = "otp_period_start";
    private static final String KEY_OTP_COUNT = "otp_count";

    public void saveUser(Context context, Customer user) {
        putObject(context, KEY_USER, user);
    }

    /** The signed-in user, or null when none is saved. */
    public Customer getSavedUser(Context context) {
        return (Customer) getObject(context, KEY_USER);
    }

    public void clearUser(Context context) {
        prefs(context).edit().remove(KEY_USER).apply();
    }

    /** Forgets the user, the merchant, the transaction held for preview and the unsent stock. */
    public void clearUserData(Context context) {
        prefs(context).edit()
                .remove(KEY_USER)
                .remove(KEY_MERCHANT)
                .remove(KEY_TRANSACTION)
                .remove(KEY_STOCK_LIST)
                .apply();
    }

    public void saveAuthCode(Context context, String authCode) {
        prefs(context).edit().putString(KEY_AUTH_CODE, authCode).apply();
    }

    /**
     * True when no auth code is saved. The server rejects an auth code that is no longer valid,
     * and the sign-out that follows clears it here.
     */
    public boolean isAuthCodeExpired(Context context) {
        return prefs(context).getString(KEY_AUTH_CODE, null) == null;
    }

    public void clearLoginData(Context context) {
        prefs(context).edit().remove(KEY_AUTH_CODE).apply();
    }

    public void saveMerchant(Context context, Merchant merchant) {
        putObject(context, KEY_MERCHANT, merchant);
    }

    /** The saved merchant, or null. With {@code remove} true it is also forgotten. */
    public Merchant getSavedMerchant(Context context, boolean remove) {
        Merchant merchant = (Merchant) getObject(context, KEY_MERCHANT);
        if (remove) {
            prefs(context).edit().remove(KEY_MERCHANT).apply();
        }
        return merchant;
    }

    public void saveCart(Context context, Invoice cart) {
        putObject(context, KEY_CART, cart);
    }

    /** The saved cart, or null. */
    public Invoice getSavedCart(Context context) {
        return (Invoice) getObject(context, KEY_CART);
    }

    public void clearCart(Context context) {
        prefs(context).edit().remove(KEY_CART).apply();
    }

    /** Holds a transaction for the bill preview screen. */
    public void saveTransaction(Context context, Transaction transaction) {
        putObject(context, KEY_TRANSACTION, transaction);
    }

    /** The transaction held for the bill preview, or null. */
    public Transaction getSavedTransaction(Context context) {
        return (Transaction) getObject(context, KEY_TRANSACTION);
    }

    /** Forgets the transaction held for preview. */
    public void clearCache(Context context) {
        prefs(context).edit().remove(KEY_TRANSACTION).apply();
    }

    /** Keeps the scanned stock items not yet sent to the server. */
    public void saveStockList(Context context, ArrayList<ProductItem> stockItems) {
        putObject(context, KEY_STOCK_LIST, stockItems);
    }

    /** The saved stock items, or null when none are saved. */
    @SuppressWarnings("unchecked")
    public ArrayList<ProductItem> getStockList(Context context) {
        return (ArrayList<ProductItem>) getObject(context, KEY_STOCK_LIST);
    }

    public void clearStockList(Context context) {
        prefs(context).edit().remove(KEY_STOCK_LIST).apply();
    }

    /**
     * Whether one more OTP may be requested, and if so, counts it: at most MAX_OTP_REQUESTS in a
     * period of OTP_PERIOD_MILLIS that starts with the first request. Callers ask right before
     * they send or resend an OTP.
     */
    public boolean isOtpAllowed(Context context) {
        SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        long periodStart = prefs.getLong(KEY_OTP_PERIOD_START, 0L);
        int count = prefs.getInt(KEY_OTP_COUNT, 0);
        if (now - periodStart >= OTP_PERIOD_MILLIS) {
            periodStart = now;
            count = 0;
        }
        if (count >= MAX_OTP_REQUESTS) {
            return false;
        }
        prefs.edit()
                .putLong(KEY_OTP_PERIOD_START, periodStart)
                .putInt(KEY_OTP_COUNT, count + 1)
                .apply();
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void putObject(Context context, String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        prefs(context).edit()
                .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
                .apply();
    }

    private static Object getObject(Context context, String key) {
        String text = prefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Saved by an earlier version of a model class: read as nothing saved.
            return null;
        }
    }
}
