// Stand-in for PayU socket verification's shared state (com.payu.socketverification.bean.a_2,
// an obfuscated name): SINGLETON.d is the listener told of cancellations and errors.
package com.payu.socketverification.bean;

import com.payu.socketverification.interfaces.SocketEventListener;

public enum a_2 {
    SINGLETON;

    public SocketEventListener d;
}
