// Stand-in for PayU socket verification's analytics event builder
// (com.payu.socketverification.util.b_2, an obfuscated name): c(..) gives the event as JSON text.
package com.payu.socketverification.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    public static String c(Context context, String key, String value, String requestId, String requestDetails) {
        try {
            return new JSONObject().put("package", context.getPackageName()).put("key", key).put("value", value)
                    .put("requestId", requestId).put("requestDetails", requestDetails).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
