package app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.shop.selfieshoppe.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Text for prices, offers, statuses and dates as the screens show them, and the checks on the
 * prices and offers a merchant enters.
 * <p>
 * Offer formulas are the ones BillItem computes: {@code V_%_OFF}, {@code V_OFF},
 * {@code B_GET_n}, {@code V_%_OFF_ON_BUY_n} and {@code V_OFF_ON_BUY_n}. They are matched in the
 * same order as there, since "_%_OFF_ON_BUY_" also contains the shorter markers.
 */
public class PriceFormatter {

    private static final String RUPEE = "\u20B9";

    /** "1,234.50" for 1234.5. */
    public String formatWithCommas(float amount) {
        return String.format(Locale.US, "%,.2f", amount);
    }

    /** "\u20B91,234.50" for 1234.5. */
    public String formatCurrency(double amount) {
        return RUPEE + String.format(Locale.US, "%,.2f", amount);
    }

    /** Like formatCurrency, without the decimals when they are zero: "\u20B940" for 40. */
    public String formatRoundedCurrency(float amount) {
        String text = String.format(Locale.US, "%,.2f", amount);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return RUPEE + text;
    }

    /** The offer as a shopper reads it; a formula of no known kind is returned as it is. */
    public String formatOffer(String offerFormula) {
        if (offerFormula.contains("_GET_")) {
            String[] tokens = offerFormula.split("_GET_");
            return "Buy " + tokens[0] + " Get " + tokens[1] + " Free";
        } else if (offerFormula.contains("_%_OFF_ON_BUY_")) {
            String[] tokens = offerFormula.split("_%_OFF_ON_BUY_");
            return tokens[0] + "% OFF on buying " + tokens[1];
        } else if (offerFormula.contains("_OFF_ON_BUY_")) {
            String[] tokens = offerFormula.split("_OFF_ON_BUY_");
            return RUPEE + tokens[0] + " OFF on buying " + tokens[1];
        } else if (offerFormula.contains("_%_OFF")) {
            return offerFormula.split("_%_OFF")[0] + "% OFF";
        } else if (offerFormula.contains("_OFF")) {
            return RUPEE + offerFormula.split("_OFF")[0] + " OFF";
        }
        return offerFormula;
    }

    /** The number the merchant typed, the part before the first '_': 10 for "10_%_OFF". */
    public float getOfferValue(String offerFormula) {
        return Float.parseFloat(offerFormula.substring(0, offerFormula.indexOf('_')));
    }

    /**
     * The lowest price per unit a shopper pays under the offer for a unit price of
     * {@code price}; the price itself for a formula of no known kind.
     */
    public float getOfferPrice(String offerFormula, float price) {
        float value = getOfferValue(offerFormula);
        if (offerFormula.contains("_GET_")) {
            // B units in the cart, n of them free.
            int free = Integer.parseInt(offerFormula.split("_GET_")[1]);
            return price * (value - free) / value;
        } else if (offerFormula.contains("_%_OFF")) {
            return price - price * value / 100f;
        } else if (offerFormula.contains("_OFF_ON_BUY_")) {
            // V off a pack of n.
            int pack = Integer.parseInt(offerFormula.split("_OFF_ON_BUY_")[1]);
            return price - value / pack;
        } else if (offerFormula.contains("_OFF")) {
            return price - value;
        }
        return price;
    }

    /**
     * Checks the prices, taxes and offer of a stock item. Returns "" when they are acceptable,
     * otherwise the first problem found. A wholesale price of 0 means none; an offer value of 0
     * means no offer.
     */
    public String validatePrices(Context context, float stockPrice, float price, float wholeSalePrice,
                                 float offerPrice, float offerValue, float cgst, float sgst, float addCess) {
        if (price <= 0) {
            return "Retail price must be more than 0.";
        }
        if (price < stockPrice) {
            return "Retail price cannot be less than the stock price.";
        }
        if (wholeSalePrice > 0 && (wholeSalePrice < stockPrice || wholeSalePrice > price)) {
            return "Wholesale price must lie between the stock price and the retail price.";
        }
        if (cgst < 0 || sgst < 0 || addCess < 0) {
            return "Tax rates cannot be negative.";
        }
        if (offerValue != 0) {
            // BillItem reads the offer value as an integer.
            if (offerValue != (int) offerValue) {
                return "Offer value must be a whole number.";
            }
            if (offerPrice <= 0) {
                return "The offer cannot take away the whole retail price.";
            }
        }
        return "";
    }

    /**
     * Checks an offer formula before it is applied. {@code price} is the product's retail price,
     * or 0 for an offer on a whole category. Returns "" when the offer is acceptable, otherwise
     * the problem.
     */
    public String validateOffer(Context context, float price, String offerFormula) {
        float value = getOfferValue(offerFormula);
        if (value != (int) value) {
            return "Offer value must be a whole number.";
        }
        if (offerFormula.contains("_%_OFF") && value >= 100) {
            return "A percentage offer must be less than 100%.";
        }
        if (price > 0 && getOfferPrice(offerFormula, price) <= 0) {
            return "The offer cannot take away the whole retail price.";
        }
        return "";
    }

    /** "Success" for "SUCCESS", "In Progress" for "IN_PROGRESS". */
    public String toTitleCase(String text) {
        StringBuilder out = new StringBuilder();
        for (String word : text.replace('_', ' ').toLowerCase(Locale.ROOT).split(" ")) {
            if (word.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    public String formatName(String name) {
        return toTitleCase(name);
    }

    /** colorSuccess for SUCCESS and APPROVED, colorError for FAILED, colorAccent otherwise. */
    public int getStatusColor(Context context, String status) {
        int colour = R.color.colorAccent;
        if (status.equalsIgnoreCase("SUCCESS") || status.equalsIgnoreCase("APPROVED")) {
            colour = R.color.colorSuccess;
        } else if (status.equalsIgnoreCase("FAILED")) {
            colour = R.color.colorError;
        }
        return ContextCompat.getColor(context, colour);
    }

    /**
     * "07 Mar 2000" for a date that starts year-month-day ("2000-3-7T12:00:00.001Z"); text it
     * cannot read is returned as it is.
     */
    public String formatDate(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * "07 Mar 2000, 05:30 PM" in this device's time zone, for a UTC time that starts
     * "yyyy-MM-ddTHH:mm:ss" as the server's do; a date without a time goes to formatDate.
     */
    public String formatDateTime(String dateTime) {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        input.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date parsed = input.parse(dateTime);
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return formatDate(dateTime);
        }
    }
}
