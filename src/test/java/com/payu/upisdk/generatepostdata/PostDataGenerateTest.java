/*
 * Checks under Robolectric that PostDataGenerate turns UPI payment params into a URL-encoded post
 * string. params() fills every field the builder needs. generate() passes those params through the
 * PostDataBuilder with a payment mode and returns the resulting PostDataUpiSdk, whose code is 0 on
 * success and whose result holds either the post string or an error message. The tests check field
 * order and encoding, the bankcode, pg and vpa each mode appends, and the error codes for bad
 * input.
 */
package com.payu.upisdk.generatepostdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostDataGenerateTest {

    /**
     * The surl contains ? and & so its encoding can be checked, the udf fields are empty yet still
     * sent, and the VPA has spaces around it to show they are trimmed.
     */
    private static PaymentParamsUpiSdk params() {
        PaymentParamsUpiSdk p = new PaymentParamsUpiSdk();
        p.setKey("K1");
        p.setTxnId("T1");
        p.setAmount("10.50");
        p.setProductInfo("Selfie");
        p.setFirstName("Asha");
        p.setEmail("a@shop.example");
        p.setSurl("https://www.shop.example/ok?a=1&b=2");
        p.setFurl("https://www.shop.example/fail");
        p.setHash("H1");
        p.setUdf1("");
        p.setUdf2("");
        p.setUdf3("");
        p.setUdf4("");
        p.setUdf5("");
        p.setVpa("  asha@bank ");
        return p;
    }

    private static PostDataUpiSdk generate(String mode, PaymentParamsUpiSdk p) {
        return new PostDataGenerate.PostDataBuilder(RuntimeEnvironment.getApplication())
                .setPaymentMode(mode).setPaymentParamUpiSdk(p).build().getPaymentPostParams();
    }

    @Test
    public void upiModeSendsParamsBankcodePgAndTrimmedVpa() {
        PostDataUpiSdk result = generate("upi", params());
        assertEquals(0, result.getCode());
        // The string starts with device_type=1. The surl comes out percent-encoded while the
        // email's @ stays as is, and upi mode ends with its bankcode, its pg and the trimmed VPA.
        assertTrue(result.getResult(), result.getResult().startsWith("device_type=1&"));
        assertTrue(result.getResult(), result.getResult().contains("&key=K1&txnid=T1&amount=10.50&productinfo=Selfie&firstname=Asha"
                + "&email=a@shop.example&surl=https%3A%2F%2Fwww.shop.example%2Fok%3Fa%3D1%26b%3D2&furl=https%3A%2F%2Fwww.shop.example%2Ffail"
                + "&hash=H1&udf1=&udf2=&udf3=&udf4=&udf5=&"));
        assertTrue(result.getResult(), result.getResult().endsWith("&bankcode=upi&pg=upi&vpa=asha@bank"));
    }

    @Test
    public void badParamsGiveTheirErrors() {
        PaymentParamsUpiSdk p = params();
        // A missing key gives a message naming it; a non-numeric amount gives code 5002 and a null
        // amount 5003.
        p.setKey(null);
        assertEquals("Mandatory param key is missing", generate("upi", p).getResult());
        p = params();
        p.setAmount("ten");
        assertEquals(5002, generate("upi", p).getCode());
        p.setAmount(null);
        assertEquals(5003, generate("upi", p).getCode());
        p = params();
        // A VPA with nothing after the @ gives code 5022 with status ERROR, and a mode outside the
        // supported set gives an Invalid pg! message.
        p.setVpa("asha@");
        PostDataUpiSdk invalid = generate("upi", p);
        assertEquals(5022, invalid.getCode());
        assertEquals("ERROR", invalid.getStatus());
        assertTrue(generate("CARD", params()).getResult().startsWith("Invalid pg!"));
    }

    @Test
    public void otherModesSendTheirOwnBankcodeAndPg() {
        // TEZ sends pg=upi with the VPA, INTENT leaves the VPA off and PPINTENT sends pg=CASH.
        // SAMPAY fails until user credentials are set, then sends them before its bankcode.
        assertTrue(generate("TEZ", params()).getResult().endsWith("&bankcode=TEZ&pg=upi&vpa=asha@bank"));
        assertTrue(generate("INTENT", params()).getResult().endsWith("&bankcode=INTENT&pg=upi"));
        assertTrue(generate("PPINTENT", params()).getResult().endsWith("&bankcode=PPINTENT&pg=CASH"));
        PaymentParamsUpiSdk p = params();
        assertEquals(" Card can not be stored!, user_credentials is missing!", generate("SAMPAY", p).getResult());
        p.setUserCredentials("K1:asha");
        assertTrue(generate("SAMPAY", p).getResult().endsWith("&user_credentials=K1:asha&bankcode=sampay&pg=SAMPAY&"));
    }
}
