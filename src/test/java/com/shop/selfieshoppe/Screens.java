package com.shop.selfieshoppe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;

/** Walks the app from screen to screen as the host would: signs in on Login, opens what was started. */
final class Screens {

    /** A new Login screen with the user and password typed in and the login button pressed. */
    static Login typeLogin(String user, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_userName)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /** Signs in with the seed password and opens the screen Login leads to. */
    static Activity signIn(String user) {
        return open(next(typeLogin(user, "Shop@1234")));
    }

    /** Waits for the next activity the app starts, and returns its intent. */
    static Intent next(Activity from) {
        Await.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity the intent names. */
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the drawer item and returns the intent of the activity it started. */
    static Intent pick(Activity screen, int item) {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return next(screen);
    }

    /** The name of the activity the intent starts. */
    static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
