// Stand-in for PayU's UPI SDK constants (com.payu.upisdk.util.UpiConstant): the members
// PostDataGenerate reads.
package com.payu.upisdk.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UpiConstant {
    // The payment modes PostDataGenerate accepts. A HashSet, so a null mode is simply not in it.
    public static final Set<String> PG_SET = new HashSet<>(Arrays.asList("upi", "TEZ", "INTENT", "PPINTENT", "SAMPAY"));

    // The mandatory parameters, in the order they are sent.
    public static final String[] PAYMENT_PARAMS_ARRAY = {"key", "txnid", "amount", "productinfo", "firstname", "email",
            "surl", "furl", "hash", "udf1", "udf2", "udf3", "udf4", "udf5"};
}
