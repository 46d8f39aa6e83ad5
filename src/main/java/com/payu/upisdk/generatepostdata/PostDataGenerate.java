/*
 * Turns a PaymentParamsUpiSdk and a payment mode string into a post-data string wrapped in a
 * PostDataUpiSdk result. A PostDataBuilder collects the context, mode and parameters, and build()
 * copies them into a new generator. getPaymentPostParams checks the mode, adds the device fields,
 * and walks UpiConstant.PAYMENT_PARAMS_ARRAY to validate and add the mandatory parameters,
 * returning an error result at the first failure. It then adds every optional parameter that is
 * non-null and finishes with mode-specific bankcode, pg and vpa pairs. toString runs the same
 * generation and returns only its result string.
 */
package com.payu.upisdk.generatepostdata;

import android.content.Context;
import android.text.TextUtils;

import com.payu.upisdk.util.UpiConstant;
import com.payu.upisdk.util.UpiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <Code>PostDataGenerate</Code> Generate post data string from <Code>PaymentParamsUpiSdk</Code> fields
 */
public class PostDataGenerate {
    /**
     * The three fields are set once from the builder and never changed afterwards.
     */
    private PaymentParamsUpiSdk paymentParams;
    private Context context;
    private String paymentMode;


    /**
     * Reachable only through PostDataBuilder.build(). It copies references, so later changes to
     * the same PaymentParamsUpiSdk object still show up, because the post data is generated on
     * each call, not here.
     */
    private PostDataGenerate(PostDataBuilder postDataBuilder) {
        this.paymentParams = postDataBuilder.paymentParams;
        this.context = postDataBuilder.context;
        this.paymentMode = postDataBuilder.paymentMode;
    }

