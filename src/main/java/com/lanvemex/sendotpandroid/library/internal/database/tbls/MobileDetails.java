/*
 * Row object for the MobileDetails table. Its fields match the Uid, number, countryCode, count and
 * createdDate columns, the accessors read and write them directly, and setNumber normalises the
 * number.
 */
package com.lanvemex.sendotpandroid.library.internal.database.tbls;

import java.io.Serializable;
import java.util.Date;

public class MobileDetails implements Serializable {


    public int Uid;



    public String number;

    public int countryCode;

    public int count;

    public Date createdDate;

    public void setCount(int Count) {

        this.count = Count;
    }

    public void setCountryCode(int CountryCode) {

        this.countryCode = CountryCode;
    }


    public void setNumber(String Number) {

        // Null, empty or the literal text "null" become null; otherwise each single quote is
        // doubled, so 12'34 becomes 12''34.
        this.number = (Number == null) || (Number.equals("null")) || (Number.equals("")) ? null : Number.replaceAll("'", "''");
    }

    public int getCount() {
        return count;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public String getNumber() {
        return number;
    }

    public int getUid() {
        return Uid;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public void setUid(int uid) {
        Uid = uid;
    }
}
