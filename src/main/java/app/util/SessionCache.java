package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import app.model.BillItem;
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
 * What the app keeps between screens and launches, in one SharedPreferences file.
 * <p>
 * The model objects are Serializable and are stored as Base64 text of their Java serialization;
 * one that can no longer be read (the class changed) is dropped and read as absent.
 * <ul>
 * <li>the signed-in user (a Customer) &mdash; {@link #saveUser}, {@link #getSavedUser},
 * {@link #clearUser};</li>
 * <li>the auth code of the last sign-in, valid for {@link #AUTH_CODE_VALIDITY_MILLIS} from then
 * &mdash; {@link #saveAuthCode}, {@link #isAuthCodeExpired}, {@link #clearLoginData};</li>
 * <li>the merchant: the user's own shop for staff, the scanned shop for a shopper &mdash;
 * {@link #saveMerchant}, {@link #getSavedMerchant};</li>
 * <li>the cart being billed (an Invoice) &mdash; {@link #saveCart}, {@link #getSavedCart},
 * {@link #clearCart};</li>
 * <li>a transaction held for the bill preview &mdash; {@link #saveTransaction},
 * {@link #getSavedTransaction}, {@link #clearCache};</li>
 * <li>stock scanned but not yet sent &mdash; {@link #saveStockList}, {@link #getStockList},
 * {@link #clearStockList};</li>
 * <li>the times of recent OTP requests &mdash; {@link #isOtpAllowed}.</li>
 * </ul>
 * {@link #clearUserData} forgets everything that belongs to the signed-in user (user, merchant,
 * held transaction, unsent stock); the cart and the sign-in are cleared by their own methods, and
 * the OTP request times are kept across sign-outs so that signing out does not lift the limit.
 */
public class SessionCache {

    private static final String TAG = "SessionCache";

    /** The one preferences file. */
    public static final String PREFS_NAME = "selfie_shoppe_session";

    /**
     * An auth code is taken as expired this long after the sign-in that saved it: 24 hours, the
     * life the shop backend gives its auth codes.
     */
    public static final long AUTH_CODE_VALIDITY_MILLIS = 24L * 60 * 60 * 1000;

    /** At most this many OTP requests ... */
    public static final int MAX_OTP_REQUESTS = 5;
    /** ... within this period: one hour. */
    public static final long OTP_PERIOD_MILLIS = 60L * 60 * 1000;

    private static final String KEY_USER = "user";
    private static final String KEY_AUTH_CODE = "auth_code";
    private static final String KEY_AUTH_CODE_EXPIRY = "auth_code_expiry";
    private static final String KEY_MERCHANT = "merchant";
    private static final String KEY_CART = "cart";
    private static final String KEY_TRANSACTION = "transaction";
    private static final String KEY_STOCK_LIST = "stock_list";
    private static final String KEY_OTP_REQUESTS = "otp_requests";

    // ---------------------------------------------------------------- user

    /** Keeps the signed-in user; null forgets it. */
    public void saveUser(Context context, Customer user) {
        putObject(context, KEY_USER, user);
    }

    /** The signed-in user, or null when none is saved. */
    public Customer getSavedUser(Context context) {
        return getObject(context, KEY_USER, Customer.class);
    }

    /** Forgets the signed-in user only. */
    public void clearUser(Context context) {
        prefs(context).edit().remove(KEY_USER).apply();
    }

    /**
     * Forgets everything kept for the signed-in user: the user, the merchant, the transaction
     * held for preview and the unsent stock list.
     */
    public void clearUserData(Context context) {
        prefs(context).edit()
                .remove(KEY_USER)
                .remove(KEY_MERCHANT)
                .remove(KEY_TRANSACTION)
                .remove(KEY_STOCK_LIST)
                .apply();
    }

    // ---------------------------------------------------------------- sign-in

    /**
     * Keeps the auth code of a sign-in that has just succeeded; it expires
     * {@link #AUTH_CODE_VALIDITY_MILLIS} from now. A null or empty code forgets the saved one.
     */
    public void saveAuthCode(Context context, String authCode) {
        if (authCode == null || authCode.trim().isEmpty() || authCode.equalsIgnoreCase("null")) {
            clearLoginData(context);
            return;
        }
        prefs(context).edit()
                .putString(KEY_AUTH_CODE, authCode)
                .putLong(KEY_AUTH_CODE_EXPIRY, System.currentTimeMillis() + AUTH_CODE_VALIDITY_MILLIS)
                .apply();
    }

    /** True when no auth code is saved, or the saved one is past its expiry time. */
    public boolean isAuthCodeExpired(Context context) {
        SharedPreferences prefs = prefs(context);
        String code = prefs.getString(KEY_AUTH_CODE, null);
        if (code == null || code.isEmpty()) {
            return true;
        }
        return System.currentTimeMillis() >= prefs.getLong(KEY_AUTH_CODE_EXPIRY, 0L);
    }

    /** Forgets the auth code and its expiry time. */
    public void clearLoginData(Context context) {
        prefs(context).edit().remove(KEY_AUTH_CODE).remove(KEY_AUTH_CODE_EXPIRY).apply();
    }

    // ---------------------------------------------------------------- merchant

    /** Keeps the merchant, replacing any saved one; null forgets it. */
    public void saveMerchant(Context context, Merchant merchant) {
        putObject(context, KEY_MERCHANT, merchant);
    }

    /**
     * The saved merchant, or null. With {@code remove} true it is also forgotten, so it is read
     * only once: the shopper's home screen reads so a shop whose visit ended with an empty cart,
     * after which a new shop code has to be scanned.
     */
    public Merchant getSavedMerchant(Context context, boolean remove) {
        Merchant merchant = getObject(context, KEY_MERCHANT, Merchant.class);
        if (remove) {
            prefs(context).edit().remove(KEY_MERCHANT).apply();
        }
        return merchant;
    }

    // ---------------------------------------------------------------- cart

    /** Keeps the cart being billed, replacing any saved one; null forgets it. */
    public void saveCart(Context context, Invoice cart) {
        putObject(context, KEY_CART, cart);
    }

    /** The saved cart, or null. Its item list is never null. */
    public Invoice getSavedCart(Context context) {
        Invoice cart = getObject(context, KEY_CART, Invoice.class);
        if (cart != null && cart.getItems() == null) {
            // An Invoice made with the no-argument constructor has no list; callers read its size.
            cart = new Invoice(new ArrayList<BillItem>(), cart.getMerchant());
        }
        return cart;
    }

    /** Forgets the cart. */
    public void clearCart(Context context) {
        prefs(context).edit().remove(KEY_CART).apply();
    }

    // ---------------------------------------------------------------- transaction for preview

    /** Holds a transaction for the bill preview screen, replacing any held one; null forgets it. */
    public void saveTransaction(Context context, Transaction transaction) {
        putObject(context, KEY_TRANSACTION, transaction);
    }

    /** The transaction held for the bill preview, or null. */
    public Transaction getSavedTransaction(Context context) {
        return getObject(context, KEY_TRANSACTION, Transaction.class);
    }

    /**
     * Forgets what one billing session leaves behind: the transaction held for preview. The
     * merchant, the user and the cart stay.
     */
    public void clearCache(Context context) {
        prefs(context).edit().remove(KEY_TRANSACTION).apply();
    }

    // ---------------------------------------------------------------- stock not yet sent

    /** Keeps the scanned stock items not yet sent to the server, replacing any saved list. */
    public void saveStockList(Context context, ArrayList<ProductItem> stockItems) {
        putObject(context, KEY_STOCK_LIST, stockItems == null ? null : new ArrayList<>(stockItems));
    }

    /** The saved stock items, or null when none are saved. */
    @SuppressWarnings("unchecked")
    public ArrayList<ProductItem> getStockList(Context context) {
        ArrayList<?> list = getObject(context, KEY_STOCK_LIST, ArrayList.class);
        if (list == null) {
            return null;
        }
        for (Object item : list) {
            if (!(item instanceof ProductItem)) {
                prefs(context).edit().remove(KEY_STOCK_LIST).apply();
                return null;
            }
        }
        return (ArrayList<ProductItem>) list;
    }

    /** Forgets the saved stock items. */
    public void clearStockList(Context context) {
        prefs(context).edit().remove(KEY_STOCK_LIST).apply();
    }

    // ---------------------------------------------------------------- OTP requests

    /**
     * Whether one more OTP may be requested from this device, and if so, counts it: at most
     * {@link #MAX_OTP_REQUESTS} requests within any {@link #OTP_PERIOD_MILLIS}. Callers ask right
     * before they send or resend an OTP, so a true answer is taken as one request made.
     */
    public boolean isOtpAllowed(Context context) {
        synchronized (SessionCache.class) {
            return countOtpRequest(context);
        }
    }

    private static boolean countOtpRequest(Context context) {
        SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        StringBuilder kept = new StringBuilder();
        int recent = 0;
        String saved = prefs.getString(KEY_OTP_REQUESTS, "");
        for (String part : saved.split(",")) {
            if (part.isEmpty()) {
                continue;
            }
            long time;
            try {
                time = Long.parseLong(part);
            } catch (NumberFormatException e) {
                continue;
            }
            // Requests older than the period no longer count; one "in the future" (the clock was
            // set back) is dropped too.
            if (time > now - OTP_PERIOD_MILLIS && time <= now) {
                if (kept.length() > 0) {
                    kept.append(',');
                }
                kept.append(time);
                recent++;
            }
        }
        boolean allowed = recent < MAX_OTP_REQUESTS;
        if (allowed) {
            if (kept.length() > 0) {
                kept.append(',');
            }
            kept.append(now);
        }
        prefs.edit().putString(KEY_OTP_REQUESTS, kept.toString()).apply();
        return allowed;
    }

    // ---------------------------------------------------------------- storage

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void putObject(Context context, String key, Serializable value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, encode(value));
        }
        editor.apply();
    }

    private static <T> T getObject(Context context, String key, Class<T> type) {
        SharedPreferences prefs = prefs(context);
        String text = prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        Object value = decode(text);
        if (!type.isInstance(value)) {
            Log.w(TAG, "Dropping unreadable saved " + key);
            prefs.edit().remove(key).apply();
            return null;
        }
        return type.cast(value);
    }

    private static String encode(Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot store " + value.getClass().getName(), e);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static Object decode(String text) {
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                return in.readObject();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException | ClassCastException e) {
            return null;
        }
    }
}
