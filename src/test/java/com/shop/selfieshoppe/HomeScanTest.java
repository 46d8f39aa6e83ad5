/*
 * Tests scanning a shop code from the home screen. setUp starts the servers, grants the camera,
 * signs in a shopper, builds Home and presses the scan button, so each test begins with a scan
 * already requested. Scanning.scan answers that request, and the test waits for the reply to show
 * either the start-shopping card or an error snackbar.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class HomeScanTest {

    private Home home;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        Scanning.grantCamera();
        Scanning.signIn("asha@mail.example");
        home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.home_scan_shop_code).performClick();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void scanningAShopCodeWelcomesToThatShop() throws Exception {
        // Request code 1 is the shop-code scan. A known merchant id hides the scan card and shows
        // a welcome built from the shop's name and address.
        assertEquals(1, Scanning.scan(home, "M1001").requestCode);
        Await.until(() -> home.findViewById(R.id.start_shopping_card).getVisibility() == View.VISIBLE);
        assertEquals("Welcome to Green Basket, 12 Market Road.",
                ((TextView) home.findViewById(R.id.start_shopping_header)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.scan_shopping_card).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_start_shopping).getVisibility());
    }

    @Test
    public void anUnknownShopShowsTheErrorWhoseRetryScansAgain() throws Exception {
        // An unknown merchant id shows the error snackbar and keeps the start-shopping card
        // hidden.
        Scanning.scan(home, "M9999");
        View decor = home.getWindow().getDecorView();
        Await.until(() -> decor.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(home.getString(R.string.home_info_text_error),
                ((TextView) decor.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.start_shopping_card).getVisibility());

        // The snackbar's retry action must start a new scan request. This is shown by a second
        // scan that is answered with request code 1 and then succeeds.
        decor.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(1, Scanning.scan(home, "M1001").requestCode);
        Await.until(() -> home.findViewById(R.id.start_shopping_card).getVisibility() == View.VISIBLE);
    }
}
