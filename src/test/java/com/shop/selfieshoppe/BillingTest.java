/*
 * Runs the shopping flow end to end on Robolectric against the stub shop backend. A shopper signs
 * in, scans the shop's code on Home, scans items into the cart on BillingActivity and checks out,
 * and a cashier then approves the transaction. A scan is answered by taking the scanner activity
 * the screen started and returning a Barcode as its result; Await then runs the main looper until
 * the screen has handled the backend's reply. Each helper expects the screen left by the one
 * before, so startShopping, scanItem and checkout must be called in that order.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Customer;
import app.util.SessionCache;
import com.google.android.gms.vision.barcode.Barcode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.ShopBackend;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * The tests rely on ShopBackend knowing these two accounts and three barcodes.
     */
    static final String USER = "asha@mail.example", CASHIER = "cashier@greenbasket.example";
    static final String RICE = "8901234000014", MILK = "8901234000021", SOAP = "8901234000038";

    @Before
    public void start() {
        StubServers.start();
        // Camera permission is granted up front, so the scan buttons start the scanner directly
        // instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        StubServers.stop();
    }

    /** Saves the user and a live auth code as Login does. */
    static void signIn(String email) throws Exception {
        // Takes the user's stored fields and a newly issued auth code from the backend and saves
        // both, with the code also placed in the Customer, so the screens find a signed-in
        // session.
        Application app = RuntimeEnvironment.getApplication();
        JSONObject u = ShopBackend.user(email);
        String code = ShopBackend.issueAuthCode(email);
        new SessionCache().saveAuthCode(app, code);
        new SessionCache().saveUser(app, new Customer(u.getString("accountType"), code, u.getString("dateOfBirth"),
                u.getString("deviceId"), email, u.getString("firstName"), u.getString("lastName"),
                u.getString("mobileNumber"), u.getString("merchantId"), ""));
    }

    /** Answers the scan the activity asked for with the given code. */
    static void answerScan(Activity activity, int requestCode, String code) {
        // The scan must have been started as ScanActivity with the screen's request code. The
        // remaining started activities are then cleared, so a later open or checkout sees only
        // what this result starts.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(requestCode, scan.requestCode);
        shadowOf(activity).clearNextStartedActivities();
        Barcode barcode = new Barcode();
        barcode.rawValue = code;
        // The result carries the code as a Barcode under the barcode extra with RESULT_OK, as the
        // scanner would return it.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("barcode", barcode));
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the next started intent, checks its target class, then builds that activity from
        // the same intent so its extras pass through.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Home: scan the shop's code, then Start Shopping. */
    static BillingActivity startShopping(Home home) {
        home.findViewById(R.id.home_scan_shop_code).performClick();
        // The shop scan uses request code 1 and merchant M1001. The start-shopping card appears
        // only after the merchant lookup answers, which is why the test waits for it.
        answerScan(home, 1, "M1001");
        Await.until(() -> home.findViewById(R.id.start_shopping_card).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.home_start_shopping).performClick();
        return open(home, BillingActivity.class);
    }

    static void scanItem(BillingActivity billing, String barCode) {
        billing.findViewById(R.id.billing_scan_item).performClick();
        // Item scans use request code 2; the wait ends when the scan button is enabled again,
        // which the test takes as the item lookup being handled.
        answerScan(billing, 2, barCode);
        Await.until(() -> billing.findViewById(R.id.billing_scan_item).isEnabled());
    }

    static String checkout(BillingActivity billing) {
        billing.findViewById(R.id.billing_checkout).performClick();
        // The QR screen starts only after the backend answers, so the wait is for any started
        // activity; the QR content returned is the transaction id.
        Await.until(() -> shadowOf(billing).peekNextStartedActivity() != null);
        Intent qr = shadowOf(billing).getNextStartedActivity();
        assertEquals(QRCodeDisplayActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("USER_CASH_CHECKOUT", qr.getStringExtra("QR_CODE_TYPE"));
        return qr.getStringExtra("QR_CODE_CONTENT");
    }

    static View row(BillingActivity billing, int position) {
        ListView list = billing.findViewById(R.id.billing_cart_list);
        // Builds a fresh row with no view to reuse, so it reflects the adapter's current data for
        // that position.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Milk scanned twice (2_GET_1: one free) and soap once (10_%_OFF: 4 off 40). */
    private static void assertMilkAndSoap(BillingActivity billing) {
        // Two rows for three scans means the second milk scan raised the first row's quantity. The
        // count 3 is 2 milk plus 1 soap, and the payable ₹66.00 is 30.00 + 36.00.
        assertEquals(2, ((ListView) billing.findViewById(R.id.billing_cart_list)).getAdapter().getCount());
        View milk = row(billing, 0), soap = row(billing, 1);
        assertEquals("Dairy Fresh Whole Milk 500ml|2|30.00|Buy 2 Get 1 Free", text(milk, R.id.cart_item_name) + "|"
                + text(milk, R.id.cart_item_qty) + "|" + text(milk, R.id.cart_item_total) + "|" + text(milk, R.id.cart_item_discount));
        assertEquals("Lime Fresh Bath Soap 100g|1|36.00|10% OFF", text(soap, R.id.cart_item_name) + "|"
                + text(soap, R.id.cart_item_qty) + "|" + text(soap, R.id.cart_item_total) + "|" + text(soap, R.id.cart_item_discount));
        View screen = billing.getWindow().getDecorView();
        assertEquals("3|\u20B934.00|\u20B966.00", text(screen, R.id.billing_item_count) + "|"
                + text(screen, R.id.billing_discount) + "|" + text(screen, R.id.billing_payable));
    }

    @Test
    public void shopperScansItemsWithOffersAndLeavingOffersContinueWithTheSameCart() throws Exception {
        signIn(USER);
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        BillingActivity billing = startShopping(home.get());
        scanItem(billing, MILK);
        scanItem(billing, SOAP);
        scanItem(billing, MILK);
        assertMilkAndSoap(billing);

        // Finishing billing and taking Home through pause and resume shows the continue-shopping
        // card. The reopened billing screen shows the same cart, so the cart outlives the
        // activity.
        billing.finish();
        home.pause().resume();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.continue_shopping_card).getVisibility());
        home.get().findViewById(R.id.home_continue_shopping).performClick();
        BillingActivity again = open(home.get(), BillingActivity.class);
        assertMilkAndSoap(again);

        // the list hands the soap's row back for the rice, which has no offer
        scanItem(again, RICE);
        ListView list = again.findViewById(R.id.billing_cart_list);
        View rice = list.getAdapter().getView(2, row(again, 1), list);
        // The rice row must hide the offer section even though the view it reuses showed one for
        // the soap.
        assertEquals(View.GONE, rice.findViewById(R.id.cart_item_offer_section).getVisibility());
    }

    @Test
    public void checkoutCreatesTheTransactionTheCashierApprovesItAndDoneReachesSecurityCheckout() throws Exception {
        signIn(USER);
        BillingActivity billing = startShopping(Robolectric.buildActivity(Home.class).setup().get());
        scanItem(billing, RICE);
        String id = checkout(billing);
        // The backend holds the new transaction as PENDING, with the rice's 120.0, one item, the
        // shopper and the merchant from the shop scan.
        JSONObject txn = ShopBackend.transaction(id);
        assertEquals("PENDING|120.0|1|asha@mail.example|M1001", txn.getString("transactionStatus") + "|"
                + txn.getDouble("payable_amt") + "|" + txn.getInt("totalItems") + "|" + txn.getString("userId") + "|" + txn.getString("merchantId"));

        // As the cashier, the counter screen expects a scan on start with request code 4. The
        // approve button shows once the transaction loads, and clicking it sets the backend status
        // to APPROVED.
        signIn(CASHIER);
        CounterCheckoutActivity counter = Robolectric.buildActivity(CounterCheckoutActivity.class).setup().get();
        answerScan(counter, 4, id);
        Await.until(() -> counter.findViewById(R.id.approve_shopping).getVisibility() == View.VISIBLE);
        counter.findViewById(R.id.approve_shopping).performClick();
        Await.until(() -> "APPROVED".equals(ShopBackend.transactionStatus(id)));

        signIn(USER);
        // Back as the shopper, the QR screen is opened directly with the transaction id. Idling
        // the looper for 15 seconds lets delayed work posted by the screen run before Done is
        // pressed.
        Intent qr = new Intent(RuntimeEnvironment.getApplication(), QRCodeDisplayActivity.class)
                .putExtra("QR_CODE_TYPE", "USER_CASH_CHECKOUT").putExtra("QR_CODE_CONTENT", id);
        QRCodeDisplayActivity display = Robolectric.buildActivity(QRCodeDisplayActivity.class, qr).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        display.findViewById(R.id.qr_code_done).performClick();
        // Done switches the screen's qrType to USER_SECURITY_CHECKOUT, and by then the saved cart
        // has been removed.
        Await.until(() -> "USER_SECURITY_CHECKOUT".equals(display.qrType));
        assertNull(new SessionCache().getSavedCart(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void unknownBarcodeIsRefusedRemovingAnItemUpdatesTheSavedCartAndAnEmptyCartCannotCheckOut() throws Exception {
        signIn(USER);
        BillingActivity billing = startShopping(Robolectric.buildActivity(Home.class).setup().get());
        // An unknown barcode shows the item-not-found toast and adds nothing; rice then makes the
        // payable ₹120.00.
        scanItem(billing, "8900000000000");
        assertEquals(billing.getString(R.string.billing_item_not_found), ShadowToast.getTextOfLatestToast());
        scanItem(billing, RICE);
        assertEquals("\u20B9120.00", text(billing.getWindow().getDecorView(), R.id.billing_payable));

        // Removing the only row zeroes the count and the payable. The change is written to the
        // saved cart, which remains but is empty.
        row(billing, 0).findViewById(R.id.cart_remove_item).performClick();
        assertEquals("0|\u20B90.00", text(billing.getWindow().getDecorView(), R.id.billing_item_count) + "|"
                + text(billing.getWindow().getDecorView(), R.id.billing_payable));
        assertEquals(0, new SessionCache().getSavedCart(RuntimeEnvironment.getApplication()).getItems().size());
        assertEquals(0, ((ListView) billing.findViewById(R.id.billing_cart_list)).getAdapter().getCount());

        // An empty cart is refused with a toast. Await.until(() -> true) idles the looper once, so
        // anything the click posted runs before the test checks that no screen was started.
        billing.findViewById(R.id.billing_checkout).performClick();
        assertEquals(billing.getString(R.string.billing_cart_empty), ShadowToast.getTextOfLatestToast());
        Await.until(() -> true);
        assertNull(shadowOf(billing).getNextStartedActivity());
    }
}
