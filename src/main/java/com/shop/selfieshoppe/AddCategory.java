/*
 * Collects a product type's name, brand, type, description, prices, HSN code, taxes and an
 * optional offer, checks them, and posts them as JSON to the shop server. The saved user's phone
 * is sent as the merchant id. The IGST watcher keeps CGST and SGST filled as halves of IGST, and
 * the offer spinner keeps offerFormula in step with the chosen label. A click on the add button
 * builds the body with buildCategoryRequest and sends it only when that is non-null. The answer
 * comes back through onRequestSuccess or onRequestError, which hide the progress and, on success,
 * close the screen.
 */
package com.shop.selfieshoppe;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.util.AuthHolder;
import app.util.PriceFormatter;
import app.util.SessionCache;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a product type (a category) to the shop's catalogue; AddStockActivity then enrolls items
 * of it by barcode.
 */
public class AddCategory extends OtpBaseActivity {

    EditText nameField, brandField, categoryField, descriptionField, priceField, stockPriceField,
            wholeSalePriceField, hsnField, igstField, cgstField, sgstField, addCessField, offerValueField;
    /**
     * Labels and keys are read from the one map in its iteration order, so the spinner's position
     * pos selects the key at that same index in offerKeys.
     */
    ArrayList<String> offerNames = new ArrayList<>(AuthHolder.offerLabels.values());
    ArrayList<String> offerKeys = new ArrayList<>(AuthHolder.offerLabels.keySet());
    /**
     * Stays empty until the spinner reports a selection; while it is empty no offer is sent.
     */
    String offerFormula = "";
    private String shopCode;
    /**
     * Ids handed to watchFields together with the add button's id; brand, type, description, CGST,
     * SGST and the offer value are not among them.
     */
    int requiredFieldIds[] = new int[]{R.id.category_name, R.id.price, R.id.stock_price, R.id.whole_sale_price, R.id.hsn, R.id.igst, R.id.add_cess};

    // IGST is capped at 30 and split into equal CGST and SGST, as in AddStockActivity.
    private final TextWatcher igstWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Clearing IGST leaves CGST and SGST as they were.
            if (charSequence.toString().isEmpty()) {
                return;
            }
            float value = 0;
            try {
                value = Float.parseFloat(charSequence.toString());
                // Example: IGST 18 gives 9.0 to each half. IGST 40 is set back to "30.0"; that
                // setText runs this watcher again, which writes 15.0 to both halves, and the outer
                // call then writes 15.0 again.
                if (value > 30) {
                    value = 30;
                    igstField.setText(String.valueOf(value));
                }
                value = value / 2;
            } catch (NumberFormatException e) {

            }
            // Text that is no number, such as a lone ".", throws before value is assigned, so both
            // halves show 0.0.
            cgstField.setText(String.valueOf(value));
            sgstField.setText(String.valueOf(value));
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopCode = new SessionCache().getSavedUser(getApplicationContext()).getPhone();
        setContentView(R.layout.activity_add_category);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        nameField = findViewById(R.id.category_name);
        brandField = findViewById(R.id.category_brand);
        categoryField = findViewById(R.id.category_type);
        descriptionField = findViewById(R.id.category_description);
        priceField = findViewById(R.id.price);
        stockPriceField = findViewById(R.id.stock_price);
        wholeSalePriceField = findViewById(R.id.whole_sale_price);
        hsnField = findViewById(R.id.hsn);
        igstField = findViewById(R.id.igst);
        cgstField = findViewById(R.id.cgst);
        sgstField = findViewById(R.id.sgst);
        addCessField = findViewById(R.id.add_cess);
        offerValueField = findViewById(R.id.offer_value);
        igstField.addTextChangedListener(igstWatcher);

