/*
 * Checks the QR display screen in the cash checkout flow. The shown image must decode with ZXing
 * back to the transaction id, and the Done button appears only after a delay. Each Done press
 * checks the backend's status, and once the transaction is approved the screen switches to its
 * finish-shopping state. The test drives time through the main looper and changes the stored
 * status between presses.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import app.model.BillItem;
import app.model.Invoice;
import app.model.Merchant;
import app.util.SessionCache;
import stubserver.ShopBackend;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class QRCodeDisplayTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        Scanning.signIn("asha@mail.example");
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * Copies the drawable's ARGB pixels row by row, with the stride equal to the width, into one
     * array. It then runs QRCodeReader over a binarised luminance source. decode throws when no
     * code is found, which fails the test.
     */
    private static String decode(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Waits out the delay after which Done shows. */
    private static void waitForDone(Button done) {
        // Done must start hidden, which shows the delay is real. Idling the main looper for 15
        // seconds runs the delayed step that reveals it.
        assertEquals(View.GONE, done.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, done.getVisibility());
    }

    @Test
    public void cashCheckoutShowsTheTransactionQrAndTurnsIntoTheSecurityCheckoutOncePaid() throws Exception {
        String id = ShopBackend.addTransaction(new JSONObject().put("merchantId", "M1001").put("payable_amt", 99)
                .put("totalItems", 1).put("userId", "asha@mail.example")).getString("transactionId");
        // A one-item cart is saved so the test can later see it cleared once payment is confirmed.
        new SessionCache().saveCart(app, new Invoice(new ArrayList<>(Collections.singletonList(new BillItem())), new Merchant()));
        QRCodeDisplayActivity qr = Robolectric.buildActivity(QRCodeDisplayActivity.class, new Intent(app, QRCodeDisplayActivity.class)
                .putExtra("QR_CODE_TYPE", "USER_CASH_CHECKOUT").putExtra("QR_CODE_CONTENT", id)).setup().get();
        TextView info = qr.findViewById(R.id.qr_code_info);
        Button done = qr.findViewById(R.id.qr_code_done);
        assertEquals(id, decode(qr.findViewById(R.id.qr_code_image)));
        assertEquals("Counter Checkout", qr.getSupportActionBar().getTitle());
        assertEquals("Show this QR code at the billing counter for alternate payment.", info.getText().toString());
        waitForDone(done);
        assertEquals("Once Payment is done at the billing counter, click 'Done'", info.getText().toString());

        // While the status is still the one it was added with, Done reports that payment is not
        // updated, and the button stays enabled for another try.
        done.performClick();
        Await.until(() -> info.getText().toString().startsWith("Payment is not updated."));
        assertTrue(done.isEnabled());

        // Once the status is APPROVED, the same press switches to the finish state: the title
        // changes and the saved cart is removed. Done is then hidden again until the delay passes,
        // relabelled Finish Shopping, and leads to Home.
        ShopBackend.setTransactionStatus(id, "APPROVED");
        done.performClick();
        Await.until(() -> info.getText().toString().startsWith("Your payment is complete"));
        assertEquals("Finish Shopping", qr.getSupportActionBar().getTitle());
        assertNull(new SessionCache().getSavedCart(app));
        waitForDone(done);
        assertEquals("Finish Shopping", done.getText().toString());
        done.performClick();
        assertEquals(Home.class.getName(), shadowOf(qr).getNextStartedActivity().getComponent().getClassName());
    }
}
