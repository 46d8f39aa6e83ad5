/*
 * Tests the merchant home screen for staff accounts: which drawer item opens which screen with
 * which SCENARIO extra, what each role sees, loading the staff member's shop, and signing out when
 * the backend rejects the auth code. Screens helpers sign in, press drawer items and open the
 * resulting intents. SessionCache is read back to confirm what the screen saved or cleared. Each
 * test starts and stops the servers, so backend state such as expired auth codes does not carry
 * over.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.model.Invoice;
import app.model.Merchant;
import app.util.SessionCache;
import stubserver.ShopBackend;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class MerchantHomeTest {

    @Before
    public void setUp() {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void eachDrawerItemOpensItsScreenAndLogoutEndsTheSession() {
        Activity home = Screens.signIn("owner@greenbasket.example");
        // item, screen, SCENARIO extra
        Object[][] items = {
                {R.id.nav_merchant_profile, ProfileActivity.class, null}, {R.id.nav_billing, BillingActivity.class, null},
                {R.id.nav_cash_checkout, CounterCheckoutActivity.class, null},
                {R.id.nav_check_shopping, CounterCheckoutActivity.class, "SCENARIO_CHECK_SHOPPING"},
                {R.id.nav_check_product, CheckProductActivity.class, null}, {R.id.nav_add_stock, AddStockActivity.class, null},
                {R.id.nav_view_stock, ViewStockActivity.class, null}, {R.id.nav_alarms, ViewStockActivity.class, "SCENARIO_VIEW_ALARMS"},
                {R.id.nav_add_category, AddCategory.class, null}, {R.id.nav_apply_offers, UpdateOfferActivity.class, null},
                {R.id.nav_merchant_history, HistoryActivity.class, null}, {R.id.nav_merchant_contact, ContactUsActivity.class, null}};
        // A cart is saved before the loop so the test can see afterwards that picking Billing
        // discarded it.
        new SessionCache().saveCart(home, new Invoice());
        for (Object[] item : items) {
            // All rows are picked in turn on the same home activity. A null third entry means the
            // intent must carry no SCENARIO extra, since getStringExtra returns null when it is
            // absent.
            Intent opened = Screens.pick(home, (Integer) item[0]);
            assertEquals(((Class<?>) item[1]).getName(), Screens.name(opened));
            assertEquals(item[2], opened.getStringExtra("SCENARIO"));
        }
        // Billing starts a new bill
        assertNull(new SessionCache().getSavedCart(home));
        // Logout is picked after the loop because it ends the session.
        assertEquals(Login.class.getName(), Screens.name(Screens.pick(home, R.id.nav_merchant_logout)));
        assertNull(new SessionCache().getSavedUser(home));
        assertTrue(new SessionCache().isAuthCodeExpired(home));
    }

    @Test
    public void eachRoleSeesItsCardsAndMenuItems() {
        // mobile, role: offers, billing (stock is for every role)
        Object[][] roles = {{"9000000001", true, true}, {"9000000002", true, true}, {"9000000003", false, true}, {"9000000004", false, false}};
        for (Object[] role : roles) {
            Activity home = Screens.signIn((String) role[0]);
            Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
            boolean offers = (Boolean) role[1], billing = (Boolean) role[2];
            String which = (String) role[0];
            // The mobile number is the assertion message, so a failure names the account. Offers
            // controls follow role[1]. The billing card and the billing, cash checkout and history
            // menu items follow role[2]. The stock card and stock menu items must be visible for
            // every row.
            assertEquals(which, offers, home.findViewById(R.id.apply_offers).getVisibility() == View.VISIBLE);
            assertEquals(which, offers, menu.findItem(R.id.nav_apply_offers).isVisible());
            assertEquals(which, billing, home.findViewById(R.id.billing_card).getVisibility() == View.VISIBLE);
            for (int item : new int[]{R.id.nav_billing, R.id.nav_cash_checkout, R.id.nav_merchant_history}) {
                assertEquals(which, billing, menu.findItem(item).isVisible());
            }
            assertEquals(View.VISIBLE, home.findViewById(R.id.manage_stock_card).getVisibility());
            for (int item : new int[]{R.id.nav_add_stock, R.id.nav_view_stock, R.id.nav_add_category}) {
                assertEquals(which, true, menu.findItem(item).isVisible());
            }
        }
    }

    @Test
    public void loadsAndSavesTheStaffMembersShop() {
        Activity home = Screens.signIn("9000000002");
        // The shop is fetched after the screen starts, so the test waits until SessionCache holds
        // a merchant before reading it.
        Await.until(() -> new SessionCache().getSavedMerchant(home, false) != null);
        Merchant merchant = new SessionCache().getSavedMerchant(home, false);
        assertEquals("M1001", merchant.getMerchantId());
        assertEquals("Green Basket", merchant.getMerchantName());
    }

    @Test
    public void aRequestAnswered401SignsOutWithSessionExpired() {
        // Login is completed, but its next intent is kept unopened so the auth codes can be
        // expired first. The merchant home's request is then answered 401, which must send it back
        // to Login with a toast and clear the saved user.
        Intent merchantHome = Screens.next(Screens.typeLogin("owner@greenbasket.example", "Shop@1234"));
        ShopBackend.expireAuthCodes();
        Activity home = Screens.open(merchantHome);
        assertEquals(Login.class.getName(), Screens.name(Screens.next(home)));
        assertEquals("Session Expired! Please login again!", ShadowToast.getTextOfLatestToast());
        assertNull(new SessionCache().getSavedUser(home));
    }
}
