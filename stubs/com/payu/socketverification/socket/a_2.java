// Stand-in for PayU socket verification's base of a verification (com.payu.socketverification.
// socket.a_2, an obfuscated name): b() cancels it, c(activity) marks its end on the activity.
package com.payu.socketverification.socket;

import android.app.Activity;

import java.lang.ref.WeakReference;

public abstract class a_2 {

    public abstract void b();

    // PayU closes its socket for the activity here; the stand-in keeps none, so it only logs.
    public static void c(WeakReference<Activity> activityRef) {
        com.payu.socketverification.util.a_2.b("PayU", "Verification ended on " + (activityRef == null ? null : activityRef.get()));
    }
}
