/*
 * Models one line of a bill, holding a product's price, quantity, tax rates and an offer formula,
 * and derives a discount and a line total from them. Only incrementQuantity starts the
 * calculation. It goes through applyDiscount to either computeOfferDiscount or applyWithoutOffer,
 * and both paths store their results through setDiscount and setItemTotal, which round to two
 * decimals. Price and offer formula must therefore be set before the quantity is raised, because
 * changing them later leaves discount and total unchanged until the next increment.
 */
package app.model;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BillItem implements Serializable {
    /**
     * US symbols make the decimal separator a dot, so the formatted text can be passed back to
     * Float.parseFloat; for example 3.14159 is formatted as "3.14" and parsed as 3.14f.
     */
    private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private long barCode;
    private float price;
    private float stockPrice;
    private float wholeSalePrice;
    private float discount = 0;

    private float ssDiscount = 0f;

    private int quantity = 0;
    private String offerFormula;
    private float itemTotal;
    private String itemName;
    private String brand;
    private float cgst = 0f;
    private float sgst = 0f;
    private float addCess = 0f;
    private String category;

    private String batchTag;

    /**
     * Tests the markers from most to least specific, since "_%_OFF_ON_BUY_" also contains
     * "_OFF_ON_BUY_", "_%_OFF" and "_OFF". The number parts must be plain integers or
     * Integer.parseInt throws NumberFormatException, and a formula with no known marker falls back
     * to the no-offer total.
     */
    private void computeOfferDiscount() {
        float discount;
        String offerFormula = getOfferFormula();
        if (offerFormula.contains("_GET_")) {
            String[] tokens = offerFormula.split("_GET_");
            int buyNo = Integer.parseInt(tokens[0]);
            int getNo = Integer.parseInt(tokens[1]);
            int buyQuantity = getQuantity();
            if (buyQuantity < buyNo) {
                discount = 0;
            } else {
                // The free units are discounted once, however many times the threshold is met:
                // "2_GET_1" with quantity 5 at price 10 gives a discount of 10.
                discount = getNo * getPrice();
            }
        } else if (offerFormula.contains("_%_OFF_ON_BUY_")) {
            String[] tokens = offerFormula.split("_%_OFF_ON_BUY_");
            int offNo = Integer.parseInt(tokens[0]);
            int buyQuantity = Integer.parseInt(tokens[1]);
            if (getQuantity() < buyQuantity) {
                discount = 0;
            } else {
                // Only whole packs count: "10_%_OFF_ON_BUY_3" with quantity 7 at price 5 gives 2
                // packs, so 2*3*5*0.10 = 3.0 off.
                int packs = getQuantity() / buyQuantity;
                discount = (packs * buyQuantity * getPrice()) * (offNo / 100f);
            }
        } else if (offerFormula.contains("_OFF_ON_BUY_")) {
            String[] tokens = offerFormula.split("_OFF_ON_BUY_");
            int offNo = Integer.parseInt(tokens[0]);
            int buyNo = Integer.parseInt(tokens[1]);
            if (getQuantity() < buyNo) {
                discount = 0;
            } else {
                int packs = getQuantity() / buyNo;
                // A flat amount for each whole pack: "5_OFF_ON_BUY_2" with quantity 5 gives 2
                // packs and 10 off.
                discount = packs * offNo;
            }
        } else if (offerFormula.contains("_%_OFF")) {
            String[] tokens = offerFormula.split("_%_OFF");
            int offNo = Integer.parseInt(tokens[0]);
            // A percentage of the full line: "20_%_OFF" with quantity 2 at price 50 gives 100*0.20
            // = 20 off.
            discount = getQuantity() * getPrice() * (offNo / 100f);
        } else if (offerFormula.contains("_OFF")) {
            String[] tokens = offerFormula.split("_OFF");
            // A flat amount for the whole line, whatever the quantity: "15_OFF" gives 15 off.
            discount = Integer.parseInt(tokens[0]);
        } else {
            applyWithoutOffer();
            return;
        }
        // The line total is price*quantity less the offer's discount.
        setDiscount(discount);
        setItemTotal(getPrice() * getQuantity() - discount);

    }

    private void applyWithoutOffer() {
        setItemTotal(getPrice() * getQuantity());
        setDiscount(0);
    }

    private void applyDiscount() {
        // A null formula or a zero quantity skips offer parsing and charges price times quantity
        // with no discount.
        if (getOfferFormula() != null && quantity > 0) {

            computeOfferDiscount();

        } else {
            applyWithoutOffer();
        }
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * A NaN argument is ignored and the previous value is kept (initially 0), the same as in the
     * cgst, addCess and ssDiscount setters.
     */
    public void setSgst(float sgst) {
        if (!Float.isNaN(sgst)) {
            this.sgst = sgst;
        }
    }

    public void setSsDiscount(float ssDiscount) {
        if (!Float.isNaN(ssDiscount)) {
            this.ssDiscount = ssDiscount;
        }
    }
    public void setStockPrice(float stockPrice) {
        this.stockPrice = stockPrice;
    }

    public void setWholeSalePrice(float wholeSalePrice) {
        this.wholeSalePrice = wholeSalePrice;
    }

    /**
     * The only public method that recomputes discount and item total, and it does so right after
     * the quantity changes.
     */
    public void incrementQuantity() {
        quantity++;
        applyDiscount();
    }



    public float getAddCess() {
        return addCess;
    }

    public long getBarCode() {
        return barCode;
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public float getCgst() {
        return cgst;
    }

    public float getDiscount() {
        return discount;
    }

    public String getItemName() {
        return itemName;
    }

    public float getItemTotal() {
        return itemTotal;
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

    public float getSsDiscount() {
        return ssDiscount;
    }

    public void setAddCess(float addCess) {
        if (!Float.isNaN(addCess)){
            this.addCess = addCess;
        }
    }

    public void setBarCode(long barCode) {
        this.barCode = barCode;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public String toString() {
        // Builds single-quoted key/value text by plain concatenation, so null fields appear as
        // null.
        return "{'barCode':'" + barCode +
                "', 'price':'" + price +
                "', 'stockPrice':'" + stockPrice +
                "', 'wholeSalePrice':'" + wholeSalePrice +
                "', 'discount':'" + discount +
                "', 'ssDiscount':'" + ssDiscount +
                "', 'quantity':'" + quantity +
                "', 'offerFormula':'" + offerFormula +
                "', 'itemTotal':'" + itemTotal +
                "', 'itemName':'" + itemName +
                "', 'brand':'" + brand +
                "', 'category':'" + category +
               "', 'cgst':'" + cgst +
                "', 'sgst':'" + sgst +
                "', 'addCess':'" + addCess +
                "', 'batchTag':'" + batchTag + "'}";
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCgst(float cgst) {
        if (!Float.isNaN(cgst)) {
            this.cgst = cgst;
        }
    }

    public void setDiscount(float discount) {
        // Rounded to two decimals but not clamped, so a negative discount is stored as it is.
        this.discount = Float.parseFloat( PRICE_FORMAT.format(discount));

    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemTotal(float itemTotal) {
        // A zero or negative total is stored as 0; for example a "15_OFF" offer on one item priced
        // 10 gives -5, which becomes 0.
        if (itemTotal > 0) {
            this.itemTotal = Float.parseFloat(PRICE_FORMAT.format(itemTotal));
        }else {
            this.itemTotal = 0;
        }
    }

    public void setOfferFormula(String offerFormula) {
        this.offerFormula = offerFormula;
    }
}
