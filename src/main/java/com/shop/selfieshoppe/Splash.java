/*
 * Shows a splash video while asking the server for the list of published app versions, then either
 * sends the user to the store for a required update or signs in again with the cached session.
 * onResume starts this every time the screen returns. The version reply arrives in
 * onRequestSuccess and leads to autoSignIn, whose reply also arrives there and leads to
 * redirectIfLoggedIn or the Login screen. A network-error reply starts retryUpdateCheck, whose
 * limit is shared through retryCount with onResume and onPause.
 */
package com.shop.selfieshoppe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import app.model.Customer;

import app.util.SessionCache;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splash extends OtpBaseActivity {

    VideoView videoView;
    /**
     * Counts update-check retries. onResume resets it to 0, and onPause sets it to 4 so the next
     * retry step goes past the limit and stops.
     */
    int retryCount = 0;

    /**
     * Falls back to Login when the cached auth code has expired or the saved customer lacks a name
     * or id. Otherwise it signs in again with the stored name as authCode and the customer id as
     * userId, and the reply comes back under SERVICE_SIGN_IN.
     */
    private void autoSignIn() {
        SessionCache cache = new SessionCache();
        if (cache.isAuthCodeExpired(getApplicationContext())) {
            openLoginScreen();
            return;
        }

        Customer customer = (new SessionCache()).getSavedUser(getApplicationContext());
        if(customer == null || customer.getName() == null || customer.getCustomerId() == null) {
            openLoginScreen();
            return;
        }
        String authRequestStr = "{\"authCode\":" + JSONObject.quote(customer.getName()) + ",\"mobileNo\":\"\",\"password\":\"\",\"userId\":" + JSONObject.quote(customer.getCustomerId()) + "}";
        sendRequest(1,"https://api.backend.example:8443/shopserver/signin/user","SERVICE_SIGN_IN", authRequestStr);
    }

    @Override
    public void onOtpFlowFailed() {

    }
    private void openLoginScreen() {
        Intent mainIntent = new Intent(this, Login.class);
        // Clear activity stack and open Login screen
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
    }

    /**
     * Starts the version check at once, begins the video after 500 ms and shows the progress bar
     * after 2000 ms. setZOrderOnTop puts the video surface above the window.
     */
    private void playSplashAndCheckUpdate() {
        videoView = findViewById(R.id.splash_video);
        videoView.setZOrderOnTop(true);

        sendRequest(0, "https://api.backend.example:8443/shopserver/appupdate", "SERVICE_APP_UPDATE", null);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() +"/"+ R.raw.shop_splash));
                videoView.start();
            }
        }, 500);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.progress_bar).setVisibility(android.view.View.VISIBLE);
            }
        }, 2000);
    }

    /**
     * Each call counts one attempt. The fifth call shows the toast and stops. Otherwise it waits
     * 10000 ms, then resends the check if the network is reported available, or calls itself
     * again. With no network from a count of 0, calls 1 to 4 each wait and call 5 gives up, about
     * 40 seconds in.
     */
    private void retryUpdateCheck() {
        retryCount++;
        if (retryCount > 4) {
            showToast("Unable to login due to lack of connectivity! \n\nPlease connect to internet and restart the application.");
            return;
        }

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNetworkAvailable(true)) {
                    sendRequest(0, "https://api.backend.example:8443/shopserver/appupdate", "SERVICE_APP_UPDATE", null);
                    findViewById(R.id.progress_bar).setVisibility(android.view.View.VISIBLE);
                } else {
                    retryUpdateCheck();
                }
            }
        }, 10000);
    }

    @Override
    public void onRequestError(String requestType, String errMsg) {

        if ("SERVICE_APP_UPDATE".equals(requestType)) {
            showGenericError(errMsg);
            findViewById(R.id.progress_bar).setVisibility(android.view.View.GONE);
            // Retry if network problem
            if (errMsg != null && errMsg.equalsIgnoreCase("12163")) {
                retryUpdateCheck();
            }
        }
    }

    @Override
    public void onRequestSuccess(String requestType, String responseStr) {

        switch (requestType) {
            case "SERVICE_SIGN_IN":
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String responseCode = jsonObject.optString("responseCode");

                    if(responseCode.equalsIgnoreCase("600")) {
                        redirectIfLoggedIn();
                    }
                    else{
                        openLoginScreen();
                    }
                } catch (Throwable e){

                    openLoginScreen();
                }
                break;
            case "SERVICE_APP_UPDATE":
                try {
                    // Entries are read in order. Until an entry has version code 15, entries are
                    // checked only for that code. After it, a later entry marked updateMandatory
                    // with a code above 15 forces an update. latestVersionCode ends as the last
                    // entry's code. Codes 14, 15, 16 with 16 mandatory force an update, and codes
                    // 14, 16 without 15 force one because 16 > 15. An empty list leads to
                    // autoSignIn.
                    JSONArray versions = new JSONArray(responseStr);
                    int latestVersionCode = 0;
                    boolean mandatoryUpdate = false;
                    boolean supportedVersionFound = false;
                    if (versions.length() > 0) {
                        for (int i = 0; i < versions.length(); i++) {
                            int versionCodeTmp = ((JSONObject) versions.get(i)).optInt("versionCode");
                            boolean updateMandatoryTmp = Boolean.parseBoolean(((JSONObject) versions.get(i)).optString("updateMandatory"));
                            if (!supportedVersionFound) {
                                supportedVersionFound = (versionCodeTmp == 15);
                            }
                            else if (updateMandatoryTmp && !mandatoryUpdate && versionCodeTmp > 15) {
                                mandatoryUpdate = true;
                            }
                            latestVersionCode = versionCodeTmp;
                        }
                    }

                    // Opens the store app first and falls back to the web store page when no app
                    // handles market links. Sign-in is not attempted on this path.
                    if (mandatoryUpdate || (!supportedVersionFound && 15 < latestVersionCode)) {
                        showToast("Critical update required! \n\nPlease update Selfie Shoppe app from Google Play Store.");
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                    } else {
                        autoSignIn();
                    }
                } catch (Throwable throwable) {
                    // A malformed version list shows the generic error, and neither the update
                    // prompt nor sign-in follows.
                    showGenericError(null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ((TextView) findViewById(R.id.version)).setText("v1.3.0");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the retry budget and restarts the video and the version check every time the
        // screen is shown.
        retryCount = 0;
        playSplashAndCheckUpdate();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // A retry that is already scheduled still runs. If it finds no network, its next
        // retryUpdateCheck counts 5 and stops.
        retryCount=4;
    }
}
