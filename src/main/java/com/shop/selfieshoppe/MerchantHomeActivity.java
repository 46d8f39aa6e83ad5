/*
 * Serves as the merchant home screen, with a drawer menu and a grid of shortcut buttons that each
 * open another screen. It reads the cached user from SessionCache and treats its customer id as a
 * role: OWNER, MANAGER, CASHIER or STAFF each unhide a different set of drawer items and cards.
 * Each shortcut button disables itself when tapped so a second tap cannot start the same screen
 * twice. onResume re-enables every button and shows "continue billing" only while a saved cart has
 * items. onCreate also requests the merchant record from the server when the cache lacks it, and
 * the reply returns through onRequestSuccess to parseMerchantResponse.
 */
package com.shop.selfieshoppe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.model.Customer;
import app.model.Invoice;
import app.model.Merchant;
import app.util.SessionCache;

public class MerchantHomeActivity extends OtpBaseActivity {

    /**
     * Button fields are assigned in onCreate and read in onResume through setButtonsEnabled;
     * onCreate always runs first, so they are set by then.
     */
    Button addStockButton;
    Button viewStockButton;
    Button addProductButton;
    Button continueBillingButton;
    Button alarmsButton;
    Button checkProductButton;
    Button checkShoppingButton;
    Button billingButton;
    Button applyOffersButton;
    Button transactionsButton;
    Button counterCheckoutButton;

    /**
     * Marks a first back press; a Handler clears it again after 3000 ms, so only a second press
     * inside that window exits.
     */
    private Boolean backPressedOnce=false;

    /**
     * Called from onResume to undo the self-disabling each click listener does before it starts a
     * screen. Any new shortcut button must be added here, or it stays disabled after the user
     * comes back.
     */
    private void setButtonsEnabled(boolean enabled)
    {
        addStockButton.setEnabled(enabled);
        viewStockButton.setEnabled(enabled);
        addProductButton.setEnabled(enabled);
        applyOffersButton.setEnabled(enabled);
        continueBillingButton.setEnabled(enabled);
        billingButton.setEnabled(enabled);
        transactionsButton.setEnabled(enabled);
        counterCheckoutButton.setEnabled(enabled);
        alarmsButton.setEnabled(enabled);
        checkProductButton.setEnabled(enabled);
        checkShoppingButton.setEnabled(enabled);

    }

    /**
     * Any request error hides the progress indicator, but only the merchant lookup shows an error
     * dialog; other request ids are ignored.
     */
    @Override
    public void onRequestError(String requestId, String error) {
        setProgressVisible(false);
        if ("SERVICE_MERCHANT".equals(requestId)) {
            showGenericError(null);
        }
    }

    @Override
    public void onRequestSuccess(String requestId, String responseBody) {
        if ("SERVICE_MERCHANT".equals(requestId)) {
            parseMerchantResponse(responseBody);
        }
    }

