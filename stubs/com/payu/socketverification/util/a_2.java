// Stand-in for PayU socket verification's logger (com.payu.socketverification.util.a_2, an
// obfuscated name): b(tag, message) writes a debug line.
package com.payu.socketverification.util;

import android.util.Log;

public class a_2 {
    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
