package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shared constants of the shop screens.
 */
public final class AuthHolder {

    /**
     * The offer types a merchant can pick, in spinner order: offer suffix to label. An offer
     * formula is the number the merchant types followed by one of these suffixes (see BillItem).
     * The screens split a stored formula at its first '_' and look the rest up among these keys,
     * so every key starts with '_'.
     */
    public static final Map<String, String> offerLabels = new LinkedHashMap<>();

    static {
        offerLabels.put("_%_OFF", "% off");
        offerLabels.put("_OFF", "Rs. off");
        for (int n = 1; n <= 2; n++) {
            offerLabels.put("_GET_" + n, "Buy (value), get " + n + " free");
        }
        for (int n = 2; n <= 5; n++) {
            offerLabels.put("_%_OFF_ON_BUY_" + n, "% off on buying " + n);
        }
        for (int n = 2; n <= 5; n++) {
            offerLabels.put("_OFF_ON_BUY_" + n, "Rs. off on buying " + n);
        }
    }

    private AuthHolder() {
    }
}
