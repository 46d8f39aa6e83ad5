/*
 * Lets a merchant pick a catalog product, adjust its prices, offer and tax values, and build a
 * list of stock items keyed by barcode, then send that list to the server. The category spinner is
 * filled from the "SERVICE_CAT_CODE" reply, and choosing an entry copies its stored values into
 * the inputs through showSelectedProduct. Items reach stockItems in one of two ways. Camera scans
 * with request code 3 are handled in onActivityResult. Otherwise, the add-items button expands a
 * first barcode and a quantity, using the mode held in sequenceMode. The list is cached through
 * SessionCache on pause and restored on resume when empty. The save reply marks each item SUCCESS
 * or FAILED, and then the list and cache are cleared.
 */
package com.shop.selfieshoppe;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.shop.adapter.StockListAdapter;
import app.model.Merchant;
import app.model.ProductItem;
import app.model.StockRecord;
import com.google.android.gms.vision.barcode.Barcode;
import app.util.AuthHolder;
import app.util.PriceFormatter;
import app.util.SessionCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens to the category spinner itself; spinner position 0 is treated as "no product chosen" by
 * showSelectedProduct.
 */
public class AddStockActivity extends OtpBaseActivity implements AdapterView.OnItemSelectedListener {

    Spinner categorySpinner;

    Button scanStockButton, saveStockButton, doneStockButton, addMoreStockButton, addItemsButton, scanFirstBarcodeButton;
    EditText catNameField, priceField, stockPriceField, wholeSalePriceField, offerValueField,
            firstBarcodeField, lastBarcodeField, catQuantityField, addCessField;
    EditText batchTagField, hsnField, cgstField, sgstField, igstField;
    /**
     * Caps IGST at 30 and writes half of it into both the CGST and SGST fields. Typing 18 shows
     * 9.0 in each. Typing 40 rewrites IGST to 30.0 and shows 15.0 in each. Text that is no number,
     * such as a lone ".", leaves value at 0, so both halves show 0.0.
     */
    private final TextWatcher igstWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Clearing IGST returns here, so CGST and SGST keep whatever they last held.
            if (charSequence.toString().isEmpty()) {
                return;
            }
            float value=0;
            try {
                value = Float.parseFloat(charSequence.toString());
                if(value >30){
                    value = 30;
                    TextView igstField = AddStockActivity.this.findViewById(R.id.igst);
                    // This setText re-enters the watcher with "30.0", which is not above the cap,
                    // so the nested call just writes 15.0 and the recursion ends after one level.
                    igstField.setText(String.valueOf(value));
                }
                value = value / 2;
            } catch (NumberFormatException e) {

            }
            TextView halfField = AddStockActivity.this.findViewById(R.id.cgst);
            halfField.setText(String.valueOf(value));
            halfField = AddStockActivity.this.findViewById(R.id.sgst);
            halfField.setText(String.valueOf(value));
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    TextView scannedItemCountView;
    int selectedIndex = 0;
    ArrayList<StockRecord> categoryItems = new ArrayList<>();
    ArrayList<String> categoryLabels = new ArrayList<>();

    private String shopId;
    /**
     * In sequential mode, derives the last barcode of a range from the first barcode and the item
     * count. For example, first 1000 with quantity 5 gives 1000 + 5 - 1 = 1004. A quantity typed
     * before any first barcode is wiped out. When the quantity is cleared, the last barcode is
     * cleared too.
     */
    private final TextWatcher quantityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String firstBarcode = firstBarcodeField.getText().toString();
            if (firstBarcode.isEmpty()) {
                // suppressWatchers is true only while the activity resets fields itself, so those
                // resets do not raise this toast.
                if (!suppressWatchers)
                    showToast("Please enter First barcode!");
                // The watcher detaches itself around setText so that clearing the field does not
                // call it again.
                catQuantityField.removeTextChangedListener(this);
                catQuantityField.setText("");
                catQuantityField.addTextChangedListener(this);
            } else if (!charSequence.toString().isEmpty()) {
                if (sequenceMode.equalsIgnoreCase(getResources().getString(R.string.sequential)))
                    try {
                        // Both this parse and Long.parseLong on the first barcode can throw
                        // NumberFormatException, and both land in the same catch.
                        int itemCount = Integer.parseInt(charSequence.toString());
                        lastBarcodeField.setText(String.valueOf(itemCount - 1 + Long.parseLong(firstBarcode)));
                    } catch (NumberFormatException nfe) {
                        showGenericError(null);
                    }
            } else
                lastBarcodeField.setText("");
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * offerNames and offerKeys come from the values and keys of the same map; the offer spinner
     * relies on position i naming the same entry in both lists.
     */
    ArrayList<String> offerNames = new ArrayList<>(AuthHolder.offerLabels.values());
    ArrayList<String> offerKeys = new ArrayList<>(AuthHolder.offerLabels.keySet());
    /**
     * Holds the label text of the checked sequence radio button; it is compared against string
     * resources, so the labels and resources must match.
     */
    private String sequenceMode;

