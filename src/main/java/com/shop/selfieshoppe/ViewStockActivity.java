/*
 * Shows the shop's stock either for one chosen category or, when started with SCENARIO set to
 * "SCENARIO_VIEW_ALARMS", as a list of alarms. In the normal path onCreate requests the
 * categories, onRequestSuccess fills categoryNames and categories in step and binds them to the
 * spinner, and picking an entry makes loadStockForCategory request that category's stock. Stock
 * and alarm replies both go through parseStockList, which rebuilds stockItems, shows the count and
 * binds a StockListAdapter to the list view. selectedCategory, set by the category path, feeds the
 * ordered quantity into each parsed item.
 */
package com.shop.selfieshoppe;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.shop.adapter.StockListAdapter;
import app.model.ProductItem;
import app.model.StockRecord;
import app.util.SessionCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewStockActivity extends OtpBaseActivity implements AdapterView.OnItemSelectedListener{

    Spinner catSpinner;
    private String shopCode;
    /**
     * Index into categories and categoryNames, which are filled in the same order.
     */
    int selectedIndex = 0;
    /**
     * Replaced with a new list on each parse; the adapter is built over the current list.
     */
    public ArrayList<ProductItem> stockItems;
    /**
     * Stays null in the alarm scenario, where no category is ever picked.
     */
    StockRecord selectedCategory;
    ArrayList<String> categoryNames = new ArrayList<String>();
    ArrayList<StockRecord> categories = new ArrayList<StockRecord>();

    @Override
    public void onRequestSuccess(String requestId, String response) {
        setProgressVisible (false);
        switch (requestId) {
            case "SERVICE_CAT_CODE":
                try {
                    JSONArray list = new JSONArray(response);
                    if(list.length() > 0) {
                        for (int i = 0; i < list.length(); i++) {
                            // getString throws when a key is missing, unlike the opt calls, so an
                            // entry without code, formula, name or brand aborts the loop through
                            // the catch below.
                            String catCode = ((JSONObject) list.get(i)).getString("itemCatCode");
                            float catPrice = (float) ((JSONObject) list.get(i)).optDouble("itemCatPrice");
                            float stockPrice = (float) ((JSONObject) list.get(i)).optDouble("stockPrice");
                            float wholeSalePrice = (float) ((JSONObject) list.get(i)).optDouble("wholeSalePrice");
                            int hsnCode = ((JSONObject) list.get(i)).optInt("hsn");
                            float igst = (float) ((JSONObject) list.get(i)).optDouble("igst");
                            float cgst = (float) ((JSONObject) list.get(i)).optDouble("cgst");
                            float sgst = (float) ((JSONObject) list.get(i)).optDouble("sgst");
                            float addCess = (float) ((JSONObject) list.get(i)).optDouble("addCess");
                            String offerFormula = ((JSONObject) list.get(i)).getString("itemCatOfferFormula");
                            String catName = ((JSONObject) list.get(i)).getString("itemCatName");
                            String brand = ((JSONObject) list.get(i)).getString("itemBrand");
                            // A brand other than "null", in any case, is prefixed; the record then
                            // holds the combined name and an empty brand.
                            if (!brand.equalsIgnoreCase("null")) {
                                catName = brand + " " + catName;
                            }
                            categoryNames.add(catName);
                            // A code that is not a whole number makes parseLong throw, which also
                            // ends in the generic error.
                            categories.add(new StockRecord(Long.parseLong(catCode), catPrice, stockPrice, wholeSalePrice ,offerFormula, catName, "", "", "", hsnCode, igst, cgst, sgst, addCess));
                        }
                        // An empty array leaves the spinner without an adapter, so no category can
                        // be chosen.
                        ArrayAdapter<Object> objectArrayAdapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_item, categoryNames.toArray());
                        objectArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        catSpinner.setAdapter(objectArrayAdapter);
                    }
                } catch (Throwable tx) {
                    // Entries added before the failure stay in both lists.
                    showGenericError(null);
                }
                break;
            case "SERVICE_VIEW_STOCK":
            // Both requests return product arrays in the same form, so they share one parser.
            case "SERVICE_ALARMS":
                parseStockList(response);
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
        SessionCache cache = new SessionCache();
        shopCode = cache.getSavedUser(getApplicationContext()).getPhone();
        setContentView(R.layout.activity_view_stock);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        stockItems = new ArrayList<>();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras the scenario is empty, which takes the category path.
        String scenario = bundle != null ? bundle.getString("SCENARIO"): "";
        // Alarm mode hides the status bar and the category selector; catSpinner is never assigned
        // in this path.
        if(scenario.equalsIgnoreCase("SCENARIO_VIEW_ALARMS")) {
            findViewById(R.id.status_bar).setVisibility(View.GONE);
            findViewById(R.id.category_list_section).setVisibility(View.GONE);
            if(getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getResources().getString(R.string.alarms));
            }

            String url = "https://backend.example:8443/shopserver/product/alarms/" + shopCode;
            sendRequest(0, url, "SERVICE_ALARMS", null);
        }
        else {
            String url = "https://backend.example:8443/shopserver/categorycode/" + shopCode;
            sendRequest(0, url, "SERVICE_CAT_CODE", null);
            // The adapter is attached only when the category reply arrives, and that triggers the
            // first onItemSelected.
            catSpinner = findViewById(R.id.cat_list);
            catSpinner.setOnItemSelectedListener(this);
        }
    }

    private void loadStockForCategory() {
        // Position 0 sends no request, so picking the first category leaves the list as it was.
        if(selectedIndex > 0) {
            selectedCategory = categories.get(selectedIndex);
            // The stock request is keyed by the shop code and the selected record's code.
            String url = "https://backend.example:8443/shopserver/product/stock/" + shopCode + "/" + selectedCategory.getBarCode();
            sendRequest(0, url, "SERVICE_VIEW_STOCK", null);
        }
    }

    private void populateStockList() {
        ListView listView = findViewById(R.id.stock_list_view);
        final BaseAdapter merchantListAdapter = new StockListAdapter(this, stockItems, getResources(), true);
        listView.setAdapter(merchantListAdapter);
        merchantListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {

            }
        });
    }

    private void parseStockList(String jsonString){
        try {
            JSONArray list = new JSONArray(jsonString);
            // A fresh list means results from an earlier category or alarm reply do not carry
            // over.
            stockItems = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                long barcode = item.optLong("barCode");
                String itemName = item.optString("itemName");
                String brand = item.optString("brand");
                String cat = item.optString("category");
                float price = (float) item.optDouble("price");
                float stockPrice = (float) item.optDouble("stockPrice");
                float wholeSalePrice = (float) item.optDouble("wholeSalePrice");
                // optLong then a cast to int; a quantity beyond the int range wraps.
                int quantity = (int) item.optLong("quantity");
                String formula = item.optString("offerFormula");
                long catCode = item.optLong("itemCatCode");
                // No category is selected when alarms are shown
                int orderedQty = selectedCategory != null ? selectedCategory.getQuantity() : 0;
                ProductItem stockRecord;
                try {
                    float igst = (float) item.optDouble("igst");
                    float cgst = (float) item.optDouble("cgst");
                    float sgst = (float) item.optDouble("sgst");
                    float addCess = (float) item.optDouble("addCess");
                    String batchTag = item.optString("batchTag");
                    stockRecord = new ProductItem(barcode, itemName, brand, cat, price, stockPrice, wholeSalePrice, quantity, formula, catCode, orderedQty, igst, cgst, sgst, addCess,batchTag);
                    String alarmDate = item.optString("alarmDate");
                    String stockDate = item.optString("stockDate");
                    // stockDate is kept through setMerchantId on every entry.
                    stockRecord.setMerchantId(stockDate);
                    // Only alarm entries carry an alarm date; for them it goes into the item id
                    // and productName replaces itemName.
                    if(!alarmDate.isEmpty()) {
                        stockRecord.setItemId(alarmDate);
                        stockRecord.setItemName(item.optString("productName"));
                    }
                } catch(Throwable th) {
                    // A broken entry aborts the whole list
                    showGenericError(null);
                    // Returning here leaves the count and list view showing the previous results.
                    return;
                }
                stockItems.add(stockRecord);
            }
            ((TextView) findViewById(R.id.stock_count)).setText(String.valueOf(stockItems.size()));
            if(stockItems.size() > 0) {
                populateStockList();
                findViewById(R.id.stock_list_view).setVisibility(View.VISIBLE);
            }
            else {
                // With no items the list view is hidden rather than shown empty.
                findViewById(R.id.stock_list_view).setVisibility(View.GONE);
            }
        } catch (Throwable tx) {
            showGenericError(null);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        // Selection alone triggers the stock request; there is no separate button.
        loadStockForCategory();
    }

    @Override
    public void onOtpFlowFailed() {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        return;
    }
}