    /**
     * Convert <Code>PaymentParamsUpiSdk</Code> into Post Data String
     *
     * @return <Code>PostDataUpiSdk</Code> Result having postdata String
     */
    public PostDataUpiSdk getPaymentPostParams() {
        // Accumulates the pairs in the order they are appended. Most pairs go through
        // UpiUtils.buildParam; the surl and furl cases write their pair by hand so that the value
        // can be URL-encoded first.
        StringBuffer postData = new StringBuffer();

        // The mode must appear in UpiConstant.PG_SET, and the isEmpty check also rejects an empty
        // mode. Only "SAMPAY", "upi", "TEZ", "INTENT" and "PPINTENT" get special handling in the
        // final switch.
        if (!(UpiConstant.PG_SET.contains(paymentMode)) || TextUtils.isEmpty(paymentMode)) {
            return UpiUtils.buildError("Invalid pg!, pg should be any one of CC, EMI, CASH, NB, PAYU_MONEY");
        }

        // The device fields come before all merchant parameters, so they lead the string even when
        // validation later fails partway through.
        postData.append(UpiUtils.buildParam("device_type", "1"));

        postData.append(UpiUtils.buildParam("udid", UpiUtils.getUdid(context)));

        postData.append(UpiUtils.buildParam("imei", UpiUtils.getImei(context)));

        // The array's order decides both the order of the pairs and which missing parameter is
        // reported first. Names without a case here reach default and add nothing.
        for (int i = 0; i < UpiConstant.PAYMENT_PARAMS_ARRAY.length; i++) {
            switch (UpiConstant.PAYMENT_PARAMS_ARRAY[i]) {
                case "key":
                    if (paymentParams.getKey() != null && paymentParams.getKey().length() > 0) {
                        postData.append(UpiUtils.buildParam("key", paymentParams.getKey()));
                    } else {
                        return UpiUtils.buildError("Mandatory param key is missing");
                    }
                    break;
                case "txnid":
                    if (paymentParams.getTxnId() != null && paymentParams.getTxnId().length() > 0) {
                        postData.append(UpiUtils.buildParam("txnid", paymentParams.getTxnId()));
                    } else {
                        return UpiUtils.buildError("Mandatory param txnid is missing");
                    }
                    break;
                case "amount":
                    // Checks only that the amount parses as a double: "5.00" passes, "abc" gives
                    // error 5002, and a null amount makes parseDouble throw NullPointerException,
                    // which gives 5003. The unparsed string is what gets appended.
                    try {
                        if (paymentParams != null)
                            Double.parseDouble(paymentParams.getAmount());
                    } catch (NumberFormatException nfe) {
                        return UpiUtils.buildErrorWithCode(5002, " Amount should be a Double value example 5.00");
                    } catch (NullPointerException npe) {
                        return UpiUtils.buildErrorWithCode(5003, " Amount should be a Double value example 5.00");
                    }

                    postData.append(UpiUtils.buildParam("amount", paymentParams.getAmount()));
                    break;
                case "productinfo":
                    if (paymentParams.getProductInfo() != null && paymentParams.getProductInfo().length() > 0) {
                        postData.append(UpiUtils.buildParam("productinfo", paymentParams.getProductInfo()));
                    } else {
                        return UpiUtils.buildError("Mandatory param product info is missing");
                    }
                    break;
                case "firstname":
                    // firstname and email only have to be non-null, so an empty string passes,
                    // unlike key, txnid, productinfo, surl, furl and hash.
                    if (paymentParams.getFirstName() != null) {
                        postData.append(UpiUtils.buildParam("firstname", paymentParams.getFirstName()));
                    } else {
                        return UpiUtils.buildError("Mandatory param firstname is missing");
                    }
                    break;
                case "email":
                    if (paymentParams.getEmail() != null) {
                        postData.append(UpiUtils.buildParam("email", paymentParams.getEmail()));
                    } else {
                        return UpiUtils.buildError("Mandatory param email is missing");
                    }
                    break;
                case "surl":
                    if (paymentParams.getSurl() != null && paymentParams.getSurl().length() > 0) {
                        try {
                            postData.append("surl=");
                            postData.append(URLEncoder.encode(paymentParams.getSurl(), "UTF-8"));
                            postData.append("&");
                        } catch (UnsupportedEncodingException uee) {
                            return UpiUtils.buildErrorWithCode(5004, "surl should be something like https://www.shop.example/txnstatus");
                        }
                    } else {
                        return UpiUtils.buildError("Mandatory param surl is missing");
                    }
                    break;
                case "furl":
                    if (paymentParams.getFurl() != null && paymentParams.getFurl().length() > 0) {
                        try {
                            postData.append("furl=");
                            postData.append(URLEncoder.encode(paymentParams.getFurl(), "UTF-8"));
                            postData.append("&");
                        } catch (UnsupportedEncodingException uee) {
                            return UpiUtils.buildErrorWithCode(5004, "furl should be something like https://www.shop.example/txnstatus");
                        }
                    } else {
                        return UpiUtils.buildError("Mandatory param furl is missing");
                    }
                    break;
                case "hash":
                    if (paymentParams.getHash() != null && paymentParams.getHash().length() > 0) {
                        postData.append(UpiUtils.buildParam("hash", paymentParams.getHash()));
                    } else {
                        return UpiUtils.buildError("Mandatory param hash is missing");
                    }
                    break;
                case "udf1":
                    // Each udf case rejects only null, so "" is a valid value. Every udf listed in
                    // PAYMENT_PARAMS_ARRAY therefore has to be set explicitly.
                    if (paymentParams.getUdf1() != null) {
                        postData.append(UpiUtils.buildParam("udf1", paymentParams.getUdf1()));
                    } else {
                        return UpiUtils.buildError("UDF1 should not be null, it can be empty or string");
                    }
                    break;
                case "udf2":
                    if (paymentParams.getUdf2() != null) {
                        postData.append(UpiUtils.buildParam("udf2", paymentParams.getUdf2()));
                    } else {
                        return UpiUtils.buildError("UDF2 should not be null, it can be empty or string");
                    }
                    break;
                case "udf3":
                    if (paymentParams.getUdf3() != null) {
                        postData.append(UpiUtils.buildParam("udf3", paymentParams.getUdf3()));
                    } else {
                        return UpiUtils.buildError("UDF3 should not be null, it can be empty or string");
                    }
                    break;
                case "udf4":
                    if (paymentParams.getUdf4() != null) {
                        postData.append(UpiUtils.buildParam("udf4", paymentParams.getUdf4()));
                    } else {
                        return UpiUtils.buildError("UDF4 should not be null, it can be empty or string");
                    }
                    break;
                case "udf5":
                    if (paymentParams.getUdf5() != null) {
                        postData.append(UpiUtils.buildParam("udf5", paymentParams.getUdf5()));
                    } else {
                        return UpiUtils.buildError("UDF5 should not be null, it can be empty or string");
                    }
                    break;
                default:
                    break;
            }
        }
        // From here on, optional parameters are appended only when non-null. Each one that is
        // skipped contributes an empty string and cannot fail generation.
        if (paymentParams.getPhone() != null) {
            postData.append(UpiUtils.buildParam("phone", paymentParams.getPhone()));
        }

        postData.append(paymentParams.getOfferKey() != null ? UpiUtils.buildParam("offer_key", paymentParams.getOfferKey()) : "");

        postData.append(paymentParams.getLastName() != null ? UpiUtils.buildParam("lastname", paymentParams.getLastName()) : "");

        postData.append(paymentParams.getAddress1() != null ? UpiUtils.buildParam("address1", paymentParams.getAddress1()) : "");

        postData.append(paymentParams.getAddress2() != null ? UpiUtils.buildParam("address2", paymentParams.getAddress2()) : "");

        postData.append(paymentParams.getCity() != null ? UpiUtils.buildParam("city", paymentParams.getCity()) : "");

        postData.append(paymentParams.getState() != null ? UpiUtils.buildParam("state", paymentParams.getState()) : "");

        postData.append(paymentParams.getCountry() != null ? UpiUtils.buildParam("country", paymentParams.getCountry()) : "");

        postData.append(paymentParams.getZipCode() != null ? UpiUtils.buildParam("zipcode", paymentParams.getZipCode()) : "");

        postData.append(paymentParams.getCodUrl() != null ? UpiUtils.buildParam("codurl", paymentParams.getCodUrl()) : "");

        postData.append(paymentParams.getDropCategory() != null ? UpiUtils.buildParam("drop_category", paymentParams.getDropCategory()) : "");

        postData.append(paymentParams.getEnforcePayMethod() != null ? UpiUtils.buildParam("enforce_paymethod", paymentParams.getEnforcePayMethod()) : "");

        postData.append(paymentParams.getCustomNote() != null ? UpiUtils.buildParam("custom_note", paymentParams.getCustomNote()) : "");

        postData.append(paymentParams.getNoteCategory() != null ? UpiUtils.buildParam("note_category", paymentParams.getNoteCategory()) : "");

        postData.append(paymentParams.getShippingFirstName() != null ? UpiUtils.buildParam("shipping_firstname", paymentParams.getShippingFirstName()) : "");

        postData.append(paymentParams.getShippingLastName() != null ? UpiUtils.buildParam("shipping_lastname", paymentParams.getShippingLastName()) : "");

        postData.append(paymentParams.getShippingAddress1() != null ? UpiUtils.buildParam("shipping_address1", paymentParams.getShippingAddress1()) : "");

        postData.append(paymentParams.getShippingAddress2() != null ? UpiUtils.buildParam("shipping_address2", paymentParams.getShippingAddress2()) : "");

        postData.append(paymentParams.getShippingCity() != null ? UpiUtils.buildParam("shipping_city", paymentParams.getShippingCity()) : "");

        postData.append(paymentParams.getShippingState() != null ? UpiUtils.buildParam("shipping_state", paymentParams.getShippingState()) : "");

        postData.append(paymentParams.getShippingCounty() != null ? UpiUtils.buildParam("shipping_county", paymentParams.getShippingCounty()) : "");

        postData.append(paymentParams.getShippingZipCode() != null ? UpiUtils.buildParam("shipping_zipcode", paymentParams.getShippingZipCode()) : "");

        postData.append(paymentParams.getShippingPhone() != null ? UpiUtils.buildParam("shipping_phone", paymentParams.getShippingPhone()) : "");

        // Every case in this switch returns, so there is no fall-through between modes. Matching
        // is case-sensitive: a mode of "UPI" does not reach the "upi" case.
        switch (paymentMode){
            case "SAMPAY":
                // SAMPAY needs user credentials. It sends bankcode "sampay" in lowercase with pg
                // "SAMPAY", and unlike the UPI cases its string is not passed through
                // formatUpiPostData.
                if(paymentParams.getUserCredentials()!=null) {
                    return UpiUtils.buildResult(0, "SUCCESS",
                                            postData.append(UpiUtils.buildParam("user_credentials", paymentParams.getUserCredentials()))
                                                    .append(UpiUtils.buildParam("bankcode", "SAMPAY".toLowerCase()))
                                                    .append(UpiUtils.buildParam("pg", "SAMPAY")).toString());
                }else {
                    return UpiUtils.buildError(" Card can not be stored!, user_credentials is missing!");
                }
            case "upi":
                // Validation works on the trimmed VPA. " a@b " becomes "a@b" with length 3 and
                // passes, and a length of exactly 50 is allowed while 51 is rejected. The pattern
                // ".+@.+" requires at least one character on each side of an '@', so "user@" and
                // "@bank" both fail with code 5022.
                if(paymentParams.getVpa()==null){
                    return UpiUtils.buildErrorWithCode(5022,"virtual address is null");
                }else{
                    if(paymentParams.getVpa().trim().length()==0){
                        return UpiUtils.buildErrorWithCode(5022, "virtual address is empty" );
                    }else if(paymentParams.getVpa().trim().length() > 50) {
                        return UpiUtils.buildErrorWithCode(5022, "virtual address length should be less then 50 charaters");
                    } else {
                        String vpa = paymentParams.getVpa().trim();

                        String regex = ".+@.+";
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(vpa);
                        if (!matcher.matches()) {
                            return UpiUtils.buildErrorWithCode(5022, "INVALID VPA");
                        }

                        // The bankcode here is the lowercased mode, which is "upi" itself. The
                        // trimmed VPA is appended after bankcode and pg, and formatUpiPostData
                        // then processes the whole string.
                        return UpiUtils.buildResult(0, "SUCCESS",
                                   UpiUtils.formatUpiPostData(postData.append(UpiUtils.buildParam("bankcode", paymentMode.toLowerCase()))
                                           .append(UpiUtils.buildParam("pg", "upi"))
                                           .append(UpiUtils.buildParam("vpa", paymentParams.getVpa().trim())).toString()));
                    }
                }
            // TEZ sends the mode unchanged as bankcode with pg "upi". Its VPA is optional and its
            // format is not checked. isEmpty treats both null and "" as absent, while a
            // whitespace-only VPA passes and is sent trimmed to "".
            case "TEZ":
                postData.append(UpiUtils.buildParam("bankcode", paymentMode));
                postData.append(UpiUtils.buildParam("pg", "upi"));
                if (!TextUtils.isEmpty(paymentParams.getVpa())) {

                    postData.append(UpiUtils.buildParam("vpa", paymentParams.getVpa().trim()));
                }
                return UpiUtils.buildResult(0, "SUCCESS", UpiUtils.formatUpiPostData(postData.toString()));
            // INTENT sends no VPA, only the fixed bankcode and pg "upi".
            case "INTENT":
                postData.append(UpiUtils.buildParam("bankcode", "INTENT"));
                postData.append(UpiUtils.buildParam("pg", "upi"));
                return UpiUtils.buildResult(0, "SUCCESS", UpiUtils.formatUpiPostData(postData.toString()));
               // PPINTENT is the only special mode here that sends pg "CASH".
               case "PPINTENT":
                postData.append(UpiUtils.buildParam("bankcode", "PPINTENT"));
                postData.append(UpiUtils.buildParam("pg", "CASH"));
                return UpiUtils.buildResult(0, "SUCCESS", UpiUtils.formatUpiPostData(postData.toString()));


        }
        // Reached only by modes in PG_SET other than the five handled above. They get the common
        // pairs only, with no bankcode or pg and no formatUpiPostData step.
        return UpiUtils.buildResult(0, "SUCCESS", postData.toString());
    }

