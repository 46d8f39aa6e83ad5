// Stand-in for PayU socket verification's constants
// (com.payu.socketverification.util.PayUNetworkConstant): the results that mean "not yet paid".
package com.payu.socketverification.util;

import java.util.Arrays;
import java.util.List;

public class PayUNetworkConstant {
    public static final List<String> PENDING_STATUS_LIST = Arrays.asList("pending");
}
