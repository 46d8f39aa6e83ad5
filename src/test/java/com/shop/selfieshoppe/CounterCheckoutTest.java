/*
 * Exercises the counter checkout screen against the servers started in setUp. Each test seeds or
 * reuses a transaction in ShopBackend, opens CounterCheckoutActivity (optionally with a SCENARIO
 * extra) and feeds it a scanned code through Scanning.scan. Await.until then waits for the
 * asynchronous reply to change the views. Assertions read both the screen and the status stored in
 * ShopBackend, so a test confirms that a button press reached the backend and was not only
 * reflected on screen. tearDown stops the servers so the next test starts from fresh backend
 * state.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.SessionCache;
import stubserver.ShopBackend;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class CounterCheckoutTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        Scanning.grantCamera();
        Scanning.signIn("cashier@greenbasket.example");
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /** A new PENDING transaction of Asha's at the shop, with one item. */
    private static String newTransaction() throws Exception {
        return ShopBackend.addTransaction(new JSONObject().put("merchantId", "M1001").put("totalAmt", 240).put("payable_amt", 240)
                .put("totalItems", 1).put("userId", "asha@mail.example").put("mobileNumber", "9876543210")
                .put("transactionDetails", "[{\"barCode\":8901000000011,\"itemName\":\"Basmati Rice 1kg\"}]")).getString("transactionId");
    }

    /** Opens the counter checkout in the scenario and scans the transaction's QR code. */
    private static CounterCheckoutActivity scanTransaction(String scenario, String transactionId) throws Exception {
        // When scenario is null, no SCENARIO extra is put on the intent, which is how the plain
        // cash checkout flow is opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CounterCheckoutActivity.class);
        if (scenario != null) {
            intent.putExtra("SCENARIO", scenario);
        }
        CounterCheckoutActivity counter = Robolectric.buildActivity(CounterCheckoutActivity.class, intent).setup().get();
        // Checks that the scan went through request code 4. It then waits for the transaction
        // details panel to become visible, which marks the lookup reply as handled before callers
        // read the views.
        assertEquals(4, Scanning.scan(counter, transactionId).requestCode);
        Await.until(() -> counter.findViewById(R.id.user_transaction_details).getVisibility() == View.VISIBLE);
        return counter;
    }

    private static String text(CounterCheckoutActivity counter, int id) {
        return ((TextView) counter.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenTransactionShowsItsDetailsAndCanBeApproved() throws Exception {
        String id = newTransaction();
        CounterCheckoutActivity counter = scanTransaction(null, id);
        // The stored 240 is shown with the rupee sign and two decimals. The scan button is hidden
        // once a transaction is loaded.
        assertEquals("\u20B9240.00", text(counter, R.id.itemTotalAmountMerchant));
        assertEquals(id, text(counter, R.id.transaction_id_user));
        assertEquals("Pending", text(counter, R.id.transaction_status_user));
        assertEquals(View.GONE, counter.findViewById(R.id.scan_shopping_code).getVisibility());

        // Approval is asynchronous, so the test waits for the info text. It then checks that the
        // backend status moved from PENDING to APPROVED and that the approve button is hidden.
        counter.findViewById(R.id.approve_shopping).performClick();
        Await.until(() -> text(counter, R.id.counter_checkout_info).startsWith("Transaction Approved."));
        assertEquals("APPROVED", ShopBackend.transactionStatus(id));
        assertEquals(View.GONE, counter.findViewById(R.id.approve_shopping).getVisibility());
    }

    @Test
    public void aCodeWithASlashIsLookedUpAsOneIdAndApprovesNothing() throws Exception {
        String id = newTransaction();
        // This activity is built without an intent, so it has no SCENARIO extra. The whole slashed
        // string is expected to be looked up as one id that the backend does not know, which gives
        // the generic error toast while the real transaction stays PENDING.
        CounterCheckoutActivity counter = Robolectric.buildActivity(CounterCheckoutActivity.class).setup().get();
        Scanning.scan(counter, "approve/" + id);
        Await.until(() -> counter.getString(R.string.generic_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("PENDING", ShopBackend.transactionStatus(id));
    }

    @Test
    public void anApprovedTransactionSaysSoAndOffersNoApproval() throws Exception {
        // TXN000001 is an already settled transaction in the backend's initial data. The screen
        // explains its state and hides approve.
        CounterCheckoutActivity counter = scanTransaction(null, "TXN000001");
        assertEquals("Transaction is already Successful. \n You may ask customer to check their transaction status.",
                text(counter, R.id.counter_checkout_info));
        assertEquals(View.GONE, counter.findViewById(R.id.approve_shopping).getVisibility());
    }

    @Test
    public void checkShoppingReportsCompleteOrIncompleteAndPreviewsTheProducts() throws Exception {
        String id = newTransaction();
        // In the check-shopping scenario, a PENDING transaction counts as incomplete, and neither
        // approve nor view products is offered.
        CounterCheckoutActivity open = scanTransaction("SCENARIO_CHECK_SHOPPING", id);
        assertEquals("Shopping is incomplete. Accompany customer to the billing counter.", text(open, R.id.counter_checkout_info));
        assertEquals(View.GONE, open.findViewById(R.id.approve_shopping).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.view_products).getVisibility());

        // After the status is set to SUCCESS, a fresh activity scans the same id, which now reads
        // as complete and offers the product preview.
        ShopBackend.setTransactionStatus(id, "SUCCESS");
        CounterCheckoutActivity done = scanTransaction("SCENARIO_CHECK_SHOPPING", id);
        assertEquals("Shopping is complete.", text(done, R.id.counter_checkout_info));
        done.findViewById(R.id.view_products).performClick();
        // The preview opens BillingActivity in the preview scenario as a CASHIER. The transaction
        // itself is checked through SessionCache's saved transaction.
        Intent preview = shadowOf(done).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("SCENARIO_PREVIEW_TRANSACTION", preview.getStringExtra("SCENARIO"));
        assertEquals("CASHIER", preview.getStringExtra("ACCOUNT_TYPE"));
        assertEquals(id, new SessionCache().getSavedTransaction(RuntimeEnvironment.getApplication()).getTransactionId());
    }
}
