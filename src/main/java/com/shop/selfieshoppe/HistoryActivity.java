/*
 * Shows the signed-in customer's past transactions and lets them open one for preview. onCreate
 * picks a user or merchant endpoint from the saved account type and sends one request;
 * onRequestSuccess parses the JSON array into the transactions list and binds an adapter to it.
 * Tapping a row reads the same list by position, saves that transaction to SessionCache and opens
 * BillingActivity in preview mode. Positions line up because the adapter is built from that shared
 * list.
 */
package com.shop.selfieshoppe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.shop.adapter.TransactionAdapter;
import app.util.SessionCache;
import app.model.Customer;
import app.model.Transaction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryActivity extends OtpBaseActivity {

    /**
     * Filled only by onRequestSuccess; list row positions index directly into it.
     */
    public ArrayList<Transaction> transactions;
    ListView transactionList;
    private String accountType;
    private Customer session;

    /**
     * Left empty: no control here is disabled while waiting, so nothing needs restoring.
     */
    @Override
    public void onOtpFlowFailed() {

    }

    @Override
    public void onRequestError(String reqType, String errorMessage) {
        setProgressVisible(false);
        showGenericError(errorMessage);
    }

    @Override
    public void onRequestSuccess(String reqType, String responseMessage) {
        setProgressVisible(false);
        // Only the SERVICE_TRANSACTION tag is handled; other tags just hide progress.
        if ("SERVICE_TRANSACTION".equals(reqType)) {
            try {
                JSONArray txnList = new JSONArray(responseMessage);
                // An empty array shows a toast and leaves the list with no adapter.
                if (txnList.length() > 0) {
                    // Appends to the list created in onCreate; nothing here clears it first.
                    for (int i=0; i<txnList.length(); i++) {
                        JSONObject transaction = (JSONObject) txnList.get(i);
                        transactions.add(parseTransaction(transaction));
                    }
                    TransactionAdapter transactionAdapter = new TransactionAdapter(
                            this,
                            transactions,
                            getResources(),
                            accountType.equalsIgnoreCase("USER")
                    );
                    transactionList.setAdapter(transactionAdapter);
                } else {
                    showToast("No transactions to display!");
                }
            } catch (Throwable t) {
                // If parsing fails midway, items already added stay in the list but no adapter is
                // set.
                showGenericError(null);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionCache cache = new SessionCache();
        session = cache.getSavedUser(getApplicationContext());
        accountType = session.getCustomerId();
        String phone = session.getPhone();

        setContentView(R.layout.activity_history);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        transactions = new ArrayList<>();
        String url;
        // Any account type other than USER uses the merchant endpoint with the phone number; USER
        // uses the user endpoint and replaces that parameter with the city value.
        if (!accountType.equalsIgnoreCase("USER")) {
            url = "https://shop-server.example:8443/shopserver/transaction/merchant";
        } else {
            phone = session.getCity();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_history_user));
            }
            url = "https://shop-server.example:8443/shopserver/transaction/user";
        }
        // Final copy of this for the anonymous listener, where this would mean the listener.
        final Activity activity = this;

        transactionList = findViewById(R.id.transaction_list_view);
        transactionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Transaction txn = transactions.get(position);
                // The text null, not a null reference, marks a transaction with no details.
                if (txn.getDetails().equals("null")) {
                    showToast("Details not available!");
                    return;
                }
                SessionCache sessionCache = new SessionCache();
                sessionCache.saveTransaction(getApplicationContext(), txn);
                Intent intent = new Intent(activity, BillingActivity.class);
                intent.putExtra("SCENARIO", "SCENARIO_PREVIEW_TRANSACTION");
                intent.putExtra("ACCOUNT_TYPE", session.getCustomerId());
                startActivity(intent);
            }
        });
        // The phone or city value chosen above is passed as the last argument.
        sendRequest(1, url, "SERVICE_TRANSACTION", phone);
    }
}