    /**
     * Runs the full validation and generation on every call and returns only the result string of
     * the success or error object.
     */
    @Override
    public String toString() {
        return getPaymentPostParams().getResult();
    }

    /**
     * Handles setting requried fields and building a PostDataGenerate object.
     */
    public static class PostDataBuilder {

        /**
         * The builder does not validate anything. Values left unset stay null, and problems
         * surface only when getPaymentPostParams runs.
         */
        private PaymentParamsUpiSdk paymentParams;
        private Context context;
        private String paymentMode;


        /**
         * The context is needed later, when UpiUtils reads the udid and imei during generation.
         */
        public PostDataBuilder(Context context) {
            this.context = context;
        }

        /**
         * May be called more than once. Each generator shares the same parameters object and mode
         * held at the time of the call.
         */
        public PostDataGenerate build() {
            return new PostDataGenerate(this);
        }

        /**
         * Set user defined payment mode
         *
         * @param paymentMode Set type of payment mode
         */
        public PostDataBuilder setPaymentMode(String paymentMode) {
            // Must match an entry of UpiConstant.PG_SET exactly, including case, or generation
            // returns the invalid-pg error.
            this.paymentMode = paymentMode;
            return this;
        }

        /**
         * Set <Code>PaymentParamsUpiSdk</Code> object
         *
         * @param paymentParams PaymentParams Object
         */
        public PostDataBuilder setPaymentParamUpiSdk(PaymentParamsUpiSdk paymentParams) {
            // Required, because generation reads the parameters' getters directly while building
            // the string.
            this.paymentParams = paymentParams;
            return this;
        }
    }

}
