/*
 * Holds a product's sku, its price in micros and its currency code. It is built either from one
 * JSON entry of the billing answer or directly from values, as CommonIabHelper does for Amazon
 * prices.
 */
package com.quasatra.seven.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store's listing of one product: its sku and price. Stored with Gson by MemoryManager
 * (key iab_sku_list).
 */
public class SkuDetails {
    private String sku;
    private long priceAmountMicros;
    private String priceCurrencyCode;

    /**
     * Reads one entry of the billing service's sku details list (JSON with productId,
     * price_amount_micros and price_currency_code).
     */
    public SkuDetails(String json) throws JSONException {
        // getString and getLong throw JSONException when a key is missing, so an incomplete entry
        // builds no object; CommonIabHelper logs and skips such entries.
        JSONObject o = new JSONObject(json);
        sku = o.getString("productId");
        priceAmountMicros = o.getLong("price_amount_micros");
        priceCurrencyCode = o.getString("price_currency_code");
    }

    public SkuDetails(String sku, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    /**
     * The price in millionths of the currency unit: 1990000 is 1.99.
     */
    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