        ArrayAdapter<Object> offerAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item, offerNames.toArray());
        offerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner offerSpinner = findViewById(R.id.offer_list);
        offerSpinner.setAdapter(offerAdapter);
        offerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Picks the formula key at the same index as the label shown, so the request
                // carries the key, not the label.
                offerFormula = offerKeys.get(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button addButton = findViewById(R.id.add_category);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null request means a toast or error has already been shown, so nothing is
                // sent.
                String request = buildCategoryRequest();
                if (request != null)
                    sendRequest(1, "https://shopserver.example:8443/shopserver/categorycode/add", "SERVICE_ADD_CATEGORY", request);
            }
        });
        watchFields(this, requiredFieldIds, R.id.add_category);
    }

    /** The request body, or null when a price, tax or offer is refused (a toast tells why). */
    private String buildCategoryRequest() {
        try {
            // Each required field is parsed here; an empty or non-numeric entry throws
            // NumberFormatException, which ends in the generic error and a null result. CGST and
            // SGST are read as the watcher left them.
            float price = Float.parseFloat(priceField.getText().toString().trim());
            float stockPrice = Float.parseFloat(stockPriceField.getText().toString().trim());
            float wholeSalePrice = Float.parseFloat(wholeSalePriceField.getText().toString().trim());
            int hsn = Integer.parseInt(hsnField.getText().toString().trim());
            float igst = Float.parseFloat(igstField.getText().toString().trim());
            float cgst = Float.parseFloat(cgstField.getText().toString().trim());
            float sgst = Float.parseFloat(sgstField.getText().toString().trim());
            float addCess = Float.parseFloat(addCessField.getText().toString().trim());

            String offer = "";
            String offerValueText = offerValueField.getText().toString().trim();
            // An offer is the entered value followed by the chosen formula key. No formula, no
            // value, or a value of 0 gives an empty offer; a non-numeric value throws into the
            // catch below.
            if (!offerFormula.isEmpty() && !offerValueText.isEmpty() && Float.parseFloat(offerValueText) != 0)
                offer = offerValueText + offerFormula;
            PriceFormatter formatter = new PriceFormatter();
            float offerPrice = 0, offerValue = 0;
            // Without an offer, offer price and offer value reach validatePrices as 0.
            if (!offer.isEmpty()) {
                offerValue = formatter.getOfferValue(offer);
                offerPrice = formatter.getOfferPrice(offer, price);
            }
            // An empty message means the prices passed; any other text is shown as the reason and
            // nothing is sent.
            String errorMessage = formatter.validatePrices(this, stockPrice, price, wholeSalePrice, offerPrice, offerValue, cgst, sgst, addCess);
            if (!errorMessage.isEmpty()) {
                showToast(errorMessage);
                return null;
            }

            JSONObject category = new JSONObject();
            // Text fields are sent trimmed and numbers as parsed; itemCatOfferFormula is empty
            // when no offer was made.
            category.put("itemCatName", nameField.getText().toString().trim())
                    .put("itemBrand", brandField.getText().toString().trim())
                    .put("itemCategory", categoryField.getText().toString().trim())
                    .put("itemCatDescription", descriptionField.getText().toString().trim())
                    .put("itemCatPrice", price).put("stockPrice", stockPrice).put("wholeSalePrice", wholeSalePrice)
                    .put("hsn", hsn).put("igst", igst).put("cgst", cgst).put("sgst", sgst).put("addCess", addCess)
                    .put("itemCatOfferFormula", offer).put("merchantId", shopCode);
            return category.toString();
        } catch (NumberFormatException | JSONException e) {
            showGenericError(null);
            return null;
        }
    }

    @Override
    public void onRequestSuccess(String requestId, String response) {
        setProgressVisible(false);
        if ("SERVICE_ADD_CATEGORY".equals(requestId)) {
            try {
                // Only responseCode "630" counts as added, and then the screen closes; any other
                // code keeps the form open for another try.
                if (new JSONObject(response).optString("responseCode").equals("630")) {
                    showToast(getResources().getString(R.string.category_added));
                    finish();
                } else
                    showToast(getResources().getString(R.string.category_add_failed));
            } catch (JSONException e) {
                // A reply that is not JSON gets the generic error and leaves the screen open.
                showGenericError(null);
            }
        }
    }

    @Override
    public void onRequestError(String requestId, String response) {
        setProgressVisible(false);
        showGenericError(response);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onOtpFlowFailed() {

    }
}
