/*
 * Runs a counter-side check of one customer transaction: scan its QR code, fetch it from the shop
 * server, show its amount, id and status, then either offer approval or, in the check-shopping
 * scenario, report whether shopping is complete. onCreate starts a scan at once, onActivityResult
 * turns the scanned text into a fetch, and onRequestSuccess fills the views and decides which
 * action to show. The transaction field is set only by a successful fetch and is read later by the
 * approve and view-products buttons. The scan button is disabled while a scan is pending and
 * re-enabled on cancel, request error or OTP failure.
 */
package com.shop.selfieshoppe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util.PriceFormatter;
import app.util.SessionCache;
import app.model.Customer;
import app.model.Transaction;
import com.google.android.gms.vision.barcode.Barcode;

import org.json.JSONObject;

public class CounterCheckoutActivity extends OtpBaseActivity {

    Button scanButton, approveButton, viewProductsButton;
    String scenario;
    private Transaction transaction;
    Activity checkoutActivity;
    private Customer session;

    /**
     * Hiding the approve button stops approval being offered once an outcome is shown; this and
     * showErrorInfo write the same TextView, so the latest call's text and colour win.
     */
    private void showSuccessInfo(String info) {
        approveButton.setVisibility(View.GONE);
        ((TextView)findViewById(R.id.counter_checkout_info)).setText(info);
        ((TextView)findViewById(R.id.counter_checkout_info)).setTextColor(getResources().getColor(R.color.success));
    }

    private void showErrorInfo(String info) {
        ((TextView)findViewById(R.id.counter_checkout_info)).setText(info);
        ((TextView)findViewById(R.id.counter_checkout_info)).setTextColor(getResources().getColor(R.color.colorError));
    }

    @Override
    public void onOtpFlowFailed() {
        // Undoes the disable done in the scan click handler so the user can try again.
        scanButton.setEnabled(true);
    }

    @Override
    public void onRequestError(String reqType, String errorMessage) {
        setProgressVisible(false);
        scanButton.setEnabled(true);
        showGenericError(errorMessage);
    }

