/*
 * Holds the merchant, customer, address, shipping and UPI parameters of one payment as plain
 * strings, with no validation on set. Instances are filled through the setters and read by
 * PostDataGenerate, which checks the mandatory fields and turns the values into post data. The
 * class is Parcelable, so it can be passed between Android components. The parcel constructor must
 * read the fields in exactly the order that writeToParcel writes them, and CREATOR ties the two
 * together for the framework.
 */
package com.payu.upisdk.generatepostdata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A helper class to make PaymentData easier to use, through setters
 * and getters. This class contains all the Mandatory and Optional parameter
 */
public class PaymentParamsUpiSdk implements Parcelable {
    /**
     * Merchant key. PostDataGenerate rejects it when null or empty.
     */
    private String key;
    /**
     * Transaction id. Like key, it must be non-null and non-empty for post data to be built.
     */
    private String txnId;
    /**
     * Amount kept as text, for example "5.00". PostDataGenerate only checks that
     * Double.parseDouble accepts it and then sends the original string unchanged.
     */
    private String amount;
    private String productInfo;
    private String firstName;
    private String email;
    /**
     * Success URL. Unlike most fields, PostDataGenerate URL-encodes it in UTF-8 before adding it,
     * and rejects it when null or empty.
     */
    private String surl;
    /**
     * Failure URL. It gets the same encoding and non-empty requirement as surl.
     */
    private String furl;
    /**
     * Hash sent with the post data. It is required to be non-null and non-empty, and nothing here
     * computes or checks it.
     */
    private String hash;
    /**
     * From this field through shippingPhone, PostDataGenerate adds each value only when it is
     * non-null. An empty string still produces a name with an empty value.
     */
    private String offerKey;
    private String phone;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String country;
    private String zipCode;
    /**
     * udf1 to udf5 must be non-null when PostDataGenerate reaches them, but an empty string is
     * accepted. Callers should set them to "" rather than leave them unset.
     */
    private String udf1;
    private String udf2;
    private String udf3;
    private String udf4;
    private String udf5;
    private String codUrl;
    private String dropCategory;
    private String enforcePayMethod;
    private String customNote;
    private String noteCategory;
    private String shippingFirstName;
    private String shippingLastName;
    private String shippingAddress1;
    private String shippingAddress2;
    private String shippingCity;
    private String shippingState;
    private String shippingCounty;
    private String shippingZipCode;
    private String shippingPhone;
    /**
     * Required only for the SAMPAY payment mode, where a null value makes generation fail.
     */
    private String userCredentials;
    private String bankCode;
    private String pg;
    /**
     * Virtual payment address used by the UPI modes. For "upi" it is trimmed, must be 1 to 50
     * characters long and must have text on both sides of an '@'. For "TEZ" it is optional.
     */
    private String vpa;
    private String notifyURL;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCity() {
        return city;
    }

