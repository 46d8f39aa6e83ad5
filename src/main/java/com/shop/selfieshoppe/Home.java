/*
 * Main screen of the shopping app, with a navigation drawer and three cards: scan a shop code,
 * start shopping, continue shopping. Scanning a shop QR code sends a merchant request; on success
 * the scan card is replaced by the start card with a welcome line. onResume rebuilds the card
 * layout from SessionCache: a non-empty saved cart shows the continue card, otherwise a saved
 * merchant or nothing decides it, and the cart is cleared. All three buttons are disabled on use
 * and re-enabled together. Back needs two presses within 3 seconds to leave the app.
 */
package com.shop.selfieshoppe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util.SessionCache;
import app.model.Invoice;
import app.model.Merchant;
import com.google.android.gms.vision.barcode.Barcode;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

public class Home extends OtpBaseActivity {

    /**
     * Passed as the tag to requestScan and startScan so scans return to this screen.
     */
    public String activityTag = Home.class.getName();
    Button scanShopButton, startShoppingButton, continueShoppingButton;
    MaterialCardView scanCard, startCard, continueCard;
    /**
     * Set by the first back press and cleared by a delayed task 3000 ms later.
     */
    private Boolean exitPending = false;
    /**
     * Called on OTP failure, cancelled scan and resume, undoing the per-button disables in the
     * click handlers.
     */
    private void setButtonsEnabled(boolean enable) {
        continueShoppingButton.setEnabled(enable);
        startShoppingButton.setEnabled(enable);
        scanShopButton.setEnabled(enable);
    }
    @Override
    public void onOtpFlowFailed() {
        setButtonsEnabled(true);
    }
    @Override
    public void onRequestError(String reqType, String errorMessage) {
        // Errors for other tags are ignored apart from hiding progress.
        setProgressVisible(false);
        if ("SERVICE_MERCHANT".equals(reqType)) {
            showLoadError(errorMessage);
        }
    }

    @Override
    public void onRequestSuccess(String reqType, String responseMessage) {
        setProgressVisible(false);
        if ("SERVICE_MERCHANT".equals(reqType)) {
            showMerchantWelcome(responseMessage);
        }
    }

