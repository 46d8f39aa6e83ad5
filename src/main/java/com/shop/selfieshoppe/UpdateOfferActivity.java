/*
 * Lets the shop pick one of the categories returned by the server, or a last entry labelled as
 * applying to all products, and send an offer for it. onCreate reads the shop code from the saved
 * user, hides parts of the shared add-stock layout that offers do not use, and requests the
 * category list. onRequestSuccess fills the parallel itemNames and products lists and the product
 * spinner, then showProductDetails fills the fields for selectedIndex. The offer spinner sets
 * offerSuffix, which buildOfferFormula appends to the typed value. The apply button checks that
 * formula, sends it, and is disabled after a successful reply.
 */
package com.shop.selfieshoppe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.model.StockRecord;
import app.util.AuthHolder;
import app.util.PriceFormatter;
import app.util.SessionCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateOfferActivity extends OtpBaseActivity implements AdapterView.OnItemSelectedListener {
    Spinner catSpinner;
    EditText priceField, stockPriceField, wholeSalePriceField, cgstField, sgstField, offerValueField, addCessField;
    Spinner offerSpinner; // Dropdown for offer types
    private String shopCode;
    /**
     * Index shared by itemNames and products, which are filled in the same order, so one position
     * gives both the label and its record.
     */
    int selectedIndex = 0;
    ArrayList<String> itemNames = new ArrayList<String>();
    /**
     * Both lists come from the same map in its iteration order, so position n in the offer spinner
     * matches offerKeys.get(n).
     */
    ArrayList<String> offerNames = new ArrayList<String>(AuthHolder.offerLabels.values());
    ArrayList<String> offerKeys = new ArrayList<String>(AuthHolder.offerLabels.keySet());
    ArrayList<StockRecord> products = new ArrayList<StockRecord>();
    /**
     * Set only by showProductDetails, so it stays null until the category reply has been handled;
     * the apply handler reads it.
     */
    StockRecord selectedProduct;
    Button applyButton;
    private Activity hostActivity;
    String offerSuffix = ""; // Suffix of the selected offer type

    @Override
    public void onRequestSuccess(String requestId, String response) {
        setProgressVisible (false);
        // requestId is the tag given to sendRequest; the category reply fills the screen, the
        // offer reply only confirms.
        switch (requestId) {
            case "SERVICE_CAT_CODE":
                try {
                    JSONArray list = new JSONArray(response);
                    if(list.length() > 0) {
                        for (int i = 0; i < list.length(); i++) {
                            Long catCode = ((JSONObject) list.get(i)).optLong("itemCatCode");
                            // optLong gives 0 for a missing or unreadable code, so such entries
                            // are skipped and never reach the spinner.
                            if (catCode != 0) {
                                float catPrice = (float) ((JSONObject) list.get(i)).optDouble("itemCatPrice");
                                float stockPrice = (float) ((JSONObject) list.get(i)).optDouble("stockPrice");
                                float wholeSalePrice = (float) ((JSONObject) list.get(i)).optDouble("wholeSalePrice");
                                int hsnCode = ((JSONObject) list.get(i)).optInt("hsn");
                                float igst = (float) ((JSONObject) list.get(i)).optDouble("igst");
                                float cgst = (float) ((JSONObject) list.get(i)).optDouble("cgst");
                                float sgst = (float) ((JSONObject) list.get(i)).optDouble("sgst");
                                float addCess = (float) ((JSONObject) list.get(i)).optDouble("addCess");
                                String offerFormula = ((JSONObject) list.get(i)).optString("itemCatOfferFormula");
                                String catName = ((JSONObject) list.get(i)).optString("itemCatName");
                                String brand = ((JSONObject) list.get(i)).optString("itemBrand");
                                // The brand check ignores case; brand "Fresh" with category "Milk"
                                // shows "Fresh Milk", while a brand of "null" shows just "Milk".
                                String displayName = brand.equalsIgnoreCase("null") ? catName : brand + " " + catName;

                                itemNames.add(displayName);
                                products.add(new StockRecord(catCode, catPrice, stockPrice, wholeSalePrice, offerFormula, catName, brand, "", "", hsnCode, igst, cgst, sgst, addCess));
                            }
                        }

                        // Add default items
                        itemNames.add("Apply offer to all products");
                        // This entry has code 0, which the apply handler treats as the
                        // all-products case that accepts only percentage offers; it is added only
                        // when the reply holds at least one entry.
                        products.add(new StockRecord(0, 0, 0, 0, "", "Select Product Name", "", "", "", 0, 0, 0, 0, 0));

                        ArrayAdapter<Object> objectArrayAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item, itemNames.toArray());
                        objectArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        catSpinner.setAdapter(objectArrayAdapter);

                        // Show stored / default values
                        showProductDetails();
                    }
                } catch (Throwable tx) {
                    // Any failure, including a reply that is not a JSON array, shows a generic
                    // error; entries added before the failure stay in both lists.
                    showGenericError(null);
                }
                break;
            case "SERVICE_APPLY_OFFER":
                showToast("Successfully applied offer to all stock of the selected product");
                // Stays disabled until onItemSelected enables it again when a product is picked.
                applyButton.setEnabled(false);
                break;
        }
    }

    @Override
    public void onRequestError(String requestId, String response) {
        setProgressVisible (false);
        showGenericError(response);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous click listener below can pass the activity as context, since this
        // there is the listener.
        this.hostActivity = this;
        SessionCache cache = new SessionCache();
        // The saved user's phone number serves as the shop code in every request URL here.
        shopCode = cache.getSavedUser(getApplicationContext()).getPhone();
        setContentView(R.layout.activity_add_stock);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The add-stock layout is reused, so its stock-entry sections are hidden.
        findViewById(R.id.add_stock_mode).setVisibility(View.GONE);
        findViewById(R.id.add_stock_actions).setVisibility(View.GONE);
        findViewById(R.id.code_type).setVisibility(View.GONE);
        findViewById(R.id.sequence).setVisibility(View.GONE);
        findViewById(R.id.ordered_section).setVisibility(View.GONE);
        findViewById(R.id.batch_tag).setVisibility(View.GONE);
        priceField = findViewById(R.id.price);
        stockPriceField = findViewById(R.id.stock_price);
        wholeSalePriceField = findViewById(R.id.whole_sale_price);
        addCessField = findViewById(R.id.add_cess);
        cgstField = findViewById(R.id.cgst);
        sgstField = findViewById(R.id.sgst);
        offerValueField = findViewById(R.id.offer_value);

        catSpinner = findViewById(R.id.cat_list);
        catSpinner.setOnItemSelectedListener(this);
        String url = "https://backend.example:8443/shopserver/categorycode/" + shopCode;
        // The reply arrives later through onRequestSuccess; the listener set just above means the
        // adapter set there drives onItemSelected.
        sendRequest(0, url, "SERVICE_CAT_CODE", null);

        // Prices and taxes are shown for reference only; the offer value is the one editable
        // field.
        priceField.setEnabled(false);
        cgstField.setEnabled(false);
        sgstField.setEnabled(false);
        offerValueField.setEnabled(true);

        applyButton = findViewById(R.id.apply_offer);
        applyButton.setVisibility(View.VISIBLE);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty formula means no offer type, no value, a zero value or text that is not
                // a number.
                String offerFormula = buildOfferFormula();
                if (!offerFormula.isEmpty()) {

                    // No price for category
                    float catPrice = 0;

                    // Get price of the product
                    if (selectedProduct.getBarCode() != 0)
                        catPrice = selectedProduct.getPrice();

                    // If using category level, offer should be percentage
                    else if (!offerFormula.contains("_%_OFF")) {
                        // Only formulas containing "_%_OFF" pass for code 0; any other offer type
                        // is refused here before validation.
                        String strMsg = getResources().getString(R.string.invalid_offer_only_percentage_allow);
                        showToast(strMsg);
                        return;
                    }

                    // Check the validity of the offer
                    PriceFormatter formatter = new PriceFormatter();
                    String errorMsg = formatter.validateOffer(hostActivity, catPrice, offerFormula);
                    // validateOffer returns an empty string when it finds no problem; otherwise
                    // its message is shown and nothing is sent.
                    if (!errorMsg.isEmpty()) {
                        showToast(errorMsg);
                        return;
                    }

                    try {
                        // Fire request to apply the offer
                        String url = "https://backend.example:8443/shopserver/product/offer/" + shopCode + "/" + selectedProduct.getBarCode() + "/" + URLEncoder.encode(offerFormula, "UTF-8");
                        sendRequest(0, url, "SERVICE_APPLY_OFFER", null);
                    } catch (UnsupportedEncodingException ex) {
                        // UTF-8 is a charset every Java runtime supports, so this branch is not
                        // reached in practice.
                        showGenericError(null);
                    }
                } else
                    showToast("Please enter a valid offer formula!");
            }
        });

        // Bind the dropdown for offer types
        ArrayAdapter<Object> objectArrayAdapterOffer = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item, offerNames.toArray());
        objectArrayAdapterOffer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        offerSpinner = findViewById(R.id.offer_list);
        offerSpinner.setAdapter(objectArrayAdapterOffer);
        offerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getItemAtPosition(position) != null) {
                    // Bind the offer suffix
                    offerSuffix = offerKeys.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

    }

    @Override
    public void onOtpFlowFailed() {

    }

    /**
     * Returns the trimmed value followed by offerSuffix, for example "10.50" plus the suffix;
     * returns "" when the suffix or value is empty, the value is zero such as "0" or "0.0", or it
     * does not parse.
     */
    private String buildOfferFormula() {
        // Build the offer formula
        if (!offerSuffix.isEmpty()) {
            EditText offerValueField = findViewById(R.id.offer_value);
            String offerValue = offerValueField.getText().toString().trim();
            if (!offerValue.isEmpty()) {
                // A value that is no number, such as a lone "." or "-", gives no formula either.
                try {
                    // Parsing only rejects zero; the text itself, not the parsed float, goes into
                    // the formula, so "10.50" stays "10.50".
                    if (Float.parseFloat(offerValue) != 0)
                        return offerValue + offerSuffix;
                } catch (NumberFormatException e) {
                    return "";
                }
            }
        }
        return "";
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        showProductDetails();
        // Re-enables the button a successful apply turned off.
        applyButton.setEnabled(true);
    }

    private void showProductDetails() {
        selectedProduct = products.get(selectedIndex);
        // The batch tag is read as a stored offer: the text before the first "_" is the value and
        // the rest from that underscore is the offer key.
        String offer = selectedProduct.getBatchTag();
        if (offer.isEmpty() || offer == null || offer.equals("null")) {
            // Empty or "null" tags show an offer value of 0 and leave the offer spinner as it is.
            offerValueField.setText("0");
        }
        else {
            String offArr[] = offer.split("_");
            offerValueField.setText(String.valueOf(offArr[0]));
            // For "15_A_B" the field shows "15" and "_A_B", with its leading underscore kept, is
            // looked up as-is in offerKeys.
            offer = offer.substring(offer.indexOf("_"));
            Spinner sp = findViewById(R.id.offer_list);
            int offerIdx = offerKeys.indexOf(offer);
            sp.setSelection(offerIdx);
        }
        priceField.setText(String.valueOf(selectedProduct.getPrice()));
        stockPriceField.setText(String.valueOf(selectedProduct.getStockPrice()));
        wholeSalePriceField.setText(String.valueOf(selectedProduct.getWholeSalePrice()));
        cgstField.setText(String.valueOf(selectedProduct.getDiscount()));
        sgstField.setText(String.valueOf(selectedProduct.getCgst()));
        addCessField.setText(String.valueOf(selectedProduct.getSgst()));
        // The details section becomes visible after the first record has filled it.
        findViewById(R.id.product_details).setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        return;
    }
}
