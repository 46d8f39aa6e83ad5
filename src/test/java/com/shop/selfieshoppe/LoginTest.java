/*
 * Drives the login screen: routing after password sign-in by account type, the error text for
 * refused attempts, Google sign-in answered by hand through Robolectric, and the contact screen
 * reachable from login. Screens.typeLogin fills and submits the form. refusal then waits for the
 * error label to fill and checks that no screen was started. googleSignIn captures the sign-in
 * intent that Login starts, returns an OK result carrying account extras, and opens and returns
 * the screen that Login moves on to.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ShopBackend;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        StubServers.start();
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    @Test
    public void passwordSignInByEmailOpensHomeForAShopperByMobileMerchantHomeForStaff() {
        // An email shopper lands on Home, and a staff mobile number lands on MerchantHomeActivity.
        assertTrue(Screens.signIn("asha@mail.example") instanceof Home);
        assertTrue(Screens.signIn("9000000004") instanceof MerchantHomeActivity);
    }

    private static String refusal(String user, String password) {
        Login login = Screens.typeLogin(user, password);
        TextView error = login.findViewById(R.id.login_error_message);
        // The error label starts empty, so any text means the refusal has arrived. No activity may
        // have been started by then.
        Await.until(() -> error.getText().length() > 0);
        assertNull(shadowOf(login).getNextStartedActivity());
        return error.getText().toString();
    }

    @Test
    public void refusedSignInsSayWhy() {
        Context context = RuntimeEnvironment.getApplication();
        // The four refusals are: an unknown email, a known mobile with the wrong password, an
        // empty password, and a mobile number only five digits long. Each maps to its own string
        // resource.
        assertEquals(context.getString(R.string.signIn_error_user_id_mismatch), refusal("nobody@mail.example", "Shop@1234"));
        assertEquals(context.getString(R.string.signIn_error_password_mismatch), refusal("9876543210", "wrong"));
        assertEquals(context.getString(R.string.signIn_please_enter_password), refusal("9876543210", ""));
        assertEquals(context.getString(R.string.error_invalid_mobile_no), refusal("98765", "Shop@1234"));
    }

    /** Presses the Google button and answers the sign-in intent as Google would; returns the screen reached. */
    private static Activity googleSignIn(String email, String givenName) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((ViewGroup) login.findViewById(R.id.google_sign_in_button)).getChildAt(0).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.getAction());
        // Answers the captured intent with RESULT_OK and extras for the email, given name, family
        // name and server auth code.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_EMAIL, email).putExtra(GoogleSignIn.EXTRA_GIVEN_NAME, givenName)
                .putExtra(GoogleSignIn.EXTRA_FAMILY_NAME, "Nair").putExtra(GoogleSignIn.EXTRA_SERVER_AUTH_CODE, "4/google-code"));
        return Screens.open(Screens.next(login));
    }

    @Test
    public void googleSignInSignsInARegisteredEmailAndAddsAnUnregisteredOneFirst() {
        assertTrue(googleSignIn("asha@mail.example", "Asha") instanceof Home);
        // The second email has no account before this sign-in. Afterwards it exists, with the
        // given name, embedded quotes included, stored unchanged as firstName.
        assertNull(ShopBackend.user("divya@mail.example"));
        assertTrue(googleSignIn("divya@mail.example", "Divya \"Dee\"") instanceof Home);
        assertEquals("Divya \"Dee\"", ShopBackend.user("divya@mail.example").optString("firstName"));
    }

    @Test
    public void contactUsShowsTheDetailsAndGoesBackUp() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login_contact_us).performClick();
        ContactUsActivity contact = (ContactUsActivity) Screens.open(shadowOf(login).getNextStartedActivity());
        // The details text is read from the first child of the activity's content view.
        assertEquals(contact.getString(R.string.contact_us_details), ((TextView) ((ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // Pressing the action bar's home item must finish the contact screen.
        shadowOf(contact).clickMenuItem(android.R.id.home);
        assertTrue(contact.isFinishing());
    }
}
