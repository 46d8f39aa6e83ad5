/*
 * Shows the back camera in a preview and passes frames to a barcode detector set for every format,
 * then returns the first barcode found to the caller. The launching intent supplies an optional
 * prompt (SCAN_INFO) and the previously added code (LAST_SCAN_CODE). The same intent comes back
 * with RESULT_OK and the Barcode under "barcode". The camera starts when the preview surface is
 * created, stops when it is destroyed and is released in onDestroy. The cancel button or a camera
 * start failure closes the screen without a barcode.
 */
package com.shop.selfieshoppe;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

public class ScanActivity extends AppCompatActivity {

    SurfaceView previewView;
    BarcodeDetector barcodeDetector;
    CameraSource cameraSource;
    Button cancelButton;
    TextView infoText;

    /**
     * Both fields are changed from the detector callback: one counts detections of the previous
     * code, the other records whether the duplicate message was posted.
     */
    int alreadyScannedCount = 0;
    boolean duplicateMessageShown = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        previewView = findViewById(R.id.cameraView);
        cancelButton = findViewById(R.id.scanner_cancel);
        infoText = findViewById(R.id.scanner_info);
        final Intent intent = getIntent();
        // The launching intent must carry extras, since getExtras() is used without a null check.
        final String scanInfo = intent.getExtras().getString("SCAN_INFO");
        // A missing LAST_SCAN_CODE becomes "", so the later equalsIgnoreCase call never receives
        // null.
        final String lastScanCode = intent.getExtras().getString("LAST_SCAN_CODE") != null ? intent.getExtras().getString("LAST_SCAN_CODE") : "";
        if(scanInfo != null && !scanInfo.isEmpty()) {
            infoText.setText(scanInfo);
            infoText.setVisibility(View.VISIBLE);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        previewView.setZOrderMediaOverlay(true);
        final SurfaceHolder surfaceHolder = previewView.getHolder();

        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

        // finish() does not end onCreate, so the camera source and callbacks below are still built
        // after the toast.
        if (!barcodeDetector.isOperational()) {
            Toast.makeText(getApplicationContext(), "Sorry, Couldn't setup the detector", Toast.LENGTH_LONG).show();
            finish();
        }

        // Frame rate, preview size and autofocus are requested values passed to the builder.
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedFps(24.0f)
                .setAutoFocusEnabled(true)
                .setRequestedPreviewSize(1920, 1024)
                .build();
        previewView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // The camera starts only if permission is already granted. Nothing here asks
                    // for it, so without permission no frames reach the detector.
                    if (ContextCompat.checkSelfPermission(ScanActivity.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(previewView.getHolder());
                    }
                } catch (Exception e) {
                    // Any failure to start the camera returns RESULT_CANCELED with the original
                    // intent.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }

            // The camera runs only while its preview is shown; surfaceCreated starts it again.
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                cameraSource.stop();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {

            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Detections arrive off the UI thread, which is why the message update below is
                // posted with runOnUiThread.
                final SparseArray<Barcode> qrcodes = detections.getDetectedItems();
                if (qrcodes.size() > 0) {
                    // A match with the previous code is compared case-insensitively and counted
                    // with a post-increment against 10. Counts 0 through 10 are ignored, 11
                    // detections in all, and the 12th match falls through and is returned.
                    if(qrcodes.valueAt(0).rawValue.equalsIgnoreCase(lastScanCode))
                    {
                        // the same code as last time is ignored for a number of detections
                        if(alreadyScannedCount++ <= 10) {
                            // The flag keeps the duplicate message from being set on every ignored
                            // frame.
                            if(!duplicateMessageShown) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        infoText.setText("This barcode already added, scan next item!\n\n" + scanInfo);
                                        duplicateMessageShown = true;

                                    }});
                            }
                            return;
                        }
                    }

                    // Only the first detected item is returned, even when a frame holds several
                    // barcodes.
                    intent.putExtra("barcode", qrcodes.valueAt(0));
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the camera and the detector.
        cameraSource.release();
    }
}