    StockRecord selectedProduct;
    /**
     * Key of the chosen offer from offerKeys; empty until the offer spinner reports a selection,
     * and buildOfferText gives no offer while it stays empty.
     */
    String offerFormula = "";

    /**
     * Ids passed to watchFields with the add-items button in the sequential and constant modes.
     * They include the barcode range fields.
     */
    int orderedFieldIds[] = new int[]{R.id.price, R.id.stock_price, R.id.whole_sale_price, R.id.cgst, R.id.sgst, R.id.add_cess, R.id.first_barcode, R.id.last_barcode, R.id.cat_quantity};
    /**
     * The same price and tax ids without the barcode range, passed to watchFields with the scan
     * button in unordered mode.
     */
    int unorderedFieldIds[] = new int[]{R.id.price, R.id.stock_price, R.id.whole_sale_price, R.id.cgst, R.id.sgst, R.id.add_cess};
    int[] activeFieldIds;
    Spinner offerSpinner;
    public ArrayList<ProductItem> stockItems;
    /**
     * Counts repeated scans of an item that is already in the list; reset after the second one.
     */
    private int duplicateAttempts = 0;
    /**
     * Set to true around programmatic clears of the barcode and quantity fields so that
     * quantityWatcher stays silent.
     */
    private boolean suppressWatchers = false;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only records the position; showSelectedProduct decides whether it names a product.
        selectedIndex = position;
        showSelectedProduct();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onPause() {
        // Caching the list here keeps scanned items if the activity is left before saving;
        // onResume reads them back.
        super.onPause();
        if(stockItems!=null){
            new SessionCache().saveStockList(getApplicationContext(),stockItems);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request 103 is the camera permission. When it is granted, the code-3 scan loop starts.
        // When it is refused, error feedback plays and the same prompt goes back through
        // checkCameraAndScan.
        switch (requestCode) {
            case 103: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScan(3, "com.shop.selfieshoppe.AddStockActivity", "Scan barcode of " + catNameField.getText() + ". Once done, press 'Finish' button to select different product to enroll.", null);
                } else {
                    playErrorFeedback();
                    checkCameraAndScan(3, "com.shop.selfieshoppe.AddStockActivity", "Scan barcode of " + catNameField.getText() + ". Once done, press 'Finish' button to select different product to enroll.", null);
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores only when the list is empty, so items added in this session are never replaced
        // by the cache. onCreate always starts with an empty list, so the first resume after
        // creation checks the cache.
        if (stockItems.size() == 0) {
            ArrayList<ProductItem> itemsFromCache = new SessionCache().getStockList(getApplicationContext());
            if (itemsFromCache != null && itemsFromCache.size() > 0) {
                stockItems = itemsFromCache;
                updateScannedCount();
                Toast.makeText(getApplicationContext(), "Previous unsaved Stock Added to list", Toast.LENGTH_LONG).show();
                showReviewView();
            }
        }
    }

    public void updateScannedCount() {
        if (stockItems == null || stockItems.size() == 0)
            scannedItemCountView.setText("0");
        else
            scannedItemCountView.setText(String.valueOf(stockItems.size()));
    }

    /**
     * Linear scan that compares numerically, so "00123" and "123" count as the same barcode.
     * Double.parseDouble throws on text that is no number, and callers pass digit strings or
     * Long.toString output.
     */
    private boolean containsBarcode(String barcode) {
        boolean isContaining = false;
        if (stockItems != null && stockItems.size() > 0)
            for (int i = 0; i < stockItems.size(); i++)
                if (stockItems.get(i).getBarCodeValue() == Double.parseDouble(barcode))
                    isContaining = true;
        return isContaining;
    }

    /**
     * Clears both the cached copy and the in-memory list; stockItems becomes a new object, so
     * earlier references keep the old items.
     */
    private void resetStockList() {

        new SessionCache().clearStockList(getApplicationContext());
        stockItems = new ArrayList<>();
    }

    /**
     * Joins the offer value and the formula key, for example "10" followed by the chosen key.
     * showSelectedProduct reads stored offers back by splitting at the first underscore.
     */
    private String buildOfferText() {
        if (!offerFormula.isEmpty()) {
            String offerValue = ((EditText) findViewById(R.id.offer_value)).getText().toString().trim();
            // A blank or zero offer value gives no offer, even when a formula is chosen, and so
            // does one that is no number, such as a lone "." or "-".
            try {
                if (!offerValue.isEmpty() && Float.parseFloat(offerValue) != 0)
                    return offerValue + offerFormula;
            } catch (NumberFormatException e) {
                return "";
            }
        }
        return "";
    }

    /**
     * When the list has emptied, leaves the review screen and returns to the scan screen.
     */
    private void updateListVisibility() {
        if (stockItems != null && stockItems.size() > 0) {
            findViewById(R.id.stock_list_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.enroll_review_view).setVisibility(View.GONE);
            findViewById(R.id.enroll_scan_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the catalog values of the spinner's product into the inputs. Position 0 instead hides
     * the inputs and disables both add paths. The radio handler for default mode also calls this
     * to undo custom edits.
     */
    private void showSelectedProduct() {
        View inputsView = findViewById(R.id.product_details);
        if (selectedIndex > 0) {
            selectedProduct = categoryItems.get(selectedIndex);
            catNameField.setText(selectedProduct.getItemName());
            String offer = selectedProduct.getBatchTag();
            // A blank stored offer, or the text "null", shows an offer value of 0 and leaves the
            // offer spinner as it is.
            if (offer.isEmpty() || offer.equals("null")) offerValueField.setText("0");
            else {
                String[] offerParts = offer.split("_");
                offerValueField.setText(offerParts[0]);
                // The substring keeps the underscore, so the key looked up in offerKeys starts
                // with "_". For example, "5_k" gives value "5" and key "_k".
                offer = offer.substring(offer.indexOf("_"));
                Spinner offerSpinner = findViewById(R.id.offer_list);
                offerSpinner.setSelection(offerKeys.indexOf(offer));
            }
            priceField.setText(String.valueOf(selectedProduct.getPrice()));
            stockPriceField.setText(String.valueOf(selectedProduct.getStockPrice()));
            wholeSalePriceField.setText(String.valueOf(selectedProduct.getWholeSalePrice()));
            priceField.setText(String.valueOf(selectedProduct.getPrice()));
            hsnField.setText(String.valueOf(selectedProduct.getQuantity()));

            igstField.setText(String.valueOf(selectedProduct.getIgst()));
            cgstField.setText(String.valueOf(selectedProduct.getDiscount()));
            sgstField.setText(String.valueOf(selectedProduct.getCgst()));
            addCessField.setText(String.valueOf(selectedProduct.getSgst()));
            scanStockButton.setEnabled(true);
            inputsView.setVisibility(View.VISIBLE);

        } else {
            scanStockButton.setEnabled(false);
            addItemsButton.setEnabled(false);
            inputsView.setVisibility(View.GONE);
        }

    }

    /**
     * Rebinds the list on each switch so that the review screen shows the current contents of
     * stockItems.
     */
    private void showReviewView() {
        findViewById(R.id.enroll_scan_view).setVisibility(View.GONE);
        findViewById(R.id.enroll_review_view).setVisibility(View.VISIBLE);
        bindStockListView();
    }

    /**
     * Only the offer, price, IGST and cess inputs are toggled; CGST and SGST follow IGST through
     * igstWatcher.
     */
    private void setInputsEnabled(boolean enabled) {
        offerSpinner.setEnabled(enabled);
        offerValueField.setEnabled(enabled);
        priceField.setEnabled(enabled);
        stockPriceField.setEnabled(enabled);
        wholeSalePriceField.setEnabled(enabled);
        igstField.setEnabled(enabled);
        addCessField.setEnabled(enabled);
    }

    /**
     * Builds a new adapter over the current stockItems object. The observer keeps the count and
     * screen visibility in step whenever the adapter reports a change.
     */
    private void bindStockListView() {
        ListView stockListView = findViewById(R.id.stock_list_view);
        StockListAdapter stockListAdapter = new StockListAdapter(AddStockActivity.this, stockItems, getResources(), false);
        stockListView.setAdapter(stockListAdapter);

        stockListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateListVisibility();
                updateScannedCount();
            }
        });
    }

    private void refreshAfterChange() {
        updateScannedCount();
        playSuccessTone();
    }

    /**
     * Reads and validates the price and tax inputs, then returns a template item whose barcode and
     * quantity are 0. Every price and tax field must hold a number before this is called. When
     * PriceFormatter.validatePrices returns a message, that message is toasted and null comes
     * back. Callers then copy the template's values into items that carry real barcodes.
     */
    private ProductItem buildStockItemFromFields() {
        float stockPrice, price, wholeSalePrice;
        float cgst, sgst, igst, addCess;
        int hsn;

        stockPrice = Float.parseFloat(stockPriceField.getText().toString().trim());
        price = Float.parseFloat(priceField.getText().toString().trim());
        wholeSalePrice = Float.parseFloat(wholeSalePriceField.getText().toString().trim());
        hsn = Integer.parseInt(hsnField.getText().toString().trim());
        igst = Float.parseFloat(igstField.getText().toString().trim());
        cgst = Float.parseFloat(cgstField.getText().toString().trim());
        sgst = Float.parseFloat(sgstField.getText().toString().trim());
        addCess = Float.parseFloat(addCessField.getText().toString().trim());
        String offer = buildOfferText();

        String batchTag = batchTagField.getText().toString().trim();
        float offerPrice = 0, offerValue = 0;
        // With no offer, both the offer value and the offer price stay 0 for validation.
        if (!offer.isEmpty()) {
            offerValue = new PriceFormatter().getOfferValue(offer);
            offerPrice = new PriceFormatter().getOfferPrice(offer, price);
        }

        String errorMessage = new PriceFormatter().validatePrices(activity, stockPrice, price, wholeSalePrice, offerPrice, offerValue, cgst, sgst, addCess);

        if (!errorMessage.isEmpty()) {
            showToast(errorMessage);
            return null;
        }

        // The template takes its name, brand, category and barcode from selectedProduct, so a
        // product must be selected first.
        return new ProductItem(0L, selectedProduct.getItemName(), selectedProduct.getBrand(), selectedProduct.getCategory(),
                price, stockPrice, wholeSalePrice, 0, offer,
                selectedProduct.getBarCode(), hsn, igst, cgst, sgst, addCess, batchTag);

    }

    @Override
    public void onRequestError(String tag, String errorResponse) {
        setProgressVisible(false);
        showGenericError(errorResponse);
    }

    /**
     * Dispatches on the tag given to sendRequest. The progress indicator is hidden first for both
     * tags.
     */
    @Override
    public void onRequestSuccess(String tag, String response) {
        setProgressVisible(false);
        switch (tag) {
            case "SERVICE_CAT_CODE" :
                try {
                    JSONArray catArray = new JSONArray(response);
                    if (catArray.length() > 0) {
                        StockRecord item;
                        for (int i = 0; i < catArray.length(); i++) {
                            // The optX reads give defaults for missing keys: "" for strings, NaN
                            // for optDouble and 0 for optInt. A missing itemCatCode makes
                            // Long.parseLong throw, which falls into the catch below.
                            String itemCatCode = ((JSONObject)catArray.get(i)).optString("itemCatCode");
                            float itemCatPrice = (float) ((JSONObject)catArray.get(i)).optDouble("itemCatPrice");
                            float itemCatStockPrice = (float) ((JSONObject)catArray.get(i)).optDouble("stockPrice");
                            float itemCatWholeSalePrice = (float) ((JSONObject)catArray.get(i)).optDouble("wholeSalePrice");
                            int hsn = ((JSONObject)catArray.get(i)).optInt("hsn");
                            float igst = (float) ((JSONObject)catArray.get(i)).optDouble("igst");
                            float cgst = (float) ((JSONObject)catArray.get(i)).optDouble("cgst");
                            float sgst = (float) ((JSONObject)catArray.get(i)).optDouble("sgst");
                            float addCess = (float) ((JSONObject)catArray.get(i)).optDouble("addCess");
                            String offerConfig =((JSONObject)catArray.get(i)).optString("itemCatOfferFormula");
                            String itemCatName = ((JSONObject)catArray.get(i)).optString("itemCatName");
                            String itemBrand = ((JSONObject)catArray.get(i)).optString("itemBrand");
                            String itemDescription = ((JSONObject)catArray.get(i)).optString("itemCatDescription");
                            String itemCategory = ((JSONObject)catArray.get(i)).optString("itemCategory");

                            String catName;
                            // A brand that reads "null" gives a label of just the name; otherwise
                            // the label is "Brand Name".
                            if(itemBrand.equalsIgnoreCase("null")){
                                catName = itemCatName;
                            }else{
                                catName = itemBrand + " " + itemCatName;
                            }
                            // Labels and records are appended together, so a spinner position
                            // indexes categoryItems directly.
                            categoryLabels.add(catName);
                            item = new StockRecord(Long.parseLong(itemCatCode), itemCatPrice,itemCatStockPrice,itemCatWholeSalePrice, offerConfig,itemCatName, itemBrand, itemCategory, itemDescription, hsn, igst, cgst, sgst, addCess);

                            categoryItems.add(item);
                        }
                        ArrayAdapter<Object> categoryAdapter = new ArrayAdapter<Object>(this,
                                android.R.layout.simple_spinner_item,
                                categoryLabels.toArray());

                        categoryAdapter.setDropDownViewResource(
                                android.R.layout.simple_spinner_dropdown_item);
                        categorySpinner.setAdapter(categoryAdapter);
                    }
                }catch(Throwable t){
                    showGenericError(null);
                }
                break;
            // A reply entry counts as stored only when its responseCode is 630. Each listed item
            // is then marked SUCCESS or FAILED in its itemCatCode field. For example, with 5 items
            // and 3 codes of 630, the screen shows 3 succeeded and 2 failed.
            case "SERVICE_ADD_STOCK":
                try {
                    ArrayList<Long> itemIds = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(response);
                    Long barCode;
                    for (int i=0; i<jsonArray.length(); i++) {
                         barCode = ((JSONObject)jsonArray.get(i)).getLong("barCode");
                            if(((JSONObject)jsonArray.get(i)).getInt("responseCode") == 630){
                                itemIds.add(barCode);
                            }
                    }
                   for(int i=0; i < stockItems.size(); i++){
                       if(itemIds.contains(stockItems.get(i).getBarCodeValue())){
                           stockItems.get(i).setItemCatCode("SUCCESS");
                       }else{
                           stockItems.get(i).setItemCatCode("FAILED");
                       }
                   }
                    // Hides save and add-more, so the finished list can only be reviewed, not
                    // resent.
                    saveStockButton.setVisibility(View.GONE);
                    addMoreStockButton.setVisibility(View.GONE);
                    findViewById(R.id.status_bar).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.success_count)).setText(String.valueOf(itemIds.size()));
                    ((TextView)findViewById(R.id.failed_count)).setText(String.valueOf(stockItems.size() - itemIds.size()));
                    // Binding comes before resetStockList, so the adapter holds the marked list.
                    // The reset then points stockItems at a new, empty list and clears the cache.
                    bindStockListView();
                    resetStockList();
                } catch (Throwable t) {
                    showGenericError(null);
                }
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String message;
        scanStockButton.setEnabled(true);
        if (resultCode == RESULT_OK) {
            Barcode scanResult = data.getParcelableExtra("barcode");
            String contents = scanResult.rawValue;

            // Scan loop. Each accepted code becomes one item with quantity 1, built from the
            // current fields. Then the next scan starts right away, and the loop runs until the
            // scanner returns something other than RESULT_OK.
            if (requestCode == 3) {
                if (!TextUtils.isDigitsOnly(contents)) {
                    showGenericError(null);
                    return;
                }

                // The first repeat of a listed code rescans with a warning. The second repeat in a
                // row stops the loop and resets the count to 0.
                if (containsBarcode(contents)) {
                    duplicateAttempts++;
                    playErrorFeedback();
                    if (duplicateAttempts < 2)
                        startScan(3, "com.shop.selfieshoppe.AddStockActivity", "This item is already in the list. Please scan next product.", contents);
                    else
                        duplicateAttempts = 0;
                } else {
                    // This reads the input fields again rather than using
                    // buildStockItemFromFields, so edits made between scans apply to later items.
                    ProductItem item = new ProductItem(Long.parseLong(contents), selectedProduct.getItemName(), selectedProduct.getBrand(), selectedProduct.getCategory(),
                            Float.parseFloat(priceField.getText().toString().trim()), Float.parseFloat(stockPriceField.getText().toString().trim()), Float.parseFloat(wholeSalePriceField.getText().toString().trim()),
                            1, buildOfferText(), selectedProduct.getBarCode(), Integer.parseInt(hsnField.getText().toString().trim()),
                            Float.parseFloat(igstField.getText().toString().trim()), Float.parseFloat(cgstField.getText().toString().trim()), Float.parseFloat(sgstField.getText().toString().trim()),
                            Float.parseFloat(addCessField.getText().toString().trim()), batchTagField.getText().toString().trim());

                    stockItems.add(item);
                    // a new item ends the run of repeats
                    duplicateAttempts = 0;

                    refreshAfterChange();
                    playSuccessTone();

                    message = "Scan barcode of " + catNameField.getText() + ". Once done, press 'Finish' button to select different product to enroll.";

                    startScan(3, "com.shop.selfieshoppe.AddStockActivity", message, contents);
                }
            } else if (requestCode == 6) {
                // Request code 6 only fills the first-barcode field. Nothing is added to the list.
                // Like the stock scans, only all-digit codes are accepted, as they are parsed as a
                // long barcode.
                if (!TextUtils.isDigitsOnly(contents)) {
                    showGenericError(null);
                    return;
                }
                firstBarcodeField.setText(contents);
                playSuccessTone();
            }

        }
    }

    @Override
    public void onOtpFlowFailed() {
        scanStockButton.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This phone-based id is a first value only; it is replaced by the merchant id below, or
        // the activity finishes when there is no saved merchant.
        shopId = new SessionCache().getSavedUser(getApplicationContext()).getPhone();
        Merchant merchant = new SessionCache().getSavedMerchant(getApplicationContext(), false);
        if (merchant == null) {
            showGenericError(null);
            finish();
            return;
        } else shopId = merchant.getMerchantId();
        setContentView(R.layout.activity_add_stock);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

        // Only HYBRID merchants see the code-type choice. RFID merchants lose the "constant"
        // sequence option.
        if(!merchant.getCodeType().equalsIgnoreCase("HYBRID")){
            findViewById(R.id.code_type).setVisibility(View.GONE);
        }

        if(merchant.getCodeType().equalsIgnoreCase("RFID")){
            findViewById(R.id.constant).setVisibility(View.GONE);
        }

        stockItems = new ArrayList<>();
        // The category list is requested once per creation; the reply fills categorySpinner in
        // onRequestSuccess.
        sendRequest(0, "https://shopserver.example:8443/shopserver/categorycode/" + shopId, "SERVICE_CAT_CODE", null);

        catNameField = findViewById(R.id.cat_name);
        priceField = findViewById(R.id.price);
        stockPriceField = findViewById(R.id.stock_price);
        wholeSalePriceField = findViewById(R.id.whole_sale_price);
        addCessField = findViewById(R.id.add_cess);

        hsnField = findViewById(R.id.hsn);
        igstField  = findViewById(R.id.igst);
        igstField.addTextChangedListener(igstWatcher);


        cgstField  = findViewById(R.id.cgst);
        sgstField  = findViewById(R.id.sgst);

        offerValueField = findViewById(R.id.offer_value);

        categorySpinner = findViewById(R.id.cat_list);
        scannedItemCountView = findViewById(R.id.scanned_item_count);
        categorySpinner.setOnItemSelectedListener(this);



        firstBarcodeField = findViewById(R.id.first_barcode);
        lastBarcodeField = findViewById(R.id.last_barcode);
        catQuantityField = findViewById(R.id.cat_quantity);
        catQuantityField.addTextChangedListener(quantityWatcher);

        batchTagField = findViewById(R.id.batch_tag);

        scanStockButton = findViewById(R.id.scan_stock);
        // The button disables itself to block repeated taps. It is enabled again on a validation
        // failure, on any scan result, or in onOtpFlowFailed.
        scanStockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                    ProductItem item = buildStockItemFromFields();
                    if (item == null) {
                        view.setEnabled(true);
                        return;
                    }
                    String message = "Scan all barcodes of " + catNameField.getText() + ".\nOnce done, press 'Finish' button.";
                    requestScan(3, "com.shop.selfieshoppe.AddStockActivity", message, null);
            }
        });

        doneStockButton = findViewById(R.id.done_stock);
        // activity must be set before watchFields and buildStockItemFromFields use it; both run
        // only after this line.
        activity = this;
        doneStockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The review screen opens only when at least one item is listed.
                if (stockItems.size() > 0) {
                    showReviewView();
                } else {
                    showToast(getResources().getString(R.string.add_items_to_stock));
                }
            }
        });

        addMoreStockButton = findViewById(R.id.add_more_stock);
        addMoreStockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.enroll_review_view).setVisibility(View.GONE);
                findViewById(R.id.enroll_scan_view).setVisibility(View.VISIBLE);
                updateScannedCount();
            }
        });

        addItemsButton = findViewById(R.id.add_items);
        // Expands a first barcode and a quantity into list entries. In the mode labelled by
        // R.string.same, one entry carries the whole quantity. In the other modes, each
        // consecutive barcode gets its own entry and listed ones are skipped. For example, first
        // 1000 with quantity 3 while 1001 is listed adds 1000 and 1002 and reports "Added 2/3
        // items. Skipped 1 duplicates."
        addItemsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A product with barcode 0 counts as not selected, the same as no selection at
                // all.
                if (selectedProduct == null || selectedProduct.getBarCode() == 0) {
                    showToast(getResources().getString(R.string.select_product));
                    return;
                }

                String firstBarcode = ((EditText) findViewById(R.id.first_barcode)).getText().toString();
                String strQuantity = ((EditText) findViewById(R.id.cat_quantity)).getText().toString();
                if (firstBarcode.equalsIgnoreCase("") || strQuantity.equalsIgnoreCase("")) {
                    showToast(getResources().getString(R.string.add_barcode_quantity));
                    return;
                }

                ProductItem item = buildStockItemFromFields();
                if (item == null) return;

                long barcode = Long.parseLong(firstBarcode);
                ProductItem barcodeProduct;
                int quantity = Integer.parseInt(strQuantity), totalCount = 0;
                if (sequenceMode.equalsIgnoreCase(getResources().getString(R.string.same))) {
                    if (!containsBarcode(Long.toString(barcode))) {
                        barcodeProduct = new ProductItem(barcode, selectedProduct.getItemName(), selectedProduct.getBrand(), selectedProduct.getCategory(),
                                item.getPrice(), item.getStockPrice(), item.getWholeSalePrice(), quantity, item.getOfferFormula(), selectedProduct.getBarCode(), item.getPackSize(), item.getIgst(), item.getCgst(), item.getSgst(), item.getAddCess(), item.getBatchTag());
                        stockItems.add(barcodeProduct);
                        totalCount = quantity;
                    } else {
                        // When the barcode is already listed, the quantity is added to each entry
                        // whose getBarCode equals it, and totalCount stays 0.
                        for (int k = 0; k < stockItems.size(); k++) {
                            if (stockItems.get(k).getBarCode() == barcode) {
                                int alreadyStockQuantity = stockItems.get(k).getQuantity();
                                stockItems.get(k).setQuantity(alreadyStockQuantity + quantity);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < quantity; i++) {

                        if (!containsBarcode(Long.toString(barcode + i))) {
                            barcodeProduct = new ProductItem(barcode + i, selectedProduct.getItemName(), selectedProduct.getBrand(), selectedProduct.getCategory(),
                                    item.getPrice(), item.getStockPrice(), item.getWholeSalePrice(), 1, item.getOfferFormula(), selectedProduct.getBarCode(), item.getPackSize(), item.getIgst(), item.getCgst(), item.getSgst(), item.getAddCess(), item.getBatchTag());

                            stockItems.add(barcodeProduct);
                            totalCount++;
                        }
                    }
                }

                refreshAfterChange();
                hideKeyboard(AddStockActivity.this.activity);

                String message = "Added " + totalCount + "/" + quantity + " items.";
                if (totalCount != quantity)
                    message += "\n Skipped " + (quantity - totalCount) + " duplicates.";


                showToast(message);

                suppressWatchers = true;
                // The first barcode moves past the range just added; for example, 1000 with
                // quantity 3 becomes 1003, ready for the next batch.
                firstBarcodeField.setText(String.valueOf(barcode + quantity));
                ((EditText) findViewById(R.id.last_barcode)).setText("");
                ((EditText) findViewById(R.id.cat_quantity)).setText("");
                suppressWatchers = false;
            }
        });

        scanFirstBarcodeButton = findViewById(R.id.scan_first_barcode);
        scanFirstBarcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestScan(6, "com.shop.selfieshoppe.AddStockActivity", "Scan Starting barcode of the multiple items.", null);
            }
        });

        saveStockButton = findViewById(R.id.save_stock);
        // Builds a JSON array by joining each item's toJson(shopId) with commas; an empty list
        // sends "[]".
        saveStockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StringBuilder body = new StringBuilder("[");
                for (int i = 0; i < stockItems.size(); i++) {
                    body.append(stockItems.get(i).toJson(shopId));
                    if (i + 1 < stockItems.size()) body.append(",");
                }
                body.append("]");
                Log.d("Check", "body: " + body);
                sendRequest(1, "https://shopserver.example:8443/shopserver/product/addStock", "SERVICE_ADD_STOCK", body.toString());
            }
        });


        RadioGroup addModeRadioGroup = findViewById(R.id.add_stock_mode);
        // Ignores any other checked id. Custom mode unlocks the inputs. Default mode locks them
        // and reloads the product's catalog values, which discards edits.
        addModeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
                if (selectedId != R.id.add_stock_mode_default && selectedId != R.id.add_stock_mode_custom)
                    return;

                if (selectedId == R.id.add_stock_mode_custom)
                    setInputsEnabled(true);
                else {
                    setInputsEnabled(false);
                    showSelectedProduct();
                }
            }
        });

        RadioGroup sequenceRadioGroup = findViewById(R.id.sequence);
        // Sequential and constant modes show the range section with the add button. Unordered mode
        // shows the scan button and clears the range fields, with suppressWatchers on so
        // quantityWatcher raises no toast. sequenceMode is read after the switch, from the checked
        // button's label.
        sequenceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
                switch(selectedId){
                    case R.id.sequential:
                    case R.id.constant:
                        addItemsButton.setVisibility(View.VISIBLE);
                        scanStockButton.setVisibility(View.GONE);
                        findViewById(R.id.ordered_section).setVisibility(View.VISIBLE);
                        activeFieldIds = orderedFieldIds;
                        watchFields(AddStockActivity.this.activity, activeFieldIds, R.id.add_items);
                        break;
                    case R.id.unordered:
                        addItemsButton.setVisibility(View.GONE);
                        scanStockButton.setVisibility(View.VISIBLE);
                        findViewById(R.id.ordered_section).setVisibility(View.GONE);
                        suppressWatchers = true;
                        firstBarcodeField.setText("");
                        ((EditText) findViewById(R.id.last_barcode)).setText("");
                        ((EditText) findViewById(R.id.cat_quantity)).setText("");
                        suppressWatchers = false;
                        activeFieldIds = unorderedFieldIds;
                        watchFields(AddStockActivity.this.activity, activeFieldIds, R.id.scan_stock);

                }
                sequenceMode = ((RadioButton) findViewById(selectedId)).getText().toString();
            }
        });

        // The starting state matches the ordered modes, the same as a sequential selection.
        activeFieldIds = orderedFieldIds;
        watchFields(activity, activeFieldIds, R.id.add_items);

        ArrayAdapter<Object> offerAdapter = new ArrayAdapter<Object>(this,
                android.R.layout.simple_spinner_item,
                offerNames.toArray());

        offerAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        offerSpinner = findViewById(R.id.offer_list);
        offerSpinner.setAdapter(offerAdapter);
        offerSpinner.setEnabled(false);
        // The offer spinner starts disabled and follows custom mode through setInputsEnabled.
        offerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                Object offer = parent.getItemAtPosition(pos);
                // The position maps into offerKeys, which lines up with offerNames.
                if (offer != null)
                    offerFormula = offerKeys.get(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });
        // Set last so that quantityWatcher computes a last barcode before any sequence button is
        // touched.
        sequenceMode = getResources().getString(R.string.sequential);
    }

}