    /**
     * Catches Throwable, not just Exception, so a malformed or unexpected response ends in a
     * generic error dialog instead of a crash.
     */
    public void parseMerchantResponse(String merchantResponse){
        try {
            parseMerchant(merchantResponse);
        }
        catch (Throwable t) {
            showGenericError(null);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (backPressedOnce) {
            // finishAffinity closes every activity in this task, not just this screen, so the
            // whole app leaves the foreground.
            ActivityCompat.finishAffinity(this);
        } else {
            // A second back press within the delay leaves the app
            Toast.makeText(this, getResources().getString(R.string.exit_warning), Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 3000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SessionCache sessionCache = new SessionCache();
        // The saved user decides which parts of the screen are visible and which merchant to load,
        // so it is read before any view is set up.
        Customer savedUser = sessionCache.getSavedUser(getApplicationContext());
        String savedCustomerId = savedUser.getCustomerId();

        setContentView(R.layout.activity_merchant_home);
        Toolbar toolbar = findViewById(R.id.toolbar_merchant);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        Menu navMenu = navigationView.getMenu();

        // The drawer items and cards are assumed hidden by the layout and are only ever turned
        // visible here. Matching ignores case, so "owner" and "Owner" count the same. Offers are
        // limited to OWNER and MANAGER.
        if (savedCustomerId.equalsIgnoreCase("OWNER") || savedCustomerId.equalsIgnoreCase("MANAGER")) {
            MenuItem applyOffersMenuItem = navMenu.findItem(R.id.nav_apply_offers);
            applyOffersMenuItem.setVisible(true);
            findViewById(R.id.apply_offers).setVisibility(View.VISIBLE);
        }

        // Billing, counter checkout and history add CASHIER to the roles allowed offers.
        if (savedCustomerId.equalsIgnoreCase("OWNER") || savedCustomerId.equalsIgnoreCase("CASHIER") || savedCustomerId.equalsIgnoreCase("MANAGER")) {
            MenuItem billingMenuItem = navMenu.findItem(R.id.nav_billing);
            billingMenuItem.setVisible(true);
            MenuItem counterCheckoutMenuItem = navMenu.findItem(R.id.nav_cash_checkout);
            counterCheckoutMenuItem.setVisible(true);
            MenuItem transactionHistoryMenuItem = navMenu.findItem(R.id.nav_merchant_history);
            transactionHistoryMenuItem.setVisible(true);
            findViewById(R.id.billing_card).setVisibility(View.VISIBLE);
        }

        // Stock management is the widest tier: every recognised role, including STAFF, gets it.
        // Any other id sees none of these three groups.
        if (savedCustomerId.equalsIgnoreCase("OWNER") || savedCustomerId.equalsIgnoreCase("CASHIER") || savedCustomerId.equalsIgnoreCase("STAFF") || savedCustomerId.equalsIgnoreCase("MANAGER")) {
            MenuItem addStockMenuItem = navMenu.findItem(R.id.nav_add_stock);
            addStockMenuItem.setVisible(true);
            MenuItem viewStockMenuItem = navMenu.findItem(R.id.nav_view_stock);
            viewStockMenuItem.setVisible(true);
            MenuItem addCategoryMenuItem = navMenu.findItem(R.id.nav_add_category);
            addCategoryMenuItem.setVisible(true);
            findViewById(R.id.manage_stock_card).setVisibility(View.VISIBLE);
        }

        // Kept in a final local so the anonymous listeners below can pass this activity as the
        // Intent context.
        final Activity merchantActivity = this;

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        Intent intent;
                        int itemId = menuItem.getItemId();
                        boolean goTo = true;
                        // Defaults to relaunching this home screen, so a selected item that
                        // matches none of the ids below, such as a check-product item under
                        // another id, still starts an activity.
                        intent = new Intent(merchantActivity, MerchantHomeActivity.class);
                        // Logout and billing set goTo to false because they handle navigation
                        // themselves: signOut, or openBilling after clearing stored data.
                        if (itemId == R.id.nav_merchant_logout) {
                            MerchantHomeActivity.this.clearStoredData(true, true);
                            signOut();
                            goTo = false;
                        }
                        else if (itemId == R.id.nav_merchant_profile) {
                            intent = new Intent(merchantActivity, ProfileActivity.class);
                        } else if (itemId == R.id.nav_add_category) {
                            intent = new Intent(merchantActivity, AddCategory.class);
                        } else if (itemId == R.id.nav_add_stock) {
                            intent = new Intent(merchantActivity, AddStockActivity.class);
                        } else if (itemId == R.id.nav_view_stock) {
                            intent = new Intent(merchantActivity, ViewStockActivity.class);
                        } else if (itemId == R.id.nav_billing) {
                            // Uses the same clearStoredData(false, true) call as the billing card
                            // button, so both entry points start billing from the same cleared
                            // state.
                            MerchantHomeActivity.this.clearStoredData(false, true);
                            MerchantHomeActivity.this.openBilling("MERCHANT");
                            goTo = false;
                        } else if (itemId == R.id.nav_cash_checkout) {
                            intent = new Intent(merchantActivity, CounterCheckoutActivity.class);
                        } else if (itemId == R.id.nav_check_product) {
                            intent = new Intent(merchantActivity, CheckProductActivity.class);
                        }
                        else if (itemId == R.id.nav_check_shopping) {
                            // Check-shopping and plain counter checkout open the same screen; only
                            // the SCENARIO extra tells them apart.
                            intent = new Intent(merchantActivity, CounterCheckoutActivity.class);
                            intent.putExtra("SCENARIO", "SCENARIO_CHECK_SHOPPING");
                        }
                        else if (itemId == R.id.nav_merchant_history) {
                            intent = new Intent(merchantActivity, HistoryActivity.class);
                        } else if (itemId == R.id.nav_merchant_contact) {
                            intent = new Intent(merchantActivity, ContactUsActivity.class);
                        } else if (itemId == R.id.nav_apply_offers) {
                            intent = new Intent(merchantActivity, UpdateOfferActivity.class);
                        }
                        else if (itemId == R.id.nav_alarms) {
                            // Alarms reuse the stock list screen, chosen by the
                            // SCENARIO_VIEW_ALARMS extra.
                            intent = new Intent(merchantActivity, ViewStockActivity.class);
                            intent.putExtra("SCENARIO", "SCENARIO_VIEW_ALARMS");
                        }
                        if (goTo) {
                            MerchantHomeActivity.this.startActivity(intent);
                        }

                        // The drawer is closed for every item, including logout and billing, and
                        // returning true marks the item as handled.
                        DrawerLayout drawer = findViewById(R.id.drawer_layout);
                        drawer.closeDrawer(GravityCompat.START);
                        return true;
                    }
                }
        );

        addStockButton = findViewById(R.id.add_stock);
        addStockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before startActivity so a quick second tap cannot launch a second copy;
                // onResume turns it back on.
                addStockButton.setEnabled(false);
                Intent intent = new Intent(merchantActivity, AddStockActivity.class);
                MerchantHomeActivity.this.startActivity(intent);
            }
        });

        viewStockButton = findViewById(R.id.view_stock);
        viewStockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStockButton.setEnabled(false);
                Intent intent = new Intent(merchantActivity, ViewStockActivity.class);
                MerchantHomeActivity.this.startActivity(intent);
            }
        });

        addProductButton = findViewById(R.id.add_product);
        addProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProductButton.setEnabled(false);
                Intent intent = new Intent(merchantActivity, AddCategory.class);
                MerchantHomeActivity.this.startActivity(intent);
            }
        });

        continueBillingButton = findViewById(R.id.continue_billing);
        continueBillingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the billing button below, this does not call clearStoredData first, so
                // billing resumes with whatever the cache still holds. onResume shows this button
                // only when the saved cart has items.
                continueBillingButton.setEnabled(false);
                MerchantHomeActivity.this.openBilling("MERCHANT");
            }
        });
        billingButton = findViewById(R.id.billing);
        billingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billingButton.setEnabled(false);
                // Clears stored data before opening billing so the new bill does not carry over
                // the previous one.
                MerchantHomeActivity.this.clearStoredData(false, true);
                MerchantHomeActivity.this.openBilling("MERCHANT");
            }
        });

        alarmsButton = findViewById(R.id.alarms);
        alarmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alarmsButton.setEnabled(false);
                Intent intent = new Intent(merchantActivity, ViewStockActivity.class);
                // Same extra and target as the drawer's alarms item; the two paths must stay in
                // step.
                intent.putExtra("SCENARIO", "SCENARIO_VIEW_ALARMS");
                MerchantHomeActivity.this.startActivity(intent);
            }
        });

        checkProductButton = findViewById(R.id.check_product);
        checkProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkProductButton.setEnabled(false);
                Intent intent = new Intent(merchantActivity, CheckProductActivity.class);
                MerchantHomeActivity.this.startActivity(intent);
            }
        });

        checkShoppingButton = findViewById(R.id.home_check_shopping);
        checkShoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkShoppingButton.setEnabled(false);
                Intent intent = new Intent(merchantActivity, CounterCheckoutActivity.class);
                // Same target and SCENARIO value as the drawer's check-shopping item.
                intent.putExtra("SCENARIO", "SCENARIO_CHECK_SHOPPING");
                MerchantHomeActivity.this.startActivity(intent);
            }
        });

        applyOffersButton = findViewById(R.id.apply_offers);
        applyOffersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyOffersButton.setEnabled(false);
                Intent intent = new Intent(merchantActivity, UpdateOfferActivity.class);
                MerchantHomeActivity.this.startActivity(intent);
            }
        });

        transactionsButton = findViewById(R.id.transactions);
        transactionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transactionsButton.setEnabled(false);
                Intent intent = new Intent(merchantActivity, HistoryActivity.class);
                MerchantHomeActivity.this.startActivity(intent);
            }
        });

        counterCheckoutButton = findViewById(R.id.counter_checkout);
        counterCheckoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                counterCheckoutButton.setEnabled(false);
                Intent intent = new Intent(merchantActivity, CounterCheckoutActivity.class);
                MerchantHomeActivity.this.startActivity(intent);
            }
        });


        // Reload the merchant when none is cached or the cached one belongs to another user
        Merchant savedMerchant = new SessionCache().getSavedMerchant(getApplicationContext(), false);
        // The user's phone number serves as the merchant id, compared without regard to case, and
        // it also forms the last path segment of the request.
        if (savedMerchant == null || !savedUser.getPhone().equalsIgnoreCase(savedMerchant.getMerchantId())) {
            sendRequest(0, "https://shop-server.example:8443/shopserver/merchant/" + savedUser.getPhone(), "SERVICE_MERCHANT", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
            SessionCache sessionCache = new SessionCache();
            Invoice invoice = sessionCache.getSavedCart(getApplicationContext());
            // The button shows only when a saved cart exists and has at least one item. Example: a
            // cart with 2 items shows it, while no cart or an empty item list hides it. This runs
            // on every return to the screen, so finishing or clearing a bill elsewhere hides it.
            if (invoice != null && invoice.getItems().size() > 0){
                continueBillingButton.setVisibility(View.VISIBLE);
            } else {
                continueBillingButton.setVisibility(View.GONE);
            }

            // Undoes the self-disabling done by whichever shortcut button was tapped before the
            // user left.
            setButtonsEnabled(true);
    }

    @Override
    public void onOtpFlowFailed() {

    }
}
