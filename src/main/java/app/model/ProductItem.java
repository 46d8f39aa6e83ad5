/*
 * Describes a catalogue product with its barcode, prices, stock quantity, offer formula, pack
 * size, tax rates and batch tag. The constructor fills the product data, and itemId, merchantId,
 * itemCatCode, itemName and quantity can be changed through setters afterwards. toString writes
 * the fields as JSON members, and toJson wraps them in braces together with a merchant id.
 */
package app.model;

import java.io.Serializable;

public class ProductItem implements Serializable {
    private String itemId;

    private String merchantId;

    private String itemCatCode;
    private long barCode;
    private String itemName;
    private String brand;
    private String category;
    private float price;
    private float stockPrice;
    private float wholeSalePrice;
    private int quantity;
    private String quantityUnit;
    private String offerFormula;
    private long categoryCode;
    private int packSize;
    private float igst;
    private float cgst;
    private float sgst;

    private float addCess;

    private String batchTag;

    /**
     * quantityUnit is always set to "NOS" here, while itemId, merchantId and itemCatCode are not
     * set and stay null until their setters are called.
     */
    public ProductItem(long barCode, String itemName, String brand, String category, float price, float stockPrice, float wholeSalePrice, int quantity, String offerFormula, long categoryCode, int packSize, float igst, float cgst, float sgst, float addCess, String batchTag) {
        this.barCode = barCode;
        this.itemName = itemName;
        this.brand = brand;
        this.category = category;
        this.price = price;
        this.stockPrice = stockPrice;
        this.wholeSalePrice = wholeSalePrice;
        this.quantity = quantity;
        this.quantityUnit = "NOS";
        this.offerFormula = offerFormula;
        this.categoryCode = categoryCode;
        this.packSize = packSize;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.addCess = addCess;
        this.batchTag = batchTag;
    }

    public float getAddCess() {
        return addCess;
    }

    public String getItemId() {
        return itemId;
    }

    public long getBarCode() {
        return barCode;
    }

    /**
     * Returns the same value as getBarCode.
     */
    public long getBarCodeValue() {
        return barCode;
    }

    public String getBatchTag() {
        return batchTag;
    }

    public String getBrand() {
        return brand;
    }

    public float getCgst() {
        return cgst;
    }

    public int getPackSize() {
        return packSize;
    }

    public float getIgst() {
        return igst;
    }

    public String getItemName() {
        return itemName;
    }

    public String getOfferFormula() {
        return offerFormula;
    }

    public float getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public float getSgst() {
        return sgst;
    }

     public String getItemCatCode() {
        return itemCatCode;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public float getStockPrice() {
        return stockPrice;
    }

    public float getWholeSalePrice() {
        return wholeSalePrice;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @Override
    public String toString() {

        // Writes JSON members without the enclosing braces so that toJson can wrap them. The
        // "itemCatCode" key holds the numeric categoryCode, not the itemCatCode string, and a null
        // string field appears as the text "null" inside quotes.
        return "\"barCode\":"+ barCode +", "+"\"brand\":\""+ brand +"\", "+"\"category\":\""+ category +"\", \"itemName\":\""+ itemName +"\", \"price\":"+ price +", \"quantity\":"+ quantity +", \"quantityUnit\":\""+ quantityUnit +"\", \"stockPrice\":"+ stockPrice +", \"wholeSalePrice\":"+ wholeSalePrice +", \"igst\":"+ igst +", \"cgst\":"+ cgst +", \"sgst\":"+ sgst +", \"addCess\":"+ addCess +", \"offerFormula\":\""+ offerFormula +"\", \"itemCatCode\":"+  categoryCode +", \"batchTag\":\""+ batchTag+"\"";
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setItemCatCode(String itemCatCode) {
        this.itemCatCode = itemCatCode;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Uses the merchantId argument, not the field, so toJson("m1") ends with , "merchantId":"m1"}.
     */
    public String toJson(String merchantId) {
        return "{"+toString()+", \"merchantId\":\""+merchantId+"\"}";
    }
}