    public void showLoadError(String alert) {
        // Re-enables the button disabled by the scan click; the snackbar text is a fixed string
        // resource.
        scanShopButton.setEnabled(true);
        Snackbar snackbar = Snackbar.make(
                findViewById(R.id.initial_home),
                R.string.home_info_text_error,
                Snackbar.LENGTH_LONG
        );
        snackbar.setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts a new scan rather than resending the merchant request.
                requestScan(1, activityTag, getString(R.string.home_info_text_start), null);
            }
        });
        snackbar.show();
    }

    public void showMerchantWelcome(String responseMessage) {
        try {
            // A parse failure or missing view falls to the catch, which shows the load error
            // again.
            Merchant merchant = parseMerchant(responseMessage);
            scanCard.setVisibility(View.GONE);
            TextView headerText = findViewById(R.id.start_shopping_header);
            headerText.setText("Welcome to " + merchant.getMerchantName() + ", " + merchant.getAddress() + ".");
            startCard.setVisibility(View.VISIBLE);
        } catch (Throwable t) {
            showLoadError(responseMessage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK){
            String url;
            // Only request code 1 triggers a merchant fetch; other successful results do nothing
            // here.
            if (requestCode == 1) {
                Barcode qrResult = intent.getParcelableExtra("barcode");
                // The raw QR text is used directly as the merchant path segment.
                String shopId = qrResult.rawValue;
                url = "https://shop-server.example:8443/shopserver/merchant/" + shopId;
                sendRequest(0, url, "SERVICE_MERCHANT", null);
            }
        } else {
            // A cancelled or failed scan re-enables all three buttons.
            setButtonsEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press, so closing it never counts toward exiting.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (exitPending) {
                // The second press within the window finishes this activity and those below it
                // with the same affinity.
                ActivityCompat.finishAffinity(this);
            } else {
                Toast.makeText(this,
                        getResources().getString(R.string.exit_warning),
                        Toast.LENGTH_SHORT).show();
                exitPending = true;
                // Opens the 3000 ms window: presses 2 seconds apart exit, presses 4 seconds apart
                // show the toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 3000);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Final copy of this for the navigation listener's Intents.
        final Activity homeActivity = this;

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                boolean valid = true;
                // Defaults to Home, so an unmatched menu item starts another Home instance.
                Intent intent = new Intent(homeActivity, Home.class);
                if (id == R.id.nav_logout) {
                    // Logout clears stored data with both flags true and signs out without
                    // starting an activity.
                    valid = false;
                    clearStoredData(true, true);
                    signOut();
                } else if (id == R.id.nav_profile) {
                    intent = new Intent(homeActivity, ProfileActivity.class);
                } else if (id == R.id.nav_history) {
                    intent = new Intent(homeActivity, HistoryActivity.class);
                } else if (id == R.id.nav_contact) {
                    intent = new Intent(homeActivity, ContactUsActivity.class);
                }
                if (valid) {
                    startActivity(intent);
                }
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                // The drawer closes after any item; returning true marks the item as selected.
                drawer.closeDrawer(GravityCompat.START);
                return true;
            }
        });

        scanCard = findViewById(R.id.scan_shopping_card);
        startCard = findViewById(R.id.start_shopping_card);
        continueCard = findViewById(R.id.continue_shopping_card);

        scanShopButton = findViewById(R.id.home_scan_shop_code);
        scanShopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanShopButton.setEnabled(false);
                // Clears stored data before scanning, differing from logout only in the first
                // argument.
                clearStoredData(false, true);
                requestScan(1, activityTag, getString(R.string.home_info_text_start), null);
            }
        });

        startShoppingButton = findViewById(R.id.home_start_shopping);
        startShoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                // Both start and continue open billing as USER; continue also disables the scan
                // button until onResume re-enables it.
                openBilling("USER");
            }
        });

        continueShoppingButton = findViewById(R.id.home_continue_shopping);
        continueShoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                scanShopButton.setEnabled(false);
                openBilling("USER");
            }
        });
    }

    /* Starts the scan when the permission was granted, otherwise asks again */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 is handled; the rescan uses the scan_shop_code prompt rather than
        // home_info_text_start.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan(1, activityTag, getResources().getString(R.string.scan_shop_code), null);
            } else {
                playErrorFeedback();
                checkCameraAndScan(1, activityTag, getResources().getString(R.string.scan_shop_code), null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from billing or a scan re-enables the buttons that clicks disabled.
        setButtonsEnabled(true);
        SessionCache sessionCache = new SessionCache();
        Invoice invoice = sessionCache.getSavedCart(getApplicationContext());
        // A saved cart with at least one item shows the continue card with the cart's merchant,
        // hides start, and keeps the scan card so another shop can be chosen.
        if (invoice != null && invoice.getItems().size() > 0) {
            Merchant merchant = invoice.getMerchant();
            continueCard.setVisibility(View.VISIBLE);
            TextView headerText = findViewById(R.id.continue_shopping_header);
            headerText.setText("Welcome to " + merchant.getMerchantName() + ", " + merchant.getAddress() + ".");
            startCard.setVisibility(View.GONE);
            scanCard.setVisibility(View.VISIBLE);
        } else {
            // Reached when there is no cart or it is empty; a saved merchant hides both shopping
            // cards but still writes the continue header.
            Merchant merchant = sessionCache.getSavedMerchant(getApplicationContext(), true);
            if (merchant != null) {
                startCard.setVisibility(View.GONE);
                continueCard.setVisibility(View.GONE);
                scanCard.setVisibility(View.VISIBLE);
                TextView headerText = findViewById(R.id.continue_shopping_header);
                headerText.setText("Welcome to " + merchant.getMerchantName() + ", " + merchant.getAddress() + ".");
            } else {
                continueCard.setVisibility(View.GONE);
                startCard.setVisibility(View.GONE);
                scanCard.setVisibility(View.VISIBLE);
            }
            // The cart is cleared only in this branch, so a non-empty cart survives resumes.
            sessionCache.clearCart(getApplicationContext());
        }
    }
}
