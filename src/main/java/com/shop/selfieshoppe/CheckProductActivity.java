/*
 * Lets staff scan a barcode and look it up under the saved user's phone as shop code, then fills
 * the details panel from the reply. The scan button goes through requestScan with request code 5,
 * and onActivityResult sends the lookup. onRequestSuccess then either shows name, prices, offer
 * and stock date, or hides the panel and shows the not-found message naming scannedCode. A
 * non-numeric code gets that same not-found message without a lookup.
 */
package com.shop.selfieshoppe;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;

import app.util.PriceFormatter;
import app.util.SessionCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans a product's barcode and shows what the shop's backend knows of it.
 */
public class CheckProductActivity extends OtpBaseActivity {

    /**
     * The saved user's phone, used as the shop code in the lookup path.
     */
    private String shopCode;
    /**
     * Kept from the last scan so the not-found message can name it.
     */
    private String scannedCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopCode = new SessionCache().getSavedUser(getApplicationContext()).getPhone();
        setContentView(R.layout.activity_check_product);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.scan_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestScan(5, CheckProductActivity.class.getName(), "Scan barcode of the product to check.", null);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 5 asks for the camera under permission code 104.
        if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan(5, CheckProductActivity.class.getName(), "Scan barcode of the product to check.", null);
            } else {
                // As on the other scanning screens, a denial is answered with feedback and asked again.
                playErrorFeedback();
                checkCameraAndScan(5, CheckProductActivity.class.getName(), "Scan barcode of the product to check.", null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan does nothing, and the screen stays as it was.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            scannedCode = ((Barcode) data.getParcelableExtra("barcode")).rawValue;
            // Barcodes are numbers; any other code is no product of the shop.
            if (!TextUtils.isDigitsOnly(scannedCode)) {
                showNotFound();
                return;
            }
            sendRequest(0, "https://shopserver.example:8443/shopserver/product/" + shopCode + "/" + scannedCode, "SERVICE_CHECK_PRODUCT", null);
        }
    }

    private void showNotFound() {
        // Hides the details of any earlier product so they are not taken for this code's.
        findViewById(R.id.product_details).setVisibility(View.GONE);
        TextView message = findViewById(R.id.check_product_message);
        message.setText(getResources().getString(R.string.product_not_found, scannedCode));
        message.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestSuccess(String requestId, String response) {
        setProgressVisible(false);
        // Replies to other request ids are ignored, though the progress is still hidden.
        if (!"SERVICE_CHECK_PRODUCT".equals(requestId))
            return;
        try {
            JSONObject product = new JSONObject(response);
            // Any code but "630" is shown as not found.
            if (!product.optString("responseCode").equals("630")) {
                showNotFound();
                return;
            }
            PriceFormatter formatter = new PriceFormatter();
            // A missing or empty brand, or the text "null", shows the name alone; otherwise brand
            // and name are joined by a space.
            String name = product.optString("itemName");
            String brand = product.optString("brand");
            ((TextView) findViewById(R.id.product_name)).setText(brand.isEmpty() || brand.equalsIgnoreCase("null") ? name : brand + " " + name);
            ((TextView) findViewById(R.id.product_price)).setText(formatter.formatRoundedCurrency((float) product.optDouble("price")));
            ((TextView) findViewById(R.id.product_stock_price)).setText(formatter.formatRoundedCurrency((float) product.optDouble("stockPrice")));
            ((TextView) findViewById(R.id.product_whole_sale_price)).setText(formatter.formatRoundedCurrency((float) product.optDouble("wholeSalePrice")));
            // An empty formatted offer hides the whole offer section.
            String offer = formatter.formatOffer(product.optString("offerFormula"));
            ((TextView) findViewById(R.id.product_offer)).setText(offer);
            findViewById(R.id.product_offer_section).setVisibility(offer.isEmpty() ? View.GONE : View.VISIBLE);
            ((TextView) findViewById(R.id.product_stock_date)).setText(formatter.formatDateTime(product.optString("stockDate")));
            // The message from an earlier not-found scan is hidden before the details show.
            findViewById(R.id.check_product_message).setVisibility(View.GONE);
            findViewById(R.id.product_details).setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            showGenericError(null);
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
