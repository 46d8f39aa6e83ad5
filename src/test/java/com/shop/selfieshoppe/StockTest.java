/*
 * Drives the staff catalogue screens against the stub shop backend, whose seeded catalogue the
 * assertions rely on. These are AddStockActivity, ViewStockActivity, UpdateOfferActivity,
 * AddCategory and CheckProductActivity. Before each test the owner signs in through
 * Scanning.signIn, the camera permission is granted and merchant M1001 is saved to SessionCache,
 * so the screens load that shop's categories. No scanner runs here: the scan helper takes the
 * screen's pending activity-for-result request, checks its request code and hands back a Barcode.
 * Outcomes are read from views, toasts and the products and categories ShopBackend stored.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;

import app.model.Merchant;
import app.model.ProductItem;
import app.util.SessionCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopBackend;
import stubserver.StubServers;

/** The catalogue screens of shop staff, against the stand-in shop backend (merchant M1001). */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

    /**
     * Seeded barcodes: the rice item sits in category 101 and the milk item in another category,
     * which the offer and alarm checks rely on.
     */
    private static final long RICE_ITEM = 8901234000014L, MILK_ITEM = 8901234000021L;

    @Before
    public void signInOwner() throws Exception {
        StubServers.start();
        Scanning.signIn("owner@greenbasket.example");
        Scanning.grantCamera();
        new SessionCache().saveMerchant(RuntimeEnvironment.getApplication(),
                new Merchant("M1001", "Green Basket", "12 Market Road", "Bengaluru", "", "0", 2.5f, 2.5f, 0, "BARCODE", ""));
    }

    @After
    public void stopServers() {
        StubServers.stop();
    }

    @Test
    public void addStockSequentiallyAndByScanningThenSaveReportsEachRow() throws Exception {
        // Index 1 of this spinner is the rice category, as the itemCatCode 101 checked at the end
        // shows.
        AddStockActivity screen = openAddStock(1);
        // A sequential run: first barcode 1000 with quantity 3 lists 1000, 1001 and 1002, all of
        // them new.
        addRun(screen, "1000", "3");
        assertEquals("Added 3/3 items.", ShadowToast.getTextOfLatestToast());
        setText(screen, R.id.batch_tag, "B-9");
        // This run from 1002 for two items would list 1002 and 1003, but 1002 is already there, so
        // only 1003 is added (with tag B-9) and one duplicate is skipped.
        addRun(screen, "1002", "2");
        assertEquals("Added 1/2 items.\n Skipped 1 duplicates.", ShadowToast.getTextOfLatestToast());

        // Unordered mode enables scan_stock, which scans barcodes one by one.
        screen.findViewById(R.id.unordered).performClick();
        assertTrue(screen.findViewById(R.id.scan_stock).isEnabled());
        screen.findViewById(R.id.scan_stock).performClick();
        // Each scan answers request code 3, and the screen starts another scan request after each
        // accepted result.
        scan(screen, 3, "1004");
        scan(screen, 3, String.valueOf(MILK_ITEM)); // a barcode of another category: the backend refuses it
        scan(screen, 3, "1004"); // already listed: scanning goes on
        // After the second repeat no further scan request is pending.
        scan(screen, 3, "1004"); // a second repeat stops the scanner
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // Six listed: 1000 to 1003 from the two runs, plus 1004 and the milk barcode from
        // scanning.
        assertEquals("6", text(screen, R.id.scanned_item_count));

        screen.findViewById(R.id.done_stock).performClick();
        ListView list = screen.findViewById(R.id.stock_list_view);
        assertEquals("Royal Grain Basmati Rice 1kg", rowText(list, 0, R.id.stock_item_name));
        assertEquals("1000", rowText(list, 0, R.id.stock_item_barcode));
        assertEquals("1003", rowText(list, 3, R.id.stock_item_barcode));
        // the list hands the tagged row of 1003 back for 1000, which has no batch tag
        View tagged = list.getAdapter().getView(3, null, list);
        // Row 3 built fresh shows its tag section; handing that view back as the convertView for
        // untagged row 0 must hide it again.
        assertEquals(View.VISIBLE, tagged.findViewById(R.id.batch_tag_section).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, tagged, list).findViewById(R.id.batch_tag_section).getVisibility());
        screen.findViewById(R.id.save_stock).performClick();
        Await.until(() -> screen.findViewById(R.id.status_bar).getVisibility() == View.VISIBLE);
        // Rows 0 to 4 are the rice barcodes and save; row 5, the milk barcode, fails.
        assertEquals("5", text(screen, R.id.success_count));
        assertEquals("1", text(screen, R.id.failed_count));
        list = screen.findViewById(R.id.stock_list_view);
        assertEquals("Success", rowText(list, 4, R.id.stock_item_status));
        assertEquals("Failed", rowText(list, 5, R.id.stock_item_status));
        // The saved 1003 is stored in the backend under category 101.
        assertEquals(101, ShopBackend.product("M1001", 1003).getLong("itemCatCode"));
    }

    @Test
    public void sameModeAddsToOneRowAndAnUnsavedListComesBack() {
        // The controller is kept so the activity can be paused, stopped and destroyed with its
        // list unsaved.
        ActivityController<AddStockActivity> controller = Robolectric.buildActivity(AddStockActivity.class).setup();
        AddStockActivity screen = pickCategory(controller.get(), 1);
        // In constant mode first and last barcode are the same, so both runs add to one row:
        // quantity 2 + 3 = 5.
        screen.findViewById(R.id.constant).performClick();
        for (String quantity : new String[]{"2", "3"}) {
            setText(screen, R.id.first_barcode, "5000");
            setText(screen, R.id.cat_quantity, quantity);
            setText(screen, R.id.last_barcode, "5000");
            assertTrue(screen.findViewById(R.id.add_items).isEnabled());
            screen.findViewById(R.id.add_items).performClick();
        }
        assertEquals(1, screen.stockItems.size());
        assertEquals(5, screen.stockItems.get(0).getQuantity());

        // Destroying the screen with unsaved items leaves them for the next AddStockActivity,
        // which reloads them with a toast and shows the review view.
        controller.pause().stop().destroy();
        AddStockActivity again = Robolectric.buildActivity(AddStockActivity.class).setup().get();
        assertEquals("Previous unsaved Stock Added to list", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, again.findViewById(R.id.enroll_review_view).getVisibility());
        ProductItem item = again.stockItems.get(0);
        assertEquals(5000, item.getBarCode());
        assertEquals(5, item.getQuantity());
    }

    @Test
    public void refusedPricesAddNothingAndIgstIsCappedAndHalved() {
        AddStockActivity screen = openAddStock(1);
        screen.findViewById(R.id.scan_first_barcode).performClick();
        // Request code 6 belongs to the first-barcode scan; a value with non-digits leaves the
        // field empty.
        scan(screen, 6, "ABC-123"); // not all digits, so it can't be a first barcode
        assertEquals("", text(screen, R.id.first_barcode));
        screen.findViewById(R.id.add_stock_mode_custom).performClick();
        // Custom mode makes the price field editable for this run.
        setText(screen, R.id.price, "90"); // below the stock price of 95
        addRun(screen, "7000", "1");
        assertEquals("Retail price cannot be less than the stock price.", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.unordered).performClick();
        screen.findViewById(R.id.scan_stock).performClick();
        // With the refused run nothing is listed, and pressing scan_stock starts no scan request.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertTrue(screen.stockItems.isEmpty());

        // An IGST above 30 is clamped to 30.0, and CGST and SGST each get half, 15.0.
        setText(screen, R.id.igst, "40");
        assertEquals("30.0", text(screen, R.id.igst));
        assertEquals("15.0", text(screen, R.id.cgst));
        assertEquals("15.0", text(screen, R.id.sgst));
    }

    @Test
    public void viewStockListsACategoryAndTheAlarms() throws Exception {
        ViewStockActivity screen = Robolectric.buildActivity(ViewStockActivity.class).setup().get();
        Spinner categories = screen.findViewById(R.id.cat_list);
        // Five categories come from the backend; index 2 is the milk category.
        Await.until(() -> categories.getCount() == 5);
        categories.setSelection(2);
        Await.until(() -> "1".equals(text(screen, R.id.stock_count)));
        ListView list = screen.findViewById(R.id.stock_list_view);
        assertEquals("Dairy Fresh Whole Milk 500ml", rowText(list, 0, R.id.stock_item_name));
        assertEquals("\u20B930", rowText(list, 0, R.id.retail_price));
        assertEquals("\u20B924", rowText(list, 0, R.id.stock_price));
        // The backend formula 2_GET_1 of the milk item is shown as "Buy 2 Get 1 Free".
        assertEquals("Buy 2 Get 1 Free", rowText(list, 0, R.id.stock_item_offer_formula));
        assertTrue(rowText(list, 0, R.id.stock_date).startsWith("05 Jan 2026"));
        categories.setSelection(1);
        Await.until(() -> "Royal Grain Basmati Rice 1kg".equals(rowText(list, 0, R.id.stock_item_name)));
        // Selecting index 1 reloads the list with the rice item, whose CGST of 2.5 comes from the
        // backend.
        assertEquals(2.5f, screen.stockItems.get(0).getCgst(), 0);

        // With an alarm raised on rice, the alarm list holds two items: the seeded soap item
        // first, then rice.
        ShopBackend.raiseAlarm("M1001", RICE_ITEM);
        // The SCENARIO extra switches ViewStockActivity to listing alarms instead of a category.
        Intent alarms = new Intent(RuntimeEnvironment.getApplication(), ViewStockActivity.class).putExtra("SCENARIO", "SCENARIO_VIEW_ALARMS");
        ViewStockActivity alarmScreen = Robolectric.buildActivity(ViewStockActivity.class, alarms).setup().get();
        Await.until(() -> "2".equals(text(alarmScreen, R.id.stock_count)));
        ListView alarmList = alarmScreen.findViewById(R.id.stock_list_view);
        assertEquals("Lime Fresh Bath Soap 100g", rowText(alarmList, 0, R.id.stock_item_name));
        assertFalse(rowText(alarmList, 0, R.id.stock_item_alarm_date).isEmpty());
        assertEquals("Royal Grain Basmati Rice 1kg", rowText(alarmList, 1, R.id.stock_item_name));
    }

    @Test
    public void updateOfferAppliesAPercentageToACategoryAndRefusesOthers() throws Exception {
        UpdateOfferActivity screen = Robolectric.buildActivity(UpdateOfferActivity.class).setup().get();
        Spinner categories = screen.findViewById(R.id.cat_list);
        Await.until(() -> categories.getCount() == 5);
        // The backend stores the formula "10_%_OFF" on both the rice product and its category 101.
        applyOffer(screen, 0, 0, "10"); // rice, % off
        Await.until(() -> "Successfully applied offer to all stock of the selected product".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10_%_OFF", ShopBackend.product("M1001", RICE_ITEM).getString("offerFormula"));
        assertEquals("10_%_OFF", ShopBackend.category("M1001", 101).getString("itemCatOfferFormula"));

        // "." isn't a number, so it is refused with a toast before anything is sent.
        applyOffer(screen, 0, 0, ".");
        assertEquals("Please enter a valid offer formula!", ShadowToast.getTextOfLatestToast());
        // Offer type 1 takes a fixed amount off; 150 is more than the retail price of 120, so it
        // is refused.
        applyOffer(screen, 0, 1, "150"); // Rs. 150 off a price of 120
        assertEquals("The offer cannot take away the whole retail price.", ShadowToast.getTextOfLatestToast());
        // Index 4 covers every product, where only percentage offers are accepted; after the three
        // refusals the stored formulas are unchanged.
        applyOffer(screen, 4, 1, "20"); // Rs. 20 off every product
        assertEquals(screen.getString(R.string.invalid_offer_only_percentage_allow), ShadowToast.getTextOfLatestToast());
        assertEquals("10_%_OFF", ShopBackend.product("M1001", RICE_ITEM).getString("offerFormula"));
        assertEquals("2_GET_1", ShopBackend.product("M1001", MILK_ITEM).getString("offerFormula"));
    }

    @Test
    public void addedCategoryTakesStockAndCheckProductShowsIt() throws Exception {
        AddCategory form = Robolectric.buildActivity(AddCategory.class).setup().get();
        // Retail 80 is above the stock price of 60, so the category is accepted and stored as 105
        // with formula 5_%_OFF and SGST 2.5, half of IGST 5.
        fillCategory(form, "80");
        setText(form, R.id.offer_value, "5"); // % off, the first offer type
        form.findViewById(R.id.add_category).performClick();
        Await.until(form::isFinishing);
        assertEquals(form.getString(R.string.category_added), ShadowToast.getTextOfLatestToast());
        assertEquals("5_%_OFF", ShopBackend.category("M1001", 105).getString("itemCatOfferFormula"));
        assertEquals(2.5, ShopBackend.category("M1001", 105).getDouble("sgst"), 0);

        // The new category is index 5 and is shown as brand then name.
        AddStockActivity stock = openAddStock(5);
        assertEquals("Leaf Co Green Tea 100g", ((Spinner) stock.findViewById(R.id.cat_list)).getSelectedItem());
        addRun(stock, "9000", "1");
        stock.findViewById(R.id.done_stock).performClick();
        stock.findViewById(R.id.save_stock).performClick();
        Await.until(() -> "1".equals(text(stock, R.id.success_count)));
        // The saved product takes SGST 2.5 and cess 1 from its new category.
        assertEquals(2.5, ShopBackend.product("M1001", 9000).getDouble("sgst"), 0);
        assertEquals(1, ShopBackend.product("M1001", 9000).getDouble("addCess"), 0);

        CheckProductActivity check = Robolectric.buildActivity(CheckProductActivity.class).setup().get();
        check.findViewById(R.id.scan_product).performClick();
        // CheckProductActivity asks for its scan with request code 5.
        scan(check, 5, "9000");
        Await.until(() -> check.findViewById(R.id.product_details).getVisibility() == View.VISIBLE);
        assertEquals("Leaf Co Green Tea 100g", text(check, R.id.product_name));
        assertEquals("\u20B980", text(check, R.id.product_price));
        assertEquals("\u20B960", text(check, R.id.product_stock_price));
        assertEquals("5% OFF", text(check, R.id.product_offer));
        assertFalse(text(check, R.id.product_stock_date).isEmpty());

        check.findViewById(R.id.scan_product).performClick();
        // A barcode the shop doesn't have shows the message and hides the details.
        scan(check, 5, "12345");
        Await.until(() -> check.findViewById(R.id.check_product_message).getVisibility() == View.VISIBLE);
        assertEquals("No product with barcode 12345 in this shop.", text(check, R.id.check_product_message));
        assertEquals(View.GONE, check.findViewById(R.id.product_details).getVisibility());
    }

    @Test
    public void addCategoryRefusesBadPricesAndSplitsIgst() {
        AddCategory form = Robolectric.buildActivity(AddCategory.class).setup().get();
        // Retail 50 is below the stock price of 60. IGST 5 gives CGST 2.5, and IGST 32 is clamped
        // to 30, giving SGST 15.0.
        fillCategory(form, "50"); // below the stock price of 60
        assertEquals("2.5", text(form, R.id.cgst));
        setText(form, R.id.igst, "32");
        assertEquals("15.0", text(form, R.id.sgst));
        form.findViewById(R.id.add_category).performClick();
        assertEquals("Retail price cannot be less than the stock price.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The refused form stays open and category 105 is never created.
        assertNull(ShopBackend.category("M1001", 105));
    }

    // ---- helpers

    private static AddStockActivity openAddStock(int category) {
        return pickCategory(Robolectric.buildActivity(AddStockActivity.class).setup().get(), category);
    }

    /**
     * Waits until the spinner has the index, selects it, then waits until the product details for
     * that category show.
     */
    private static AddStockActivity pickCategory(AddStockActivity screen, int category) {
        Spinner categories = screen.findViewById(R.id.cat_list);
        Await.until(() -> categories.getCount() > category);
        categories.setSelection(category);
        Await.until(() -> screen.findViewById(R.id.product_details).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Leaves last_barcode as it is, so the run is set by first barcode and quantity alone.
     */
    private static void addRun(AddStockActivity screen, String firstBarcode, String quantity) {
        setText(screen, R.id.first_barcode, firstBarcode);
        setText(screen, R.id.cat_quantity, quantity);
        assertTrue(screen.findViewById(R.id.add_items).isEnabled());
        screen.findViewById(R.id.add_items).performClick();
    }

    /**
     * Each selection goes through the spinner's listener, so the waits hold until the screen's
     * selectedIndex and offerSuffix follow it; offerKeys maps an offer-type index to its suffix.
     */
    private static void applyOffer(UpdateOfferActivity screen, int category, int offerType, String value) {
        ((Spinner) screen.findViewById(R.id.cat_list)).setSelection(category);
        Await.until(() -> screen.selectedIndex == category);
        ((Spinner) screen.findViewById(R.id.offer_list)).setSelection(offerType);
        Await.until(() -> screen.offerSuffix.equals(screen.offerKeys.get(offerType)));
        setText(screen, R.id.offer_value, value);
        screen.findViewById(R.id.apply_offer).performClick();
    }

    private static void fillCategory(AddCategory form, String price) {
        setText(form, R.id.category_name, "Green Tea 100g");
        setText(form, R.id.category_brand, "Leaf Co");
        setText(form, R.id.category_type, "Beverages");
        setText(form, R.id.price, price);
        setText(form, R.id.stock_price, "60");
        setText(form, R.id.whole_sale_price, "70");
        setText(form, R.id.hsn, "902");
        setText(form, R.id.igst, "5");
        setText(form, R.id.add_cess, "1");
    }

    /** Answers the scan the screen asked for (the request code is checked) with a barcode. */
    private static void scan(Activity screen, int requestCode, String code) {
        // Expects the screen to have started a scan for a result; request codes tell the scans
        // apart, for example 3 for stock, 5 for a product check and 6 for a first barcode.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        Barcode barcode = new Barcode();
        barcode.rawValue = code;
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("barcode", barcode));
    }

    /** Types into a field, which the user can do only while it is enabled. */
    private static void setText(Activity screen, int id, String value) {
        assertTrue(screen.findViewById(id).isEnabled());
        ((TextView) screen.findViewById(id)).setText(value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int row, int id) {
        // Builds the row fresh with no convertView, so it reflects the adapter's current data for
        // that position.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }
}
