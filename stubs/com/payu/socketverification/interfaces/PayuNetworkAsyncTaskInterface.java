// Stand-in for PayU socket verification's network reply listener
// (com.payu.socketverification.interfaces.PayuNetworkAsyncTaskInterface).
package com.payu.socketverification.interfaces;

public interface PayuNetworkAsyncTaskInterface {
    void onPayuNetworkAsyncTaskResponse(String data, String messageTag);
}
