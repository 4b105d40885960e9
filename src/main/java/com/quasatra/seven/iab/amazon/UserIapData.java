/*
 * An immutable pair of the Amazon user id and marketplace, both fixed at construction;
 * getAmazonUserId returns the id.
 */
package com.quasatra.seven.iab.amazon;

/**
 * The Amazon appstore user currently signed in on the device, and that user's marketplace.
 */
public class UserIapData {
    private final String amazonUserId;
    private final String amazonMarketplace;

    public UserIapData(String amazonUserId, String amazonMarketplace) {
        this.amazonUserId = amazonUserId;
        this.amazonMarketplace = amazonMarketplace;
    }

    public String getAmazonUserId() {
        return amazonUserId;
    }
}
