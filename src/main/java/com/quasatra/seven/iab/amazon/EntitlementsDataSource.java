/*
 * Stores entitlement records as one JSON array under a single key in the amazon_entitlements
 * preferences. Every method reads the whole array, searches or changes it in memory and writes the
 * whole array back. Records are keyed by receipt id, so inserting a known receipt updates it in
 * place, and every lookup is a linear scan.
 */
package com.quasatra.seven.iab.amazon;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quasatra.seven.iab.amazon.SampleIapManager.EntitlementRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the Amazon entitlement records (one per receipt) as a Gson array in private
 * SharedPreferences.
 */
public class EntitlementsDataSource {
    private static final String PREF_NAME = "amazon_entitlements";
    private static final String KEY_RECORDS = "records";

    private final SharedPreferences pref;

    public EntitlementsDataSource(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * SharedPreferences need no connection, so open and close have nothing to do.
     */
    public void open() {
    }

    public void close() {
    }

    public void insertOrUpdateEntitlementRecord(String receiptId, String userId, String sku,
                                                long purchaseDate, long cancelDate) {
        // An existing record for the receipt is updated rather than duplicated; only a new receipt
        // adds an entry, so receipt ids stay unique in the list.
        List<EntitlementRecord> records = getRecords();
        EntitlementRecord record = findByReceiptId(records, receiptId);
        if (record == null) {
            record = new EntitlementRecord();
            record.setReceiptId(receiptId);
            records.add(record);
        }
        record.setUserId(userId);
        record.setSku(sku);
        record.setPurchaseDate(purchaseDate);
        record.setCancelDate(cancelDate);
        setRecords(records);
    }

    /**
     * The record of this user and sku with the latest purchase date, or null.
     */
    public EntitlementRecord getLatestEntitlementRecordBySku(String userId, String sku) {
        EntitlementRecord latest = null;
        for (EntitlementRecord record : getRecords()) {
            // The comparison is strict, so on equal purchase dates the record found first in
            // stored order wins. Example: records for the same user and sku dated 100 and 200
            // return the one dated 200.
            if (record.getUserId().equals(userId) && record.getSku().equals(sku)
                    && (latest == null || record.getPurchaseDate() > latest.getPurchaseDate())) {
                latest = record;
            }
        }
        return latest;
    }

    public EntitlementRecord getEntitlementRecordByReceiptId(String receiptId) {
        return findByReceiptId(getRecords(), receiptId);
    }

    /**
     * Sets the cancel date of the receipt's record; false if there is no such record.
     */
    public boolean cancelEntitlement(String receiptId, long cancelDate) {
        List<EntitlementRecord> records = getRecords();
        EntitlementRecord record = findByReceiptId(records, receiptId);
        // Nothing is written when the receipt is unknown.
        if (record == null) return false;
        record.setCancelDate(cancelDate);
        setRecords(records);
        return true;
    }

    private EntitlementRecord findByReceiptId(List<EntitlementRecord> records, String receiptId) {
        for (EntitlementRecord record : records) {
            if (record.getReceiptId().equals(receiptId)) return record;
        }
        return null;
    }

    private List<EntitlementRecord> getRecords() {
        // An absent key means nothing has been stored yet, so an empty list is returned instead of
        // parsing null.
        if (!pref.contains(KEY_RECORDS)) return new ArrayList<>();
        // The asList view is copied into an ArrayList because callers add to the result, which a
        // fixed-size asList view would reject.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(pref.getString(KEY_RECORDS, null),
                EntitlementRecord[].class)));
    }

    private void setRecords(List<EntitlementRecord> records) {
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value for the next getRecords.
        pref.edit().putString(KEY_RECORDS, new Gson().toJson(records)).apply();
    }
}
