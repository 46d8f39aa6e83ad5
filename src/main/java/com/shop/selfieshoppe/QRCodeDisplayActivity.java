/*
 * Shows a QR code built from the QR_CODE_TYPE and QR_CODE_CONTENT extras, together with a Done
 * button that appears only after a 15-second delay. For a "USER_CASH_CHECKOUT" code, Done sends a
 * transaction-status request for the content; on SUCCESS or APPROVED the screen switches its type
 * to "USER_SECURITY_CHECKOUT", clears stored data and later offers "Finish Shopping", which goes
 * home. Any other type is treated as security checkout from the start. canExitDirectly decides
 * whether Up returns to the previous screen or goes home.
 */
package com.shop.selfieshoppe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidmads.library.qrgenearator.QRGEncoder;
import com.google.zxing.WriterException;

import org.json.JSONObject;

public class QRCodeDisplayActivity extends OtpBaseActivity {

    /**
     * Mutable: a successful payment changes it from cash to security checkout, so later Done taps
     * follow the new branch.
     */
    String qrType;
    String qrContent;
    Button doneButton;
    /**
     * Holds the text that the delayed Done runnable writes into the info view. It is read when the
     * runnable fires, not when it is scheduled, so a value assigned in the meantime is the one
     * shown.
     */
    String infoMessage="";

    /**
     * Set to false only for an unpaid cash checkout, and back to true once payment is confirmed.
     */
    private boolean canExitDirectly = true;

    /**
     * Hides the button at once, then after 15000 ms shows it with the given label and copies the
     * current infoMessage into the info view.
     */
    private void showDoneButtonDelayed(final String doneButtonText) {
        doneButton.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doneButton.setVisibility(View.VISIBLE);
                doneButton.setText(doneButtonText);
                TextView infoTextView = findViewById(R.id.qr_code_info);
                infoTextView.setText(infoMessage);
            }
        }, 15000);

    }

    private void showTransactionError(String error) {
        showGenericError(error);
        // Re-enabled after a failed request so the user can ask for the status again.
        doneButton.setEnabled(true);
    }

    private void handleTransactionStatus(String transactionStatusJSON) {
        // Enabled before parsing so every outcome, including a parse failure, leaves Done usable
        // for another check.
        doneButton.setEnabled(true);
        try {
            JSONObject transactionStatusJsonObj = new JSONObject(transactionStatusJSON);
            // get() throws when the key is absent, and the catch below turns that into a generic
            // error, like an empty status.
            String transactionStatus = transactionStatusJsonObj.get("transactionStatus").toString();
            if (transactionStatus != null && !transactionStatus.isEmpty()) {
                if (transactionStatus.equalsIgnoreCase("SUCCESS") || transactionStatus.equalsIgnoreCase("APPROVED")) {
                    canExitDirectly = true;
                    infoMessage = "Your payment is complete and all set to go home!.\n\nPlease show the below QR Code at exit gate.";
                    ((TextView) findViewById(R.id.qr_code_info)).setText(infoMessage);
                    ((TextView) findViewById(R.id.qr_code_info)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorSuccess));
                    // Only the type changes here; the image on screen is the one encoded in
                    // onCreate and is not re-encoded.
                    qrType = "USER_SECURITY_CHECKOUT";
                    // A second delayed reveal: Done hides again and returns after 15 s labelled
                    // "Finish Shopping", which now goes home.
                    showDoneButtonDelayed("Finish Shopping");
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle("Finish Shopping");
                    }

                    // Runs only after the server reports the payment as done.
                    clearStoredData(false, true);
                } else {
                    ((TextView) findViewById(R.id.qr_code_info)).setText("Payment is not updated. Show this QR code at the billing counter for card/cash payment.");
                    ((TextView) findViewById(R.id.qr_code_info)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorError));
                }
            } else {
                throw new Exception();
            }
        }catch (Exception ex) {
            Log.e("Selfie Shoppe", Log.getStackTraceString(ex));
            showGenericError(null);
        }
    }

    @Override
    public void onRequestError(String requestId, String error) {
        setProgressVisible(false);
        if ("SERVICE_TRANSACTION".equals(requestId)) {
            showTransactionError(error);
        }
    }

    @Override
    public void onRequestSuccess(String requestId, String responseJSON) {
        setProgressVisible(false);
        if ("SERVICE_TRANSACTION".equals(requestId)) {
            handleTransactionStatus(responseJSON);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // While an unpaid cash checkout is shown, Up only closes this screen so the user can
        // return to the previous screen; otherwise it goes straight home.
        if (!canExitDirectly) {
            finish();
            return true;
        }

        openHome();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_display);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent displayIntent = getIntent();
        Bundle qrCodeInfoBundle = displayIntent.getExtras();
        // getExtras can return null when the Intent carries no extras, so this screen requires the
        // caller to supply both values.
        qrType = qrCodeInfoBundle.getString("QR_CODE_TYPE");
        qrContent=  qrCodeInfoBundle.getString("QR_CODE_CONTENT");

        doneButton = findViewById(R.id.qr_code_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads qrType at click time, so the branch follows any change made
                // after a successful payment.
                if (qrType.equalsIgnoreCase("USER_CASH_CHECKOUT")) {
                    doneButton.setEnabled(false);
                    sendRequest(0, "https://shop-server.example:8443/shopserver/transaction/" + qrContent, "SERVICE_TRANSACTION", null);
                } else if (qrType.equalsIgnoreCase("USER_SECURITY_CHECKOUT")) {
                    openHome();
                } else {
                    // Reached for any type other than the two known ones.
                    showGenericError(null);
                }
            }
        });

        // Missing or empty extras show only an error: no image is drawn and Done stays at its
        // layout default.
        if(qrType == null || qrType.isEmpty() || qrContent == null || qrContent.isEmpty()) {
            showGenericError(null);
        }
        else {
            // Encodes the content as plain text into an 800-pixel bitmap; WriterException from
            // encoding is caught below.
            QRGEncoder qrCodeEncoder = new QRGEncoder(qrContent, null, "TEXT_TYPE", 800);
            ImageView imageView = findViewById(R.id.qr_code_image);
            try {
                Bitmap qrImage = qrCodeEncoder.encodeAsBitmap();
                imageView.setImageBitmap(qrImage);
                if (qrType.equalsIgnoreCase("USER_CASH_CHECKOUT")) {
                    canExitDirectly = false;
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle("Counter Checkout");
                    }
                    infoMessage = "Show this QR code at the billing counter for alternate payment.";
                }
                else {
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setTitle("Security Checkout");
                    }
                    infoMessage = "You are all set to go home!\nShow this QR code at exit Gate.";
                }
                if (infoMessage != null && !infoMessage.isEmpty()) {
                    ((TextView) findViewById(R.id.qr_code_info)).setText(infoMessage);
                }

                // Shown once the delayed Done button appears
                if (qrType.equalsIgnoreCase("USER_CASH_CHECKOUT")) {
                    infoMessage = "Once Payment is done at the billing counter, click 'Done'";
                }
                // Reached for both types, so Done is always hidden for the first 15 seconds after
                // the code is shown.
                showDoneButtonDelayed("Done");
            } catch (WriterException e) {
                Log.v("QR Code Activity", e.toString());
                showGenericError(null);
            }
        }
    }

    @Override
    public void onOtpFlowFailed() {

    }
}
