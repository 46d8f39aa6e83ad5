package app.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shared constants of the shop screens.
 */
public final class AuthHolder {

    /**
     * The offer types a merchant can pick, in spinner order: offer suffix to label.
     * <p>
     * An offer formula is the number the merchant types followed by one of these suffixes, and
     * BillItem reads it back so:
     * <ul>
     * <li>{@code V_%_OFF}: V per cent off every unit, e.g. "10_%_OFF".</li>
     * <li>{@code V_OFF}: a flat V rupees off the line, e.g. "20_OFF".</li>
     * <li>{@code B_GET_n}: once B units are in the cart, n of them are free, e.g. "3_GET_1".</li>
     * <li>{@code V_%_OFF_ON_BUY_n}: V per cent off each full pack of n units, e.g. "10_%_OFF_ON_BUY_3".</li>
     * <li>{@code V_OFF_ON_BUY_n}: V rupees off each full pack of n units, e.g. "20_OFF_ON_BUY_2".</li>
     * </ul>
     * The screens split a stored formula at its first '_' and look the rest up among these keys,
     * so every key starts with '_'.
     */
    public static final Map<String, String> offerLabels;

    static {
        LinkedHashMap<String, String> labels = new LinkedHashMap<>();
        labels.put("_%_OFF", "% off");
        labels.put("_OFF", "Rs. off");
        for (int n = 1; n <= 2; n++) {
            labels.put("_GET_" + n, "Buy (value), get " + n + " free");
        }
        for (int n = 2; n <= 5; n++) {
            labels.put("_%_OFF_ON_BUY_" + n, "% off on buying " + n);
        }
        for (int n = 2; n <= 5; n++) {
            labels.put("_OFF_ON_BUY_" + n, "Rs. off on buying " + n);
        }
        offerLabels = Collections.unmodifiableMap(labels);
    }

    private AuthHolder() {
    }
}
