/*
 * Checks where Splash sends the app, against stub servers that start and stop around each test.
 * Each test first sets up a saved session, expired auth codes, a mandatory newer app version or no
 * network. Screens.next then returns the intent Splash starts, or the test reads the toasts when
 * none is started.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.ShopBackend;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    /**
     * Builds a new Splash on each call, so one test can check twice after changing the backend in
     * between.
     */
    private static Intent splashLeadsTo() {
        return Screens.next(Robolectric.buildActivity(Splash.class).setup().get());
    }

    @Test
    public void aSavedLiveSessionSignsInByItselfToHome() {
        // Screens.signIn types the seed password into Login and opens where it leads, leaving a
        // saved session for Splash to find.
        Screens.signIn("asha@mail.example");
        assertEquals(Home.class.getName(), Screens.name(splashLeadsTo()));
    }

    @Test
    public void noSessionOrADeadAuthCodeOpensLogin() {
        assertEquals(Login.class.getName(), Screens.name(splashLeadsTo()));
        Screens.signIn("asha@mail.example");
        // Expiring the backend's auth codes makes the saved session fail, so Splash falls back to
        // Login.
        ShopBackend.expireAuthCodes();
        assertEquals(Login.class.getName(), Screens.name(splashLeadsTo()));
    }

    @Test
    public void aMandatoryNewerVersionOpensTheStore() throws Exception {
        // A mandatory version newer than the app makes Splash start a Play Store view intent for
        // the package and show the update toast.
        ShopBackend.addAppVersion(16, "1.4.0", true);
        Intent store = splashLeadsTo();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.shop.selfieshoppe", store.getDataString());
        assertEquals("Critical update required! \n\nPlease update Selfie Shoppe app from Google Play Store.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheUpdateCheckRetriesUntilItGivesUpWithAToast() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // After 35 seconds of looper time the update check has shown network_error; after ten more
        // comes the final connectivity toast, and no activity has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertEquals(splash.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Unable to login due to lack of connectivity! \n\nPlease connect to internet and restart the application.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
