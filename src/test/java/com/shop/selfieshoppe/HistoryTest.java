/*
 * Checks the transaction history list for a shopper and for shop staff. The shopper test makes a
 * real purchase through BillingTest's helpers, opens HistoryActivity and waits for its adapter. It
 * then compares the previewed cart with the original billing screen as one flattened string. The
 * staff test adds a transaction to ShopBackend and builds rows straight from the adapter,
 * including a row view reused for a different transaction. Each test starts and stops the servers,
 * and the camera permission is granted through the application shadow.
 */
package com.shop.selfieshoppe;

import static com.shop.selfieshoppe.BillingTest.MILK;
import static com.shop.selfieshoppe.BillingTest.SOAP;
import static com.shop.selfieshoppe.BillingTest.row;
import static com.shop.selfieshoppe.BillingTest.scanItem;
import static com.shop.selfieshoppe.BillingTest.signIn;
import static com.shop.selfieshoppe.BillingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopBackend;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void start() {
        StubServers.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        StubServers.stop();
    }

    private static ListView loadedList(HistoryActivity history) {
        ListView list = history.findViewById(R.id.transaction_list_view);
        // The adapter appears once loading finishes. A null adapter means the list cannot be read
        // yet.
        Await.until(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Joins each cart row's name, quantity, total and discount with pipes, then appends the item
     * count and the payable amount read from the whole window. Two billing screens can then be
     * compared with a single equality check.
     */
    private static String cartText(BillingActivity billing) {
        StringBuilder out = new StringBuilder();
        int[] ids = {R.id.cart_item_name, R.id.cart_item_qty, R.id.cart_item_total, R.id.cart_item_discount};
        // The row count is read from the cart adapter. row(billing, i) comes from BillingTest.
        for (int i = 0; i < ((ListView) billing.findViewById(R.id.billing_cart_list)).getAdapter().getCount(); i++) {
            for (int id : ids)
                out.append(text(row(billing, i), id)).append('|');
        }
        View screen = billing.getWindow().getDecorView();
        return out.append(text(screen, R.id.billing_item_count)).append(text(screen, R.id.billing_payable)).toString();
    }

    @Test
    public void userHistoryListsOwnTransactionsAndPreviewsTheOneWithDetails() throws Exception {
        signIn(BillingTest.USER);
        BillingActivity billing = BillingTest.startShopping(Robolectric.buildActivity(Home.class).setup().get());
        scanItem(billing, MILK);
        scanItem(billing, MILK);
        scanItem(billing, SOAP);
        String id = BillingTest.checkout(billing);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = loadedList(history);
        // The list holds two entries: the checkout just made, shown first as the newest, and an
        // earlier transaction already on the backend for this user.
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("#" + id, text(newest, R.id.transaction_id));
        // A shopper's own history hides the per-row user details.
        assertEquals(View.GONE, newest.findViewById(R.id.user_details).getVisibility());

        // Clicking the newest row opens a read-only BillingActivity. Its cart must match the one
        // just checked out, and the remove, scan and checkout controls are hidden.
        list.performItemClick(newest, 0, 0);
        BillingActivity preview = BillingTest.open(history, BillingActivity.class);
        assertEquals(cartText(billing), cartText(preview));
        assertEquals(View.GONE, row(preview, 0).findViewById(R.id.cart_remove_item).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.billing_scan_item).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.billing_checkout).getVisibility());

        // The older entry has no item details. Clicking it, here with a null view and position 1,
        // shows a toast and starts no activity.
        list.performItemClick(null, 1, 1);
        assertEquals("Details not available!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(history).getNextStartedActivity());
    }

    @Test
    public void staffHistoryListsTheShopsTransactionsWithTheShopper() throws Exception {
        signIn(BillingTest.CASHIER);
        // The mobile number is empty, so this row must hide the mobile field.
        ShopBackend.addTransaction(new JSONObject().put("merchantId", "M1001").put("totalAmt", 40).put("payable_amt", 40)
                .put("totalItems", 1).put("userId", "walkin@mail.example").put("mobileNumber", ""));
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = loadedList(history);
        View noMobile = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, noMobile.findViewById(R.id.transaction_mobile_no).getVisibility());
        // the list hands that row back for the next transaction, which has a mobile number
        View row = list.getAdapter().getView(1, noMobile, list);
        // The reused row must turn the mobile field back to visible; otherwise the GONE left by
        // the previous row would carry over. The number is shown with a +91 prefix.
        assertEquals(View.VISIBLE, row.findViewById(R.id.transaction_mobile_no).getVisibility());
        assertEquals("#TXN000001|asha@mail.example|+91 9876543210", text(row, R.id.transaction_id) + "|"
                + text(row, R.id.transaction_email_id) + "|" + text(row, R.id.transaction_mobile_no));
        assertEquals(View.VISIBLE, row.findViewById(R.id.user_details).getVisibility());
    }
}
