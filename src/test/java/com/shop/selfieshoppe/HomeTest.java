/*
 * Covers the shopper home screen's drawer, the profile screen and the double-back exit.
 * Screens.signIn returns the activity reached after logging in, Screens.pick presses a drawer item
 * and returns the intent it fired, and Screens.open builds that intent's activity. Logout is
 * verified through SessionCache: the saved user is gone and the auth code reads as expired.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.SessionCache;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLogoutEndsTheSession() {
        Activity home = Screens.signIn("asha@mail.example");
        assertEquals(ProfileActivity.class.getName(), Screens.name(Screens.pick(home, R.id.nav_profile)));
        assertEquals(HistoryActivity.class.getName(), Screens.name(Screens.pick(home, R.id.nav_history)));
        assertEquals(ContactUsActivity.class.getName(), Screens.name(Screens.pick(home, R.id.nav_contact)));
        // Logout is picked last; afterwards the session checks below must hold.
        assertEquals(Login.class.getName(), Screens.name(Screens.pick(home, R.id.nav_logout)));
        assertNull(new SessionCache().getSavedUser(home));
        assertTrue(new SessionCache().isAuthCodeExpired(home));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheSavedUserWithDateOfBirthAndForStaffTheRoleAndShop() {
        Activity profile = Screens.open(Screens.pick(Screens.signIn("asha@mail.example"), R.id.nav_profile));
        assertEquals("9876543210", text(profile, R.id.profile_mobile_no));
        assertEquals("asha@mail.example", text(profile, R.id.profile_email_id));
        assertEquals("Asha", text(profile, R.id.profile_first_name));
        assertEquals("Rao", text(profile, R.id.profile_last_name));
        // The date of birth is shown as a two-digit day, a short month name and the year.
        assertEquals("14 May 1990", text(profile, R.id.profile_dob));
        assertEquals(View.GONE, profile.findViewById(R.id.profile_role).getVisibility());

        // A staff account signed in by mobile number reaches the merchant drawer. Its profile also
        // fills the role and merchant id, while the shopper's profile above hides the role.
        Activity staff = Screens.open(Screens.pick(Screens.signIn("9000000003"), R.id.nav_merchant_profile));
        assertEquals("03 Nov 1995", text(staff, R.id.profile_dob));
        assertEquals("CASHIER", text(staff, R.id.profile_role));
        assertEquals("M1001", text(staff, R.id.profile_merchant_id));
    }

    @Test
    public void backTwiceWithinThreeSecondsLeavesHomeOnceOnlyWarns() {
        Activity home = Screens.signIn("asha@mail.example");
        // The first back press only warns with a toast.
        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_warning), ShadowToast.getTextOfLatestToast());
        // Idling 3100 ms lets the three-second window lapse, so the next press counts as a first
        // press again and only warns. The third press comes at once, falls inside the window and
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
