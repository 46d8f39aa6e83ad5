/*
 * Drives ScanActivity with a camera whose frames are PNG files in a temp folder. Each test opens
 * the scanner with Scanning.openScanner, puts a QR code in view with Scanning.showCode, and checks
 * the result code and the Barcode extra the activity finishes with. setUp gives each test an empty
 * frame folder and the camera permission before any scanner is built. The intent extras SCAN_INFO
 * and LAST_SCAN_CODE decide what the scanner shows and which code counts as a repeat.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with its own empty frame folder, so a frame written by an earlier test
        // can't be detected here.
        Scanning.newCamera();
        Scanning.grantCamera();
    }

    /**
     * SCAN_INFO is the text the scanner puts in scanner_info, and LAST_SCAN_CODE is the code
     * treated as already added (null for none).
     */
    private static Intent scanIntent(String lastCode) {
        return new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)
                .putExtra("SCAN_INFO", "Scan the next item.").putExtra("LAST_SCAN_CODE", lastCode);
    }

    /**
     * Takes a fresh frame folder on each call, so two scans in one test never see each other's
     * frames; then checks RESULT_OK and that the returned Barcode's rawValue is the shown text.
     */
    private static ScanActivity scanUntilDone(String lastCode, String shown) throws Exception {
        Scanning.newCamera();
        ScanActivity scan = Scanning.openScanner(scanIntent(lastCode));
        Scanning.showCode(shown);
        Await.until(scan::isFinishing);
        // Runs the main-looper tasks still queued when finishing began, so the result and the view
        // texts read afterwards include them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(shown, ((Barcode) shadowOf(scan).getResultIntent().getParcelableExtra("barcode")).rawValue);
        return scan;
    }

    private static String info(ScanActivity scan) {
        return ((TextView) scan.findViewById(R.id.scanner_info)).getText().toString();
    }

    @Test
    public void returnsTheCodeInViewWithItsInfoShown() throws Exception {
        // With no last code, the first detection of M1001 is returned and the info line holds only
        // SCAN_INFO.
        ScanActivity scan = scanUntilDone(null, "M1001");
        assertEquals("Scan the next item.", info(scan));
    }

    @Test
    public void theLastCodeIsSkippedWithItsMessageForSomeDetectionsAnotherIsReturnedAtOnce() throws Exception {
        // Showing the last code again still ends with that code, but only after more than ten
        // detections, and the info gets the repeat message put in front of SCAN_INFO.
        ScanActivity repeat = scanUntilDone("8901000000011", "8901000000011");
        assertEquals("This barcode already added, scan next item!\n\nScan the next item.", info(repeat));
        assertTrue(repeat.alreadyScannedCount > 10);

        // A code other than the last one is returned with the repeat counter still at 0 and the
        // plain info.
        ScanActivity other = scanUntilDone("8901000000011", "8901000000028");
        assertEquals(0, other.alreadyScannedCount);
        assertEquals("Scan the next item.", info(other));
    }

    @Test
    public void theCameraStopsWhileThePreviewIsAwayAndScansAgainWhenItIsBack() throws Exception {
        ScanActivity scan = Scanning.openScanner(scanIntent(null));
        // The fake holder exposes the callbacks the activity registered, so calling them by hand
        // plays the preview surface going away and coming back.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.cameraView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        Scanning.showCode("M1001");
        // Half a second with the code in view but no surface: the activity must not finish while
        // its preview is destroyed.
        Thread.sleep(500);
        assertFalse(scan.isFinishing());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Once surfaceCreated runs again, the frame already in the folder is detected and the scan
        // ends with OK.
        Await.until(scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
    }

    @Test
    public void cancelAndACameraThatCannotStartReturnCanceled() throws Exception {
        ScanActivity scan = Scanning.openScanner(scanIntent(null));
        scan.findViewById(R.id.scanner_cancel).performClick();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());

        // With no frame folder property the camera can't start, and the scanner finishes at once
        // with RESULT_CANCELED.
        System.clearProperty(CameraSource.FRAMES_PROPERTY);
        ScanActivity noCamera = Scanning.openScanner(scanIntent(null));
        assertTrue(noCamera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noCamera).getResultCode());
    }
}
