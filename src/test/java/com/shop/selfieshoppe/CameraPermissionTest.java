/*
 * Checks how the scanning screens handle a missing camera permission. A dialog first explains the
 * request, and its positive button asks the system using the screen's permission code. A grant
 * from the system starts ScanActivity with the screen's scan request code; a denial brings the
 * dialog back. answerDialog and answerPermission drive these two steps and are called in the order
 * each screen expects.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.Merchant;
import app.util.SessionCache;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class CameraPermissionTest {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @Before
    public void setUp() {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /** The dialog that asks for the camera, answered with the given button. */
    private static void answerDialog(int button) {
        // Idles first so a dialog posted to the main looper is showing, checks that it is the
        // camera request, clicks the button, then idles again so the click's work runs.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.camera_permission_request),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The OS's answer to the permission request; a grant must start the scanner with the scan's request code. */
    private static void answerPermission(OtpBaseActivity activity, int permissionCode, boolean grant, int scanCode) {
        if (grant) {
            Scanning.grantCamera();
        }
        // Draining every recorded start first means the next read sees only what the permission
        // result starts.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // drops the OS's permission screen, recorded as a started activity
        }
        activity.onRequestPermissionsResult(permissionCode, CAMERA,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // A grant must start ScanActivity with scanCode; a denial must start nothing.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        if (grant) {
            assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
            assertEquals(scanCode, scan.requestCode);
        } else {
            assertNull(scan);
        }
    }

    @Test
    public void homeAsksThenRequestsTheCameraADenialAsksAgainACancelShowsTheErrorAGrantScans() throws Exception {
        Scanning.signIn("asha@mail.example");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.home_scan_shop_code).performClick();
        // Without the permission the click starts no scanner and shows the explaining dialog
        // instead.
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // The positive button makes Home request the camera with code 101.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(CAMERA, request.requestedPermissions);
        // an interrupted request answers with no results: the screen asks again
        home.onRequestPermissionsResult(101, new String[0], new int[0]);
        answerDialog(AlertDialog.BUTTON_POSITIVE);

        // A denial brings the dialog back. Cancelling it shows the permission error toast and
        // leaves the scan button usable.
        answerPermission(home, 101, false, 1);
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(home.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast());
        assertTrue(home.findViewById(R.id.home_scan_shop_code).isEnabled());

        // A grant on the same code starts the scanner with Home's shop-scan request code 1.
        answerPermission(home, 101, true, 1);
    }

    @Test
    public void counterCheckoutAndAddStockScanOnceGranted() throws Exception {
        Scanning.signIn("cashier@greenbasket.example");
        CounterCheckoutActivity counter = Robolectric.buildActivity(CounterCheckoutActivity.class).setup().get();
        // The counter screen asks as soon as it opens, with no click, using permission code 104
        // and scan code 4.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(104, shadowOf(counter).getLastRequestedPermission().requestCode);
        answerPermission(counter, 104, true, 4);

        // A merchant is saved in the session before AddStockActivity opens. The test answers its
        // permission request directly with code 103, with no dialog step, and a grant must start
        // the scanner with request code 3.
        Merchant merchant = new Merchant("M1001", "Green Basket", "12 Market Road", "Bengaluru", "", "0", 2.5f, 2.5f, 0f, "BARCODE", "");
        new SessionCache().saveMerchant(RuntimeEnvironment.getApplication(), merchant);
        AddStockActivity addStock = Robolectric.buildActivity(AddStockActivity.class).setup().get();
        answerPermission(addStock, 103, true, 3);
    }
}
