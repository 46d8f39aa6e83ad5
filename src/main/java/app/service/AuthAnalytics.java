/*
 * Wraps one shared FirebaseAnalytics instance, built from the first context given, and logs an
 * "auth" event that carries the key under AUTH_KEY_ATTEMPTS.
 */
package app.service;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AuthAnalytics {
    public FirebaseAnalytics firebase;

    public static AuthAnalytics instance = null;

    public AuthAnalytics(Context context){
        firebase = FirebaseAnalytics.getInstance(context);
    }

    /**
     * After the first call, any other context passed in is ignored.
     */
    public static AuthAnalytics getInstance(Context context){
        if(instance==null){
            instance = new AuthAnalytics(context);
        }
        return instance;
    }



    public void logAuthAttempt(final String key){
        if(firebase !=null){
            Bundle bundle = new Bundle();
            bundle.putString("AUTH_KEY_ATTEMPTS", key);
            firebase.logEvent("auth", bundle);
        }

    }
}