    @Override
    public void onRequestSuccess(String reqType, String responseMessage) {
        setProgressVisible(false);
        // Switches on the tag that was given to sendRequest; a response with any other tag changes
        // nothing beyond hiding progress.
        switch (reqType) {
            case "SERVICE_APPROVE_TRANSACTION":
                showSuccessInfo("Transaction Approved. \n You may ask customer to check their transaction status.");
                break;
            case "SERVICE_TRANSACTION":
                // Re-enabled before parsing, so scanning stays possible even if parsing below
                // fails.
                scanButton.setEnabled(true);
                try {
                    PriceFormatter pf = new PriceFormatter();
                    // Any failure from here on goes to the catch below; by then this.transaction
                    // may already hold the new value.
                    JSONObject transaction = new JSONObject(responseMessage);
                    this.transaction = parseTransaction(transaction);
                    String status = this.transaction.getStatus();
                    String currencyFormat = pf.formatCurrency(this.transaction.getPayableAmount());

                    TextView billTotalCustomer = findViewById(R.id.itemTotalAmountMerchant);
                    billTotalCustomer.setText(currencyFormat);
                    TextView txnId = findViewById(R.id.transaction_id_user);
                    txnId.setText(this.transaction.getTransactionId());
                    TextView txnStatus = findViewById(R.id.transaction_status_user);
                    txnStatus.setText(pf.formatName(status));
                    txnStatus.setTextColor(pf.getStatusColor(this, status));

                    scanButton.setVisibility(View.GONE);
                    findViewById(R.id.user_transaction_details).setVisibility(View.VISIBLE);
                    findViewById(R.id.approve_section).setVisibility(View.VISIBLE);

                    // With scenario SCENARIO_CHECK_SHOPPING, a status of APPROVED or SUCCESS (any
                    // case) shows completion and the view-products button; any other status shows
                    // the incomplete message and no action.
                    if (scenario != null && scenario.equalsIgnoreCase("SCENARIO_CHECK_SHOPPING")) {
                        if (status.equalsIgnoreCase("APPROVED") || status.equalsIgnoreCase("SUCCESS")) {
                            showSuccessInfo("Shopping is complete.");
                            viewProductsButton.setVisibility(View.VISIBLE);
                        } else {
                            showErrorInfo("Shopping is incomplete. Accompany customer to the billing counter.");
                        }
                    } else {
                        // Every other scenario, including the USER_CASH_CHECKOUT default, shows an
                        // already-successful message for APPROVED or SUCCESS, and otherwise offers
                        // approval.
                        if (status.equalsIgnoreCase("APPROVED") || status.equalsIgnoreCase("SUCCESS")) {
                            showSuccessInfo("Transaction is already Successful. \n You may ask customer to check their transaction status.");
                        } else {
                            approveButton.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Throwable t) {
                    showGenericError(null);
                }
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Closes the screen on up navigation and returns true to mark the event handled.
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful scan continues; a cancelled or failed scan re-enables the scan button.
        if(resultCode == RESULT_OK){
            Barcode qrResult = intent.getParcelableExtra("barcode");
            // The raw QR text is taken as the transaction id and URI-encoded so it becomes a
            // single path segment; characters such as '/' or '?' cannot change the request path.
            String transactionId = qrResult.rawValue;
            switch (requestCode) {
                // Request code 4 matches every requestScan and startScan call in this class; other
                // codes are ignored.
                case 4:
                    sendRequest(0,
                            "https://shop-server.example:8443/shopserver/transaction/" + Uri.encode(transactionId),
                            "SERVICE_TRANSACTION", null);
                    break;
            }

        } else {
            scanButton.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without extras the scenario defaults to USER_CASH_CHECKOUT; with extras but no SCENARIO
        // key getString gives null, which the null checks below treat like any non-check-shopping
        // scenario.
        scenario = (intent.getExtras() != null)
                ? intent.getExtras().getString("SCENARIO")
                : "USER_CASH_CHECKOUT";
        // Kept so the anonymous listeners can pass the activity as an Intent context, where this
        // would mean the listener.
        checkoutActivity = this;
        SessionCache cache = new SessionCache();
        // Read once here; it supplies the scan prompt choice and the ACCOUNT_TYPE extra.
        session = cache.getSavedUser(getApplicationContext());
        setContentView(R.layout.activity_counter_checkout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (scenario != null && scenario.equalsIgnoreCase("SCENARIO_CHECK_SHOPPING")) {
                getSupportActionBar().setTitle("Check Shopping");
            }
        }
        scanButton = findViewById(R.id.scan_shopping_code);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                // A customer id equal to SECURITY (any case) gets the shopping prompt; all others
                // get the transaction prompt.
                String alert = (session.getCustomerId().equalsIgnoreCase("SECURITY"))
                        ? "Scan QR Code of the customer shopping."
                        : "Scan QR Code of the customer transaction.";
                requestScan(4, CounterCheckoutActivity.class.getName(), alert, null);
            }
        });
        approveButton = findViewById(R.id.approve_shopping);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a fetch has stored a transaction with an id.
                if (transaction != null && transaction.getTransactionId() != null) {
                    sendRequest(0,
                            "https://shop-server.example:8443/shopserver/transaction/approve/" + transaction.getTransactionId(),
                            "SERVICE_APPROVE_TRANSACTION", null);
                }
            }
        });
        viewProductsButton = findViewById(R.id.view_products);
        viewProductsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares with the four-letter text null, not a null reference.
                if (transaction.getDetails().equals("null")) {
                    showToast("Details not available!");
                    return;
                }
                SessionCache sessionCache = new SessionCache();
                // The transaction reaches BillingActivity through SessionCache, not through Intent
                // extras, so it is saved before the activity starts.
                sessionCache.saveTransaction(getApplicationContext(), transaction);
                Intent intent = new Intent(checkoutActivity, BillingActivity.class);
                intent.putExtra("SCENARIO", "SCENARIO_PREVIEW_TRANSACTION");
                intent.putExtra("ACCOUNT_TYPE", session.getCustomerId());
                startActivity(intent);
            }
        });
        // The first scan starts as soon as the screen is built, without waiting for a button
        // press.
        requestScan(4, CounterCheckoutActivity.class.getName(), "Scan QR Code of the customer transaction.", null);
    }

    /* Starts the scan when the permission was granted, otherwise asks again */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 104 is handled; the denied branch repeats the same camera check and
        // always uses the transaction prompt, whatever the scenario.
        if(requestCode == 104) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan(4, CounterCheckoutActivity.class.getName(), "Scan QR Code of the customer transaction.", null);
            } else {
                playErrorFeedback();
                checkCameraAndScan(4, CounterCheckoutActivity.class.getName(),"Scan QR Code of the customer transaction.", null);
            }
        }
    }
}
