/*
 * Holds a fixed record of one stock batch, with its barcode, prices, names, batch tag, quantity,
 * discount and tax rates, all given to the constructor.
 */
package app.model;

import java.io.Serializable;

public class StockRecord implements Serializable {

    /**
     * barCode, price, itemName and batchTag are package-private, so other classes in app.model can
     * read them directly.
     */
    long barCode;
    float price;
    private float stockPrice;

    private float wholeSalePrice;
    String itemName;
    private String brand;
    private String category;
    String batchTag;

    /**
     * quantity and igst are final, and the other fields have no setters, so every value stays as
     * the constructor set it.
     */
    private final int quantity;
    private final float igst;
    private float discount;
    private float cgst;
    private float sgst;

    /**
     * The itemCatCode argument is not stored in any field.
     */
    public StockRecord(long barCode, float price, float stockPrice, float wholeSalePrice, String batchTag, String itemName, String brand, String category, String itemCatCode, int quantity, float igst, float discount, float cgst, float sgst) {
        this.barCode = barCode;
        this.price = price;
        this.stockPrice = stockPrice;
        this.wholeSalePrice = wholeSalePrice;
        this.itemName = itemName;
        this.brand = brand;
        this.category = category;
        this.batchTag = batchTag;
        this.quantity = quantity;
        this.igst = igst;
        this.discount = discount;
        this.cgst = cgst;
        this.sgst = sgst;
    }

    public float getSgst() {
        return sgst;
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public float getDiscount() {
        return discount;
    }

    public int getQuantity() {
        return quantity;
    }

    public float getIgst() {
        return igst;
    }

    public long getBarCode() {
        return barCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getBatchTag() {
        return batchTag;
    }

    public float getPrice() {
        return price;
    }

    public float getCgst() {
        return cgst;
    }

    public float getStockPrice() {
        return stockPrice;
    }

    public float getWholeSalePrice() {
        return wholeSalePrice;
    }
}
