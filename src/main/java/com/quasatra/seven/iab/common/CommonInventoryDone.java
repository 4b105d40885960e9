package com.quasatra.seven.iab.common;

import java.util.List;

/**
 * This {@code interface} is meant to be a generic Inventory callback for all stores.
 */

public interface CommonInventoryDone {

    /**
     * Receives the store's items once an inventory query finishes.
     */
    void onInventoryQueryDone(List<CommonIabItem> iabItems);

    /**
     * Receives the single item whose purchase has just completed.
     */
    void onPurchaseDone(CommonIabItem iabItem);
}
