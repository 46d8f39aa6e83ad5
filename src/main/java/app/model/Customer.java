/*
 * Holds a customer's identity and contact details. The name, email and address getters return ""
 * when the value is missing, and a non-empty address is passed through PriceFormatter.formatDate
 * before it is returned.
 */
package app.model;

import app.util.PriceFormatter;

import java.io.Serializable;

public class Customer implements Serializable {
    private String customerId;

    private String address;

    private String city;
    private String state;
    private String pincode;
    private String email;
    private String phone;
    private String name;

    public Customer(String customerId, String name, String address, String address2, String city, String state, String pincode, String email, String phone, String merchantId) {
        this.customerId = customerId;
        this.address = address;
        this.city = city;
        this.state = state;
        this.pincode = pincode;
        this.email = email;
        this.phone = phone;
        this.name = name;
    }

    public String getCustomerId() {
        return customerId;
    }



    /**
     * A null name is returned as "", and getEmail does the same for email, while city, state,
     * pincode and phone are returned as stored and may be null.
     */
    public String getName() {
        return name!=null?name:"";
    }

    public String getAddress() {
        // PriceFormatter.formatDate is applied to the address only when the address is non-null
        // and not empty; otherwise "" is returned.
        return address!=null && !address.isEmpty()?new PriceFormatter().formatDate(address):"";
    }



    public String getCity() {
        return city;
    }



    public String getState() {
        return state;
    }



    public String getPincode() {
        return pincode;
    }



    public String getPhone() {
        return phone;

    }



    public String getEmail() {
        return email!=null?email:"";
    }


}
