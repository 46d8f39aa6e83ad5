// Stand-in for PayU socket verification's result listener
// (com.payu.socketverification.interfaces.IVerifyResponse).
package com.payu.socketverification.interfaces;

public interface IVerifyResponse {
    void getVerifyResponse(boolean success, String response);
}
