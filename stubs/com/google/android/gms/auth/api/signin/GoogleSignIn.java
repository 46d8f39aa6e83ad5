// Stand-in for Google Sign-In's entry point (com.google.android.gms.auth.api.signin.GoogleSignIn,
// a sign-in service). GoogleSignInOptions and GoogleSignInAccount are the real classes of
// play-services-base. The sign-in intent (action ACTION_SIGN_IN, in the app's package) is answered
// by whoever plays Google's part with the account in the result extras EXTRA_EMAIL,
// EXTRA_GIVEN_NAME, EXTRA_FAMILY_NAME and EXTRA_SERVER_AUTH_CODE; an answer without an email is a
// cancelled sign-in. The signed-in account is kept in SharedPreferences until signOut().
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public final class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_GIVEN_NAME = "givenName";
    public static final String EXTRA_FAMILY_NAME = "familyName";
    public static final String EXTRA_SERVER_AUTH_CODE = "serverAuthCode";

    private static final String PREFERENCES = "google_sign_in";
    // GoogleSignInStatusCodes.SIGN_IN_CANCELLED
    private static final int SIGN_IN_CANCELLED = 12501;

    // The context of the last client: the answer to its sign-in intent is remembered there.
    private static Context signInContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        signInContext = activity.getApplicationContext();
        return new GoogleSignInClient(signInContext);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences preferences = preferences(context);
        if (!preferences.contains(EXTRA_EMAIL)) {
            return null;
        }
        return account(preferences.getString(EXTRA_EMAIL, null), preferences.getString(EXTRA_GIVEN_NAME, null),
                preferences.getString(EXTRA_FAMILY_NAME, null), preferences.getString(EXTRA_SERVER_AUTH_CODE, null));
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        preferences(signInContext).edit()
                .putString(EXTRA_EMAIL, data.getStringExtra(EXTRA_EMAIL))
                .putString(EXTRA_GIVEN_NAME, data.getStringExtra(EXTRA_GIVEN_NAME))
                .putString(EXTRA_FAMILY_NAME, data.getStringExtra(EXTRA_FAMILY_NAME))
                .putString(EXTRA_SERVER_AUTH_CODE, data.getStringExtra(EXTRA_SERVER_AUTH_CODE))
                .commit();
        return Tasks.forResult(getLastSignedInAccount(signInContext));
    }

    static void signOut(Context context) {
        preferences(context).edit().clear().commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    // The account's email is also its identifier; it holds no id, token, photo or scopes.
    private static GoogleSignInAccount account(String email, String givenName, String familyName, String serverAuthCode) {
        return new GoogleSignInAccount(3, null, null, email, null, null, serverAuthCode, 0L, email,
                new ArrayList<Scope>(), givenName, familyName);
    }
}
