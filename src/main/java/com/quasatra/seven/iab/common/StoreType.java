package com.quasatra.seven.iab.common;

/**
 * The supported stores.
 */
public enum StoreType {
    /**
     * Each constant names a store backend with its own billing integration.
     */
    GOOGLE, AMAZON, SAMSUNG
}
