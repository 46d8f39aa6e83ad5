package app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.shop.selfieshoppe.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text for prices, offers, statuses and dates as the screens show them, and the checks on the
 * prices and offers a merchant enters.
 * <p>
 * Amounts are in rupees, written with a '.' decimal point and ',' between thousands
 * ("&#8377;1,234.50"). Offer formulas are the ones BillItem computes: {@code V_%_OFF},
 * {@code V_OFF}, {@code B_GET_n}, {@code V_%_OFF_ON_BUY_n} and {@code V_OFF_ON_BUY_n}
 * (see {@link AuthHolder#offerLabels}).
 */
public class PriceFormatter {

    private static final String RUPEE = "\u20B9";

    /** CGST and SGST are each half of an IGST of at most 30 per cent. */
    private static final float MAX_HALF_GST = 15f;
    private static final float MAX_CESS = 100f;

    private static final String DATE_PATTERN = "dd MMM yyyy";
    private static final String DATE_TIME_PATTERN = "dd MMM yyyy, hh:mm a";

    /** Date-time layouts read from the server, tried in turn; "Z" is an offset like +0530. */
    private static final String[] DATE_TIME_INPUTS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mmZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm:ss.SSSZ",
            "yyyy-MM-dd HH:mm:ssZ",
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
    };

    /** Date-only layouts, tried in turn (Signup sends "2000-3-7", unpadded). */
    private static final String[] DATE_INPUTS = {
            "yyyy-MM-dd",
            "dd/MM/yyyy",
            "dd-MM-yyyy",
    };

    private static final Pattern FRACTION = Pattern.compile("(:\\d{2})\\.(\\d+)");
    private static final Pattern COLON_OFFSET = Pattern.compile("([+-]\\d{2}):(\\d{2})$");

    // ---------------------------------------------------------------- amounts

    /** "1,234.50" for 1234.5: two decimals and thousands separators, no currency sign. */
    public String formatWithCommas(float amount) {
        if (Float.isNaN(amount) || Float.isInfinite(amount)) {
            return "";
        }
        return amountFormat("#,##0.00").format(round(Float.toString(amount), 2));
    }

    /** "&#8377;1,234.50" for 1234.5; "" for an amount that is not a number. */
    public String formatCurrency(double amount) {
        if (Double.isNaN(amount) || Double.isInfinite(amount)) {
            return "";
        }
        BigDecimal value = round(Double.toString(amount), 2);
        return sign(value) + RUPEE + amountFormat("#,##0.00").format(value.abs());
    }

    /**
     * The amount rounded to paise, without the decimals when they are zero: "&#8377;40" for 40,
     * "&#8377;49.50" for 49.5, "&#8377;1,200" for 1199.999.
     */
    public String formatRoundedCurrency(float amount) {
        if (Float.isNaN(amount) || Float.isInfinite(amount)) {
            return "";
        }
        BigDecimal value = round(Float.toString(amount), 2);
        boolean whole = value.signum() == 0 || value.stripTrailingZeros().scale() <= 0;
        String pattern = whole ? "#,##0" : "#,##0.00";
        return sign(value) + RUPEE + amountFormat(pattern).format(value.abs());
    }

    // ---------------------------------------------------------------- offers

    /**
     * The offer as a shopper reads it: "10% OFF", "&#8377;20 OFF", "Buy 3 Get 1 Free",
     * "10% OFF on buying 3", "&#8377;20 OFF on buying 2". An empty formula, or the text "null",
     * gives ""; a formula of no known kind is returned as it is.
     */
    public String formatOffer(String offerFormula) {
        if (isBlank(offerFormula)) {
            return "";
        }
        Offer offer = Offer.parse(offerFormula);
        if (offer == null) {
            return offerFormula.trim();
        }
        switch (offer.kind) {
            case GET:
                return "Buy " + offer.valueText + " Get " + offer.count + " Free";
            case PERCENT_ON_BUY:
                return offer.valueText + "% OFF on buying " + offer.count;
            case FLAT_ON_BUY:
                return RUPEE + offer.valueText + " OFF on buying " + offer.count;
            case PERCENT:
                return offer.valueText + "% OFF";
            case FLAT:
            default:
                return RUPEE + offer.valueText + " OFF";
        }
    }

    /**
     * The number the merchant typed, the part before the first '_': 10 for "10_%_OFF", 3 for
     * "3_GET_1". NaN when it is not a number.
     */
    public float getOfferValue(String offerFormula) {
        if (isBlank(offerFormula)) {
            return Float.NaN;
        }
        String text = offerFormula.trim();
        int cut = text.indexOf('_');
        String value = cut < 0 ? text : text.substring(0, cut);
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    /**
     * The lowest price per unit a shopper pays under the offer, for a unit price of {@code price}:
     * <ul>
     * <li>V_%_OFF and V_%_OFF_ON_BUY_n: price less V per cent;</li>
     * <li>V_OFF: price less V (the flat discount on a single unit);</li>
     * <li>V_OFF_ON_BUY_n: price less V/n (V off a pack of n);</li>
     * <li>B_GET_n: price &times; (B &minus; n) / B (B units in the cart, n of them free).</li>
     * </ul>
     * The price itself for a formula of no known kind; NaN for one whose numbers are unusable.
     * Zero or less means the offer takes away the whole price.
     */
    public float getOfferPrice(String offerFormula, float price) {
        if (isBlank(offerFormula)) {
            return price;
        }
        Offer offer = Offer.parse(offerFormula);
        if (offer == null) {
            return price;
        }
        float value = offer.value;
        switch (offer.kind) {
            case PERCENT:
            case PERCENT_ON_BUY:
                return price - price * value / 100f;
            case FLAT:
                return price - value;
            case FLAT_ON_BUY:
                return price - value / offer.count;
            case GET:
            default:
                if (value <= 0) {
                    return Float.NaN;
                }
                return price * (value - offer.count) / value;
        }
    }

    /**
     * Checks the prices, taxes and offer of a stock item. Returns "" when they are acceptable,
     * otherwise the first problem found, as a message for the merchant.
     * <p>
     * The retail price must be above 0 and not below the stock price. A wholesale price of 0
     * means none; any other must lie between the stock and the retail price. CGST and SGST lie
     * between 0 and 15 per cent each, the additional cess between 0 and 100 per cent. An offer
     * ({@code offerValue} not 0) must have a whole, positive value, since BillItem reads it as an
     * integer, and must leave a price above 0 ({@code offerPrice}, from
     * {@link #getOfferPrice(String, float)}).
     */
    public String validatePrices(Context context, float stockPrice, float price, float wholeSalePrice,
                                 float offerPrice, float offerValue, float cgst, float sgst, float addCess) {
        if (!isNumber(price) || !isNumber(stockPrice) || !isNumber(wholeSalePrice)) {
            return "Please enter valid prices.";
        }
        if (price <= 0) {
            return "Retail price must be more than 0.";
        }
        if (stockPrice <= 0) {
            return "Stock price must be more than 0.";
        }
        if (price < stockPrice) {
            return "Retail price cannot be less than the stock price.";
        }
        if (wholeSalePrice < 0) {
            return "Wholesale price cannot be negative.";
        }
        if (wholeSalePrice > 0) {
            if (wholeSalePrice < stockPrice) {
                return "Wholesale price cannot be less than the stock price.";
            }
            if (wholeSalePrice > price) {
                return "Wholesale price cannot be more than the retail price.";
            }
        }
        if (!isNumber(cgst) || !isNumber(sgst) || !isNumber(addCess)) {
            return "Please enter valid tax rates.";
        }
        if (cgst < 0 || sgst < 0 || addCess < 0) {
            return "Tax rates cannot be negative.";
        }
        if (cgst > MAX_HALF_GST || sgst > MAX_HALF_GST) {
            return "CGST and SGST cannot be more than 15% each.";
        }
        if (addCess > MAX_CESS) {
            return "Additional cess cannot be more than 100%.";
        }
        if (offerValue != 0) {
            if (!isNumber(offerValue)) {
                return "Please enter a valid offer value.";
            }
            if (offerValue < 0) {
                return "Offer value cannot be negative.";
            }
            if (offerValue != (float) Math.floor(offerValue)) {
                return "Offer value must be a whole number.";
            }
            if (!isNumber(offerPrice) || offerPrice <= 0) {
                return "The offer cannot take away the whole retail price.";
            }
        }
        return "";
    }

    /**
     * Checks an offer formula before it is applied. {@code price} is the product's retail price,
     * or 0 for an offer on a whole category (only percentage offers are applied so). Returns ""
     * when the offer is acceptable, otherwise the problem, as a message for the merchant.
     */
    public String validateOffer(Context context, float price, String offerFormula) {
        if (isBlank(offerFormula)) {
            return "Please enter a valid offer formula!";
        }
        Offer offer = Offer.parse(offerFormula);
        if (offer == null) {
            return "Unknown offer type.";
        }
        if (!offer.wholeValue || offer.value <= 0) {
            return "Offer value must be a whole number greater than 0.";
        }
        if ((offer.kind == Offer.Kind.PERCENT || offer.kind == Offer.Kind.PERCENT_ON_BUY) && offer.value >= 100) {
            return "A percentage offer must be less than 100%.";
        }
        if (offer.kind == Offer.Kind.GET && offer.value <= offer.count) {
            return "The number to buy must be more than the number given free.";
        }
        if (price > 0) {
            float offerPrice = getOfferPrice(offerFormula, price);
            if (!isNumber(offerPrice) || offerPrice <= 0) {
                return "The offer cannot take away the whole retail price.";
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- text

    /** "Success" for "SUCCESS", "In Progress" for "IN_PROGRESS"; "" for null. */
    public String toTitleCase(String text) {
        if (text == null) {
            return "";
        }
        String[] words = text.trim().replace('_', ' ').split("\\s+");
        StringBuilder out = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(word.substring(0, 1).toUpperCase(Locale.ROOT))
                    .append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return out.toString();
    }

    /** A name or status for display, each word capitalised: the same as {@link #toTitleCase}. */
    public String formatName(String name) {
        return toTitleCase(name);
    }

    /**
     * The text colour for a transaction or stock status: colorSuccess for a completed one
     * (SUCCESS, APPROVED, PAID, COMPLETED), colorError for one that failed (FAILED, FAILURE,
     * CANCELLED, CANCELED, REJECTED, DECLINED, EXPIRED), colorAccent for any other (pending).
     */
    public int getStatusColor(Context context, String status) {
        String key = status == null ? "" : status.trim().toUpperCase(Locale.ROOT);
        int colour;
        switch (key) {
            case "SUCCESS":
            case "APPROVED":
            case "PAID":
            case "COMPLETED":
                colour = R.color.colorSuccess;
                break;
            case "FAILED":
            case "FAILURE":
            case "CANCELLED":
            case "CANCELED":
            case "REJECTED":
            case "DECLINED":
            case "EXPIRED":
                colour = R.color.colorError;
                break;
            default:
                colour = R.color.colorAccent;
                break;
        }
        return ContextCompat.getColor(context, colour);
    }

    // ---------------------------------------------------------------- dates

    /**
     * A date from the server as "07 Mar 2000", in this device's time zone. Reads ISO dates with or
     * without a time and offset ("2000-3-7T12:00:00.001Z", "2000-03-07"), "07/03/2000", and epoch
     * milliseconds. "" for null, "" or "null"; text it cannot read is returned as it is.
     */
    public String formatDate(String date) {
        if (isBlank(date)) {
            return "";
        }
        Date parsed = parseDate(date.trim());
        if (parsed == null) {
            return date.trim();
        }
        return new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).format(parsed);
    }

    /**
     * A date and time from the server as "07 Mar 2000, 05:30 PM", in this device's time zone; a
     * date without a time is shown as in {@link #formatDate}. Reads what formatDate reads. "" for
     * null, "" or "null"; text it cannot read is returned as it is.
     */
    public String formatDateTime(String dateTime) {
        if (isBlank(dateTime)) {
            return "";
        }
        String text = dateTime.trim();
        Date parsed = parseDateTime(text);
        if (parsed != null) {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.ENGLISH).format(parsed);
        }
        return formatDate(text);
    }

    private Date parseDate(String text) {
        Date dateTime = parseDateTime(text);
        if (dateTime != null) {
            return dateTime;
        }
        for (String pattern : DATE_INPUTS) {
            Date date = parseWhole(text, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /** A date with a time (or epoch milliseconds), or null. */
    private Date parseDateTime(String text) {
        if (text.matches("-?\\d{9,}")) {
            try {
                long number = Long.parseLong(text);
                // Ten digits or fewer are seconds, more are milliseconds.
                return new Date(Math.abs(number) < 100_000_000_000L ? number * 1000L : number);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        String normal = text;
        if (normal.endsWith("Z") || normal.endsWith("z")) {
            normal = normal.substring(0, normal.length() - 1) + "+0000";
        }
        normal = COLON_OFFSET.matcher(normal).replaceFirst("$1$2");
        Matcher fraction = FRACTION.matcher(normal);
        if (fraction.find()) {
            // Milliseconds exactly: ".1" is 100 ms, ".123456" is 123 ms.
            String digits = (fraction.group(2) + "00").substring(0, 3);
            normal = normal.substring(0, fraction.start()) + fraction.group(1) + "." + digits
                    + normal.substring(fraction.end());
        }
        for (String pattern : DATE_TIME_INPUTS) {
            Date date = parseWhole(normal, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    private static Date parseWhole(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        if (date == null || position.getIndex() != text.length()) {
            return null;
        }
        return date;
    }

    // ---------------------------------------------------------------- helpers

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty() || text.trim().equalsIgnoreCase("null");
    }

    private static boolean isNumber(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }

    private static BigDecimal round(String decimal, int scale) {
        return new BigDecimal(decimal).setScale(scale, RoundingMode.HALF_UP);
    }

    private static String sign(BigDecimal value) {
        return value.signum() < 0 ? "-" : "";
    }

    private static DecimalFormat amountFormat(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }

    /** An offer formula taken apart, in the order BillItem tries the kinds. */
    private static final class Offer {
        enum Kind { GET, PERCENT_ON_BUY, FLAT_ON_BUY, PERCENT, FLAT }

        final Kind kind;
        final String valueText;
        final float value;
        final boolean wholeValue;
        /** n of B_GET_n and of the _ON_BUY_n kinds; 0 for the others. */
        final int count;

        private Offer(Kind kind, String valueText, float value, int count) {
            this.kind = kind;
            this.valueText = valueText;
            this.value = value;
            this.wholeValue = valueText.matches("\\d+");
            this.count = count;
        }

        /** Null when the formula is of no known kind or its numbers do not parse. */
        static Offer parse(String formula) {
            String text = formula.trim().toUpperCase(Locale.ROOT);
            Kind kind;
            String separator;
            if (text.contains("_GET_")) {
                kind = Kind.GET;
                separator = "_GET_";
            } else if (text.contains("_%_OFF_ON_BUY_")) {
                kind = Kind.PERCENT_ON_BUY;
                separator = "_%_OFF_ON_BUY_";
            } else if (text.contains("_OFF_ON_BUY_")) {
                kind = Kind.FLAT_ON_BUY;
                separator = "_OFF_ON_BUY_";
            } else if (text.endsWith("_%_OFF")) {
                kind = Kind.PERCENT;
                separator = "_%_OFF";
            } else if (text.endsWith("_OFF")) {
                kind = Kind.FLAT;
                separator = "_OFF";
            } else {
                return null;
            }
            int at = text.indexOf(separator);
            String valueText = text.substring(0, at).trim();
            String rest = text.substring(at + separator.length()).trim();
            try {
                float value = Float.parseFloat(valueText);
                if (Float.isNaN(value) || Float.isInfinite(value)) {
                    return null;
                }
                int count = 0;
                if (kind == Kind.GET || kind == Kind.PERCENT_ON_BUY || kind == Kind.FLAT_ON_BUY) {
                    count = Integer.parseInt(rest);
                    if (count <= 0) {
                        return null;
                    }
                } else if (!rest.isEmpty()) {
                    return null;
                }
                return new Offer(kind, valueText, value, count);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
