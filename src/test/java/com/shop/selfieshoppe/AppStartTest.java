/*
 * Checks what the app shows at start under Robolectric. The application object must be
 * ShopApplication and must have given itself to SendOTP as its context, and Splash must show the
 * version. Login must lay out its controls and ask for a user name when submitted with an empty
 * form.
 */
package com.shop.selfieshoppe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lanvemex.sendotpandroid.library.internal.SendOTP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationInitialisesSendOtpAndSplashShowsTheVersion() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ShopApplication);
        // The SendOTP singleton holds this same application object, so SendOTP was set up when the
        // app started.
        assertSame(RuntimeEnvironment.getApplication(), SendOTP.getInstance().getContext());

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals("v1.3.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void loginShowsItsFieldsAndAsksForAUserName() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        for (int id : new int[]{R.id.login_userName, R.id.login_password, R.id.login_button, R.id.login_signup,
                R.id.login_forgot_password, R.id.login_contact_us, R.id.google_sign_in_button}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        // Clicking sign-in with the fields empty puts the missing-user-name string in the error
        // view.
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.signIn_please_enter_user_name),
                ((TextView) login.findViewById(R.id.login_error_message)).getText().toString());
    }
}
