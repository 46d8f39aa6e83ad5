/*
 * Keeps a cart of BillItem lines, shows its item count, discount and payable total, and sends it
 * to the server as a transaction at checkout. A scan goes out through requestScan with request
 * code 2 and comes back in onActivityResult. The product lookup's answer in onRequestSuccess then
 * adds a line or raises an existing one's quantity. Every change to items reaches showCart through
 * the adapter's data set observer; it recomputes the totals that checkout sends and, outside
 * preview, saves the cart. A successful checkout opens QRCodeDisplayActivity with the transaction
 * id; in preview the items come from the saved transaction and both buttons are hidden.
 */
package com.shop.selfieshoppe;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.model.BillItem;
import app.model.Customer;
import app.model.Invoice;
import app.model.Merchant;
import app.model.Transaction;
import app.shop.adapter.CartAdapter;
import app.util.PriceFormatter;
import app.util.SessionCache;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cart: a shopper (ACCOUNT_TYPE "USER") or the shop's staff ("MERCHANT") scan items of the
 * saved merchant and check out by QR code; with SCENARIO "SCENARIO_PREVIEW_TRANSACTION" it shows
 * the items of the transaction SessionCache holds, read only.
 */
public class BillingActivity extends OtpBaseActivity {

    /**
     * Shared with cartAdapter, which removes lines from this same list; the activity adds lines
     * and raises quantities in it.
     */
    ArrayList<BillItem> items;
    Merchant merchant;
    CartAdapter cartAdapter;
    ListView cartList;
    Button scanButton, checkoutButton;
    /**
     * True only when started with the preview scenario; merchant is then left unset and the cart
     * is never saved.
     */
    private boolean preview;
    private int itemCount;
    /**
     * Filled by showCart and read by checkout, so checkout sends the totals of the last change.
     */
    private double total, discount;

    @Override
    public void onOtpFlowFailed() {
        // Re-enables scanning, which the scan button disabled on its click.
        scanButton.setEnabled(true);
    }

    @Override
    public void onRequestError(String reqType, String errorMessage) {
        setProgressVisible(false);
        // Both buttons are re-enabled whatever the request was, as the scan and checkout clicks
        // disabled them.
        scanButton.setEnabled(true);
        checkoutButton.setEnabled(true);
        showGenericError(errorMessage);
    }

    @Override
    public void onRequestSuccess(String reqType, String responseMessage) {
        setProgressVisible(false);
        scanButton.setEnabled(true);
        checkoutButton.setEnabled(true);
        try {
            JSONObject response = new JSONObject(responseMessage);
            if ("SERVICE_PRODUCT".equals(reqType)) {
                // A lookup not answered with "630" adds nothing and tells the user the item was
                // not found.
                if (!"630".equals(response.optString("responseCode"))) {
                    showToast(getString(R.string.billing_item_not_found));
                    return;
                }
                BillItem scanned = parseItem(response);
                for (BillItem item : items) {
                    // A barcode already in the cart raises that line's quantity, so its offer applies.
                    if (item.getBarCode() == scanned.getBarCode()) {
                        item.incrementQuantity();
                        scanned = null;
                        break;
                    }
                }
                // Only a barcode not already in the cart adds a new line; either way
                // notifyDataSetChanged reaches showCart through the observer.
                if (scanned != null)
                    items.add(scanned);
                cartAdapter.notifyDataSetChanged();
            } else if ("SERVICE_ADD_TRANSACTION".equals(reqType)) {
                String transactionId = response.optString("transactionId");
                // Without code "630" or with an empty transactionId there is nothing to encode, so
                // no QR screen opens.
                if (!"630".equals(response.optString("responseCode")) || transactionId.isEmpty()) {
                    showGenericError(null);
                    return;
                }
                Intent qrCode = new Intent(this, QRCodeDisplayActivity.class);
                qrCode.putExtra("QR_CODE_TYPE", "USER_CASH_CHECKOUT");
                qrCode.putExtra("QR_CODE_CONTENT", transactionId);
                startActivity(qrCode);
            }
        } catch (Throwable t) {
            showGenericError(null);
        }
    }

    /** Shows the totals and, while shopping, saves the cart; runs on every change of the items. */
    private void showCart() {
        // Totals are rebuilt from scratch on each change: lines of 2 at 50 and 1 at 30 give
        // itemCount 3 and total 130. The payable is that total less the summed discount and
        // ssDiscount of each line.
        itemCount = 0;
        total = 0;
        discount = 0;
        for (BillItem item : items) {
            itemCount += item.getQuantity();
            total += item.getPrice() * item.getQuantity();
            discount += item.getDiscount() + item.getSsDiscount();
        }
        PriceFormatter pf = new PriceFormatter();
        ((TextView) findViewById(R.id.billing_item_count)).setText(String.valueOf(itemCount));
        ((TextView) findViewById(R.id.billing_discount)).setText(pf.formatCurrency(discount));
        ((TextView) findViewById(R.id.billing_payable)).setText(pf.formatCurrency(total - discount));
        // An empty cart has no rows, so the list is hidden then.
        cartList.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        // In preview the shown transaction must not replace the shopper's saved cart.
        if (!preview)
            new SessionCache().saveCart(getApplicationContext(), new Invoice(items, merchant));
    }

