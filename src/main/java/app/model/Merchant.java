/*
 * Carries a merchant's identity, address, location and billing defaults: a code type, default CGST
 * and SGST rates, an additional cess and a merchant type. Every value is set only by the full
 * constructor, because the class has no setters.
 */
package app.model;

import java.io.Serializable;

public class Merchant implements Serializable {
    private String merchantId;
    private String merchantName;
    private String address;
    private String addressCity;
    private String geoLocation;
    /**
     * Kept as text, unlike the float ssDiscount on BillItem; no parsing happens in this class.
     */
    private String ssDiscount;

    private String codeType;
    private float defaultCgst;
    private float defaultSgst;
    private float addCess;
    private String merchantType;

    /**
     * Leaves every field null or 0.
     */
    public Merchant() {
    }

    public String getAddress() {
        return address;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getMerchantType() {
        return merchantType;
    }
    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getSsDiscount() {
        return ssDiscount;
    }

    @Override
    public String toString() {
        return "Merchant{" +
                "merchantId='" + merchantId + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", address='" + address + '\'' +
                ", addressCity='" + addressCity + '\'' +
                ", geo_location='" + geoLocation + '\'' +
                ", ssDiscount='" + ssDiscount + '\'' +
                ", defaultCgst='" + defaultCgst + '\'' +
                ", defaultSgst='" + defaultSgst + '\'' +
                ", addCess='" + addCess + '\'' +
                ", codeType='" + codeType + '\'' +
                '}';
    }

    /**
     * The argument order is not the field order: codeType comes after the three float rates, so a
     * caller must follow this signature and not the field list.
     */
    public Merchant(String merchantId, String merchantName, String address, String addressCity, String geoLocation, String ssDiscount, float defaultCgst, float defaultSgst, float addCess, String codeType, String merchantType) {
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.address = address;
        this.addressCity = addressCity;
        this.geoLocation = geoLocation;
        this.ssDiscount = ssDiscount;
        this.codeType = codeType;
        this.defaultCgst = defaultCgst;
        this.defaultSgst = defaultSgst;
        this.addCess = addCess;
        this.merchantType = merchantType;

    }
}
