// Stand-in for PayU socket verification's event listener, the type of bean.a_2.SINGLETON.d (its
// callers do not name it).
package com.payu.socketverification.interfaces;

public interface SocketEventListener {
    void transactionCancelled();

    void errorReceived(int code, String message);
}