    private void checkout() {
        // An empty cart sends nothing and leaves the checkout button enabled.
        if (items.isEmpty()) {
            showToast(getString(R.string.billing_cart_empty));
            return;
        }
        try {
            Customer customer = new SessionCache().getSavedUser(getApplicationContext());
            JSONObject request = new JSONObject();
            // BillItem.toString writes the fields parseItem reads, so the preview reads them back.
            request.put("transactionDetails", items.toString());
            request.put("totalAmt", total);
            request.put("discount", discount);
            request.put("payable_amt", total - discount);
            request.put("totalItems", itemCount);
            request.put("userId", customer.getCity());
            request.put("mobileNumber", customer.getEmail());
            request.put("merchantId", merchant.getMerchantId());
            // Stays disabled until onRequestSuccess or onRequestError re-enables it, so repeated
            // taps send nothing while the request runs.
            checkoutButton.setEnabled(false);
            sendRequest(1, "https://shop-server.example:8443/shopserver/transaction/add", "SERVICE_ADD_TRANSACTION", request.toString());
        } catch (Throwable t) {
            showGenericError(null);
        }
    }

    /** The items of the held transaction, quantities included. */
    private ArrayList<BillItem> readTransactionItems() {
        ArrayList<BillItem> details = new ArrayList<>();
        Transaction transaction = new SessionCache().getSavedTransaction(getApplicationContext());
        try {
            // Each entry is parsed like a lookup reply. Its quantity is then raised one step at a
            // time to the stored "quantity": an entry parsed at 1 with quantity 3 gets two
            // increments. A missing quantity reads as 0 and leaves the entry as parsed.
            JSONArray detailList = new JSONArray(transaction.getDetails());
            for (int i = 0; i < detailList.length(); i++) {
                JSONObject itemObj = detailList.getJSONObject(i);
                BillItem item = parseItem(itemObj);
                while (item.getQuantity() < itemObj.optInt("quantity"))
                    item.incrementQuantity();
                details.add(item);
            }
        } catch (Throwable t) {
            // On any failure the items read so far, possibly none, are returned after the generic
            // error.
            showGenericError(null);
        }
        return details;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result, such as a cancelled scan, only re-enables the scan button.
        if (resultCode == RESULT_OK && requestCode == 2) {
            Barcode barcode = intent.getParcelableExtra("barcode");
            // The product is looked up under the saved merchant's id and the scanned raw value;
            // the answer arrives tagged SERVICE_PRODUCT.
            sendRequest(0, "https://shop-server.example:8443/shopserver/product/" + merchant.getMerchantId() + "/" + barcode.rawValue,
                    "SERVICE_PRODUCT", null);
        } else {
            scanButton.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Decided once here; it sets both where the items come from and whether showCart saves
        // them.
        preview = "SCENARIO_PREVIEW_TRANSACTION".equals(getIntent().getStringExtra("SCENARIO"));
        scanButton = findViewById(R.id.billing_scan_item);
        checkoutButton = findViewById(R.id.billing_checkout);
        cartList = findViewById(R.id.billing_cart_list);
        SessionCache sessionCache = new SessionCache();
        if (preview) {
            items = readTransactionItems();
            scanButton.setVisibility(View.GONE);
            checkoutButton.setVisibility(View.GONE);
        } else {
            merchant = sessionCache.getSavedMerchant(getApplicationContext(), false);
            Invoice invoice = sessionCache.getSavedCart(getApplicationContext());
            // With no saved cart the shopper starts from an empty list.
            items = invoice != null ? invoice.getItems() : new ArrayList<BillItem>();
        }
        cartAdapter = new CartAdapter(this, items, getResources(), preview);
        // The adapter removes items itself; every change updates the totals and the saved cart.
        cartAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showCart();
            }
        });
        cartList.setAdapter(cartAdapter);
        // Registering the observer does not call it, so the first totals are shown directly.
        showCart();

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the scan result or an error comes back, so one scan runs at a
                // time.
                v.setEnabled(false);
                requestScan(2, BillingActivity.class.getName(), getString(R.string.billing_scan_info), null);
            }
        });
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkout();
            }
        });
    }

    /* Starts the scan when the permission was granted, otherwise asks again */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only permission request 102, paired with scan request code 2, is handled; results for
        // other codes are ignored.
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan(2, BillingActivity.class.getName(), getString(R.string.billing_scan_info), null);
            } else {
                playErrorFeedback();
                checkCameraAndScan(2, BillingActivity.class.getName(), getString(R.string.billing_scan_info), null);
            }
        }
    }
}
