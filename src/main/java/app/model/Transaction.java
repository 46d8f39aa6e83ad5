/*
 * Records one sale with its id, amounts, date, status, customer mobile number, user, merchant and
 * details. Its values are filled through setters and read back through getters. getDate and
 * getMobileNo return adjusted forms of the stored values, while toString shows the raw ones.
 */
package app.model;

import app.util.PriceFormatter;

import java.io.Serializable;

public class Transaction implements Serializable {

    String transactionId;
    double totalAmount;
    double payableAmount;
    double discount;
    String date;
    String status;
    String mobileNo;
    String userId;
    String merchantId;
    String details;
    int noOfItems;

    /**
     * Formats the stored string through PriceFormatter on every call, so the stored value stays
     * raw and toString shows it unformatted.
     */
    public String getDate() {
        return new PriceFormatter().formatDateTime(date);
    }

    public String getDetails() {
        return details;
    }

    public String getMerchantId() {
        return merchantId;
    }

    /**
     * Maps the literal text "null", in any letter case, to ""; a mobileNo that is a real null
     * reference makes this throw NullPointerException.
     */
    public String getMobileNo() {
        return mobileNo.equalsIgnoreCase("null")?"":mobileNo;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetails(String detail) {
        this.details = detail;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMobileNo(String MobileNo) {
        this.mobileNo = MobileNo;
    }

    public void setNoOfItems(int noOfItems) {
        this.noOfItems = noOfItems;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * totalAmount, discount and noOfItems have setters but no getters, so toString is the only
     * place in this class that reads them.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "Transaction{" +
                "transactionId='" + transactionId + '\'' +
                ", totalAmount=" + totalAmount +
                ", payableAmount=" + payableAmount +
                ", discount=" + discount +
                ", date='" + date + '\'' +
                ", status='" + status + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", userId='" + userId + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", details='" + details + '\'' +
                ", noOfItems=" + noOfItems +
                '}';
    }
}