    public String getCodUrl() {
        return codUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getCustomNote() {
        return customNote;
    }

    public String getDropCategory() {
        return dropCategory;
    }

    public String getEmail() {
        return email;
    }

    public String getEnforcePayMethod() {
        return enforcePayMethod;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFurl() {
        return furl;
    }

    public String getHash() {
        return hash;
    }

    public String getKey() {
        return key;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNoteCategory() {
        return noteCategory;
    }

    public String getNotifyURL() {
        return notifyURL;
    }

    public String getOfferKey() {
        return offerKey;
    }

    public String getPg() {
        return pg;
    }

    public String getPhone() {
        return phone;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getShippingAddress1() {
        return shippingAddress1;
    }

    public String getShippingAddress2() {
        return shippingAddress2;
    }

    public String getShippingCity() {
        return shippingCity;
    }

    public String getShippingCounty() {
        return shippingCounty;
    }

    public String getShippingFirstName() {
        return shippingFirstName;
    }

    public String getShippingLastName() {
        return shippingLastName;
    }

    public String getShippingPhone() {
        return shippingPhone;
    }

    public String getShippingState() {
        return shippingState;
    }

    public String getShippingZipCode() {
        return shippingZipCode;
    }

    public String getState() {
        return state;
    }

    public String getSurl() {
        return surl;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getUdf1() {
        return udf1;
    }

    public String getUdf2() {
        return udf2;
    }

    public String getUdf3() {
        return udf3;
    }

    public String getUdf4() {
        return udf4;
    }

    public String getUdf5() {
        return udf5;
    }

    public String getUserCredentials() {
        return userCredentials;
    }

    public String getVpa() {
        return vpa;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Each setter stores the value exactly as given, including null. For optional parameters, null
     * means the parameter is left out of the post data.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCity(String city) {
        this.city = city;
    }


    public void setCodUrl(String codUrl) {
        this.codUrl = codUrl;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCustomNote(String customNote) {
        this.customNote = customNote;
    }

    public void setDropCategory(String dropCategory) {
        this.dropCategory = dropCategory;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnforcePayMethod(String enforcePayMethod) {
        this.enforcePayMethod = enforcePayMethod;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNoteCategory(String noteCategory) {
        this.noteCategory = noteCategory;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }

    public void setOfferKey(String offerKey) {
        this.offerKey = offerKey;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public void setShippingAddress1(String shippingAddress1) {
        this.shippingAddress1 = shippingAddress1;
    }

    public void setShippingAddress2(String shippingAddress2) {
        this.shippingAddress2 = shippingAddress2;
    }

    public void setShippingCity(String shippingCity) {
        this.shippingCity = shippingCity;
    }

    public void setShippingCounty(String shippingCounty) {
        this.shippingCounty = shippingCounty;
    }

    public void setShippingFirstName(String shippingFirstName) {
        this.shippingFirstName = shippingFirstName;
    }

    public void setShippingLastName(String shippingLastName) {
        this.shippingLastName = shippingLastName;
    }

    public void setShippingPhone(String shippingPhone) {
        this.shippingPhone = shippingPhone;
    }

    public void setShippingState(String shippingState) {
        this.shippingState = shippingState;
    }

    public void setShippingZipCode(String shippingZipCode) {
        this.shippingZipCode = shippingZipCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }

    public void setUdf4(String udf4) {
        this.udf4 = udf4;
    }

    public void setUdf5(String udf5) {
        this.udf5 = udf5;
    }

    public void setUserCredentials(String userCredentials) {
        this.userCredentials = userCredentials;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Rebuilds an instance from a parcel by reading the strings back in the same sequence
     * writeToParcel used. Adding a field means inserting a read here and a write there at the same
     * position; otherwise every later field receives its neighbour's value.
     */
    protected PaymentParamsUpiSdk(Parcel in) {
        key = in.readString();
        txnId = in.readString();
        amount = in.readString();
        productInfo = in.readString();
        firstName = in.readString();
        email = in.readString();
        surl = in.readString();
        furl = in.readString();
        hash = in.readString();
        offerKey = in.readString();
        phone = in.readString();
        lastName = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        zipCode = in.readString();
        udf1 = in.readString();
        udf2 = in.readString();
        udf3 = in.readString();
        udf4 = in.readString();
        udf5 = in.readString();
        codUrl = in.readString();
        dropCategory = in.readString();
        enforcePayMethod = in.readString();
        customNote = in.readString();
        noteCategory = in.readString();
        shippingFirstName = in.readString();
        shippingLastName = in.readString();
        shippingAddress1 = in.readString();
        shippingAddress2 = in.readString();
        shippingCity = in.readString();
        shippingState = in.readString();
        shippingCounty = in.readString();
        shippingZipCode = in.readString();
        shippingPhone = in.readString();
        userCredentials = in.readString();
        bankCode = in.readString();
        pg = in.readString();
        vpa = in.readString();
        notifyURL = in.readString();
    }

    /**
     * Writes all the string fields one after another. Null fields are written as null strings, so
     * unset optional parameters are still unset after the object is read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(txnId);
        dest.writeString(amount);
        dest.writeString(productInfo);
        dest.writeString(firstName);
        dest.writeString(email);
        dest.writeString(surl);
        dest.writeString(furl);
        dest.writeString(hash);
        dest.writeString(offerKey);
        dest.writeString(phone);
        dest.writeString(lastName);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(zipCode);
        dest.writeString(udf1);
        dest.writeString(udf2);
        dest.writeString(udf3);
        dest.writeString(udf4);
        dest.writeString(udf5);
        dest.writeString(codUrl);
        dest.writeString(dropCategory);
        dest.writeString(enforcePayMethod);
        dest.writeString(customNote);
        dest.writeString(noteCategory);
        dest.writeString(shippingFirstName);
        dest.writeString(shippingLastName);
        dest.writeString(shippingAddress1);
        dest.writeString(shippingAddress2);
        dest.writeString(shippingCity);
        dest.writeString(shippingState);
        dest.writeString(shippingCounty);
        dest.writeString(shippingZipCode);
        dest.writeString(shippingPhone);
        dest.writeString(userCredentials);
        dest.writeString(bankCode);
        dest.writeString(pg);
        dest.writeString(vpa);
        dest.writeString(notifyURL);
    }

    /**
     * Returns zero because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs a public static field named CREATOR. The framework calls createFromParcel
     * to rebuild one instance and newArray to allocate typed arrays of the given size.
     */
    public static final Creator<PaymentParamsUpiSdk> CREATOR = new Creator<PaymentParamsUpiSdk>() {
        @Override
        public PaymentParamsUpiSdk createFromParcel(Parcel in) {
            return new PaymentParamsUpiSdk(in);
        }

        @Override
        public PaymentParamsUpiSdk[] newArray(int size) {
            return new PaymentParamsUpiSdk[size];
        }
    };

    /**
     * Starts with every field null. Callers are expected to fill in at least the mandatory
     * parameters through the setters before generating post data.
     */
    public PaymentParamsUpiSdk() {
    }
}
