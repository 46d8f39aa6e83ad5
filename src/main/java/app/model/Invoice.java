/*
 * Pairs a list of bill items with their merchant. The list is kept by reference, so the caller's
 * later changes show through getItems.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Invoice implements Serializable {



    public Invoice(ArrayList<BillItem> items, Merchant merchant) {
        this.items = items;
        this.merchant = merchant;
    }

    public ArrayList<BillItem> getItems() {
        return items;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    private ArrayList<BillItem> items;

    private Merchant merchant;

    /**
     * Leaves both items and merchant null.
     */
    public Invoice() {
    }
}
