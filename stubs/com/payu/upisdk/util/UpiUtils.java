// Stand-in for PayU's UPI SDK helpers (com.payu.upisdk.util.UpiUtils): the members
// PostDataGenerate calls to build post data and its results.
package com.payu.upisdk.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.payu.upisdk.generatepostdata.PostDataUpiSdk;

public class UpiUtils {

    // One "name=value&" fragment of the post string; the value is sent as given.
    public static String buildParam(String name, String value) {
        return name + "=" + value + "&";
    }

    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // From Android 10 on an app may not read the IMEI; it is then sent empty.
    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (SecurityException e) {
            return "";
        }
    }

    // Drops the "&" that ends the last fragment.
    public static String formatUpiPostData(String postData) {
        return postData.endsWith("&") ? postData.substring(0, postData.length() - 1) : postData;
    }

    public static PostDataUpiSdk buildResult(int code, String status, String result) {
        return new PostDataUpiSdk(code, status, result);
    }

    // An error with no code of its own.
    public static PostDataUpiSdk buildError(String message) {
        return buildErrorWithCode(-1, message);
    }

    public static PostDataUpiSdk buildErrorWithCode(int code, String message) {
        return new PostDataUpiSdk(code, "ERROR", message);
    }
}
