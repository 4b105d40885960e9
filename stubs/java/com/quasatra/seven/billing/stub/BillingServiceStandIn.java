/*
 * Stand-in for the Google Play In-app Billing service (IAB v3), which cannot run here: only what
 * CommonIabHelper's GOOGLE path calls. It lists the paid chapters with a price, and answers every
 * purchase as not purchased (user cancelled). Only a test's own call to setPurchasable(true) lets
 * a purchase succeed. Like the store, it remembers what the user owns across restarts (in its own
 * SharedPreferences file).
 */
package com.quasatra.seven.billing.stub;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingServiceStandIn {
    // Response codes, as the billing API numbers them.
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final String CURRENCY = "USD";
    private static final long PRICE_MICROS = 1990000L;

    /** The products on sale (sku to price in micros): the paid chapters chapter1..chapter10. */
    private static final Map<String, Long> CATALOG = new LinkedHashMap<>();
    private static final String PREFS = "billing_stand_in", KEY_OWNED = "owned";
    private static boolean purchasable;

    static {
        for (int i = 1; i <= 10; i++) CATALOG.put("chapter" + i, PRICE_MICROS);
    }

    private BillingServiceStandIn() {
    }

    /**
     * For tests only: true lets the following purchases succeed.
     */
    public static synchronized void setPurchasable(boolean value) {
        purchasable = value;
    }

    /**
     * The details of the asked skus that are on sale, one JSON object each (productId,
     * price_amount_micros, price_currency_code), like the service's DETAILS_LIST.
     */
    public static synchronized List<String> getSkuDetails(List<String> skus) {
        List<String> details = new ArrayList<>();
        for (String sku : skus) {
            if (CATALOG.containsKey(sku)) {
                // Only three fields: the service's DETAILS_LIST entries also carry price, type,
                // title and description.
                details.add("{\"productId\":\"" + sku + "\",\"price_amount_micros\":"
                        + CATALOG.get(sku) + ",\"price_currency_code\":\"" + CURRENCY + "\"}");
            }
        }
        return details;
    }

    /**
     * The skus the user owns.
     */
    public static synchronized List<String> getPurchases(Context context) {
        // Only skus; the service also returns the purchase data and signatures.
        return new ArrayList<>(owned(context));
    }

    public static synchronized int purchase(Context context, String sku) {
        Set<String> owned = owned(context);
        if (!CATALOG.containsKey(sku)) return RESULT_ITEM_UNAVAILABLE;
        if (owned.contains(sku)) return RESULT_ITEM_ALREADY_OWNED;
        if (!purchasable) return RESULT_USER_CANCELED;
        // Owned at once, with no buy intent, purchase token or signature as the service's purchase
        // flow gives.
        owned.add(sku);
        prefs(context).edit().putStringSet(KEY_OWNED, owned).apply();
        return RESULT_OK;
    }

    public static synchronized int consume(Context context, String sku) {
        Set<String> owned = owned(context);
        // Keyed by sku; the service consumes by purchase token.
        if (!owned.remove(sku)) return RESULT_ITEM_NOT_OWNED;
        prefs(context).edit().putStringSet(KEY_OWNED, owned).apply();
        return RESULT_OK;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<String> owned(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY_OWNED, new HashSet<String>()));
    }
}
