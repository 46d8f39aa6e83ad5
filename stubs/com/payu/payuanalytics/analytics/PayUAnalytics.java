// Stand-in for PayU's analytics client (com.payu.payuanalytics.analytics.PayUAnalytics): log(event)
// writes the event to the device log instead of sending it to PayU.
package com.payu.payuanalytics.analytics;

import android.util.Log;

public class PayUAnalytics {
    public void log(String event) {
        Log.i("PayUAnalytics", event);
    }
}
