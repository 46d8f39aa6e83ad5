// Stand-in for PayU's UPI SDK post data result (com.payu.upisdk.generatepostdata.PostDataUpiSdk):
// code 0 and status SUCCESS with the post string, or an error code, status ERROR and the message.
package com.payu.upisdk.generatepostdata;

public class PostDataUpiSdk {
    private final int code;
    private final String status;
    private final String result;

    public PostDataUpiSdk(int code, String status, String result) {
        this.code = code;
        this.status = status;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
