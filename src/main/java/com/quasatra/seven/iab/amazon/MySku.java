/*
 * Checks the sku once in the constructor against App's stored chapters and fixes both fields for
 * good. A null sku counts as unknown. A known sku with a null marketplace keeps its sku but gets
 * an empty marketplace.
 */
package com.quasatra.seven.iab.amazon;

import com.quasatra.seven.util.App;

/**
 * A receipt's sku checked against the chapters this app sells. An unknown sku gives empty
 * strings for both the sku and the marketplace.
 */
public class MySku {
    private final String sku;
    private final String availableMarketplace;

    public MySku(String sku, String marketplace) {
        boolean known = sku != null && App.get().memory().getChapterBySku(sku) != null;
        this.sku = known ? sku : "";
        this.availableMarketplace = known && marketplace != null ? marketplace : "";
    }

    public String getSku() {
        return sku;
    }

    public String getAvailableMarketplace() {
        return availableMarketplace;
    }
}
