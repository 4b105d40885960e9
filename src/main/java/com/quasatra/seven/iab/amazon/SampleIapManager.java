/*
 * Tracks Amazon in-app purchases for a fixed list of SKUs, keeping three position-aligned lists in
 * step: the SKU strings, a per-SKU boolean flag and a per-SKU price string. SDK callbacks feed
 * receipts into handleReceipt. For ENTITLED products it either revokes a canceled receipt or
 * grants a valid one by writing an entitlement record to the local data source and then notifying
 * fulfillment. refreshItemAvailability rebuilds every flag from the latest stored record for the
 * current user and hands flags and prices to the CommonIabHelper. activate opens the data source
 * before receipts or refreshes use it, and deactivate closes it.
 */
package com.quasatra.seven.iab.amazon;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.quasatra.seven.iab.common.CommonIabHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Use this class to put IAP related logic and interaction with the core IAP classes.
 * The app's activity or Application extended class should create an instance of this manager class and
 * route the Amazon IAP SDK callbacks (such as onPurchaseResponse, onPurchaseUpdatesResponse) to it by invoking the corresponding methods in this manager class.
 * A purchase object obtained from {@link PurchasingListener#onPurchaseResponse} calling out this object's
 * handleReceipt() method.
 * A purchase update object obtained from {@link PurchasingListener#onPurchaseUpdatesResponse} calling out this object's
 * handleReceipt() method for each receipt and refreshItemAvailability() for the UserData.
 */
public class SampleIapManager {

    private static final String TAG = "IAP Manager";

    private final Context mContext;

    public CommonIabHelper commonIabHelper;

    /**
     * Fixed at construction from allSkus.size() and used as the loop bound by most methods, so the
     * flag list and any list passed to enableAllPurchases must hold at least this many entries, or
     * List.set throws IndexOutOfBoundsException.
     */
    private final Integer mItemCount;

    /**
     * The constructor stores the caller's list references rather than copies, so every set() below
     * also changes the caller's lists. Index i in mAllSkus, mIsPurchased and mPrice always refers
     * to the same SKU.
     */
    public  List<String> mAllSkus;

    public List<Boolean> mIsPurchased;

    public List<String> mPrice;

    // UserIapData for current user.
    private UserIapData mUserIapData;

    // a data source to persist purchase entitlement data.
    private final EntitlementsDataSource dataSource;

    /**
     * Constructor.
     *
     * @param context Top level context.
     * @param commonIabHelper Callback objects.
     */
    public SampleIapManager(final Context context, final CommonIabHelper commonIabHelper,
                            List<String> allSkus, List<Boolean> isPurchased, List<String> prices ) {
        this.mContext = context;
        this.dataSource = new EntitlementsDataSource(context);
        this.commonIabHelper = commonIabHelper;
        this.mItemCount = allSkus.size();
        this.mAllSkus = allSkus;
        this.mIsPurchased = isPurchased;
        this.mPrice = prices;
    }

    /**
     * Sets the user currently associated with Amazon appstore.
     * If user is null, then there is no Amazon account associated with this device and the user data is cleared.
     * If the user has changed from previous user, the user data is replaced and the item availability is refreshed.
     * If the user has not changed nothing is done.
     *
     * @param amazonUserId   the Amazon user id.
     * @param marketplace    the marketplace of the user.
     */
    public void setAmazonUserId(final String amazonUserId, final String marketplace) {
        if (amazonUserId == null) {
            // reset mydata if userId is null.
            if (mUserIapData != null) {
                mUserIapData = null;

                // since the user is no longer available, we disable/hide
                // all the items.
                refreshItemAvailability();
            }
        } else {
            // A new record is built only when the user id differs from the stored one. The same id
            // arriving with a different marketplace keeps the old UserIapData and skips the
            // refresh.
            if (mUserIapData == null || !amazonUserId.equals(mUserIapData.getAmazonUserId())) {
                // the Mydata was null; we need to do an initial
                // setup.
                mUserIapData = new UserIapData(amazonUserId, marketplace);

                // setup of user data is done, updating item
                // availability.
                refreshItemAvailability();
            }
        }
    }

    /**
     * When list of items available for purchase for this user changes, this method should be invoked with a collection of product Skus.
     *
     * @param skus list of product skus.
     */
    public void enablePurchaseForSkus(Map<String, Product> skus) {
        // mark the items of our list that are in the given map.

        for (int i = 0; i < mItemCount; i++) {
            // Only SKUs found in both mAllSkus and the map are changed. Entries missing from the
            // map keep their current flag, and map keys that are not in mAllSkus are ignored.
            if (skus.containsKey(mAllSkus.get(i))) {
                mIsPurchased.set(i,true);
            }
        }
    }

    public void setPricesforSku(Map<String, Product> skuMap) {

        // This loop is bounded by the current size of mAllSkus rather than mItemCount, so mPrice
        // must be at least as long as mAllSkus.
        for (int i = 0; i < mAllSkus.size(); i++) {
            if (skuMap.containsKey(mAllSkus.get(i))) {

                // String concatenation turns the price into text through String.valueOf, so a null
                // price is stored as the four-character string "null".
                mPrice.set(i, ""+skuMap.get(mAllSkus.get(i)).getPrice());
            }
        }

    }

    /**
     * Returns the live shared list, not a copy.
     */
    public List<String> getPrices() {
        return mPrice;

    }

    /**
     * When list of items unavailable for purchase for this user changes, this method should be invoked with a collection of product Skus.
     *
     * @param skus set of product skus.
     */
    public void disablePurchaseForSkus(Set<String> skus) {
        // unmark the items of our list that are in the given set.
        for (int i = 0; i < mItemCount; i++) {
            if (skus.contains(mAllSkus.get(i))) {
                mIsPurchased.set(i,false);
                // One toast is shown per matching SKU, so two unavailable SKUs in the set produce
                // two toasts.
                showMessage("the product isn't available now! ");
            }
        }
    }

    /**
     * When in-app purchase response is received, the response handler calls into this method with the requestId, receipt and the user's Amazon user data.
     * This app only handles the ENTITLED product type.
     * When handleReceipt is called,
     * it grants the entitlement to the user or revokes it if the receipt is canceled,
     * and it stores the receipt in the local data source.
     *
     * @param requestId the request Id for the purchase request.
     * @param receipt   the Receipt for the purchase request.
     * @param userData  the UserData for the purchase request.
     */
    public void handleReceipt(String requestId, Receipt receipt, UserData userData) {
        // Receipts of any other product type fall through the switch with no effect: nothing is
        // stored and fulfillment is not notified.
        switch (receipt.getProductType()) {
            case ENTITLED:
                Log.d(TAG, "Receipt: " + receipt + "User data: " + userData);
                handleEntitlementPurchase(receipt, userData);
                break;
        }
    }


    /**
     * The requestId is not used; the only effect is the toast.
     */
    public void purchaseFailed(String requestId) {
        showMessage("Purchase failed!");
    }

    /**
     * Clients can use this method to get an instance of a {@link UserIapData} object related to the application user.
     *
     * @return UserIapData for the current user.
     */
    public UserIapData getUserIapData() {
        // Returns null before setAmazonUserId has received a non-null id, or after it received a
        // null one.
        return mUserIapData;
    }

    /**
     * Marks all entries of the given list as purchasable and refreshes the item availability.
     *
     * @param enable not used.
     */
    public void enableAllPurchases(boolean enable, List<String> allSkus, List<Boolean> isPruchase) {
        // The enable flag and allSkus are not read, and the writes go to the list passed in.
        // mIsPurchased changes here only if the caller passed that same list. Otherwise the
        // refresh below rebuilds it from stored records whenever a user is set.
        for (int i = 0; i < mItemCount; i++) {
            isPruchase.set(i,true);
        }

        refreshItemAvailability();
    }

    /**
     * Disables all purchases.
     */
    public void disableAllPurchases() {
        for (int i = 0; i < mItemCount; i++) {
            mIsPurchased.set(i,false);
        }
        refreshItemAvailability();
    }

    /**
     * Does nothing without a current user, so flags are neither reset nor reported to the helper
     * in that case.
     */
    public void refreshItemAvailability() {
        if (this.mUserIapData != null) {
            for (int i = 0; i < mItemCount; i++) {
                final String sku =
                        mAllSkus.get(i);

                final EntitlementRecord entitlement = dataSource.getLatestEntitlementRecordBySku(mUserIapData.getAmazonUserId(), sku);
                // An SKU counts as owned only when its latest record has no cancel date at all. A
                // record revoked with a future cancel date is therefore already treated as not
                // owned. For example, cancelDate = now + 86400000 gives false.
                boolean entitlementExists = (entitlement != null && EntitlementRecord.DATE_NOT_SET == entitlement.getCancelDate());

                if (entitlementExists){
                    mIsPurchased.set(i,true);
                }else{
                    mIsPurchased.set(i,false);
                }
            }

            Log.d("Refreshvalue",mIsPurchased.toString());

            // The helper receives the same shared list objects, so any later change to the flags
            // or prices is visible through them.
            commonIabHelper.refreshMyItems(mIsPurchased,mPrice);
        }
    }



    /**
     * Once closed, later refreshes or receipt handling would reach a closed data source until
     * activate is called again.
     */
    public void deactivate() {
        dataSource.close();
    }

    public void activate() {
        dataSource.open();
    }


    /**
     * Grants purchase entitlement to users.
     * Since each customer has a unique userId, the userId is used to be a part of primary key for entitlement.
     * The cancelDate is either not set, as indicated by -1, or set the canceled timestamp.
     *
     * @param receipt  the receipt associated with the purchase
     * @param userData the userData associated with purchase
     */
    private void grantEntitlementPurchase(Receipt receipt, UserData userData) {
        // The receipt SKU is paired with the marketplace from the user data, not from the receipt.
        final MySku sku = new MySku(receipt.getSku(), userData.getMarketplace());

        // The early exit needs both values to be empty. With only one of them empty, the grant
        // goes ahead.
        if (sku.getSku().isEmpty() && sku.getAvailableMarketplace().isEmpty()) {
            Log.w(TAG, "The SKU [" + receipt.getSku() + "] in the receipt is not valid anymore ");
            // Reporting UNAVAILABLE closes out the receipt without storing any entitlement.
            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
            return;
        }

        // Fulfillment is reported only after the save returns. If the save throws,
        // notifyFulfillment is never called and the failure is only logged.
        try {
            // grant the entitlement by saving the record in the datasource, as the unique purchase could have only one fulfillment in its life cycle.
            saveEntitlementPurchase(receipt, userData.getUserId());

            // notifyFulfillment when the entitlement is persisted.
            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
        } catch (Throwable t) {
            // the failure is only logged.
            Log.e(TAG, "Failed to grant entitlement purchase, with error " + t.getMessage());
        }
    }

    /**
     * Saves the record to the entitlements data source.
     *
     * @param receipt the receipt associated with the purchase
     * @param userId  the Amazon user Id associated with purchase
     */
    private void saveEntitlementPurchase(Receipt receipt, String userId) {
        // Both dates start at the -1 sentinel, so a receipt with no purchase date, or one that is
        // not canceled, stores -1 in that column.
        long purchaseDate = EntitlementRecord.DATE_NOT_SET;
        long cancelDate = EntitlementRecord.DATE_NOT_SET;

        if (receipt.getPurchaseDate() != null) {
            purchaseDate = receipt.getPurchaseDate().getTime();
        }

        // Storing the cancel time makes a canceled receipt's record read as not owned in
        // refreshItemAvailability.
        if (receipt.isCanceled()) {
            cancelDate = receipt.getCancelDate().getTime();
        }

        // insert the record into local storage, or update it if it already exists.
        dataSource.insertOrUpdateEntitlementRecord(receipt.getReceiptId(), userId, receipt.getSku(), purchaseDate, cancelDate);
    }

    /**
     * Handles the Entitlement purchase.
     *
     * @param receipt  the receipt associated with the purchase
     * @param userData the userData associated with purchase
     */
    private void handleEntitlementPurchase(Receipt receipt, UserData userData) {
        // Any exception from revoking, verifying or granting is caught here and reduced to a
        // toast, so the caller of handleReceipt never sees it.
        try {
            if (receipt.isCanceled()) {
                revokeEntitlement(receipt, userData.getUserId());
            } else {
                // The verifier shown always returns true, so every non-canceled ENTITLED receipt
                // reaches the grant step.
                if (verifyReceiptFromYourService(receipt.getReceiptId(), userData)) {
                    // once receipt is verified, grant entitlement.
                    Log.d(TAG, "Receipt: " + receipt + "User data: " + userData);
                    grantEntitlementPurchase(receipt, userData);
                } else {
                    // receipt cannot be verified, you probably want to retry or investigate the root cause.
                    showMessage("Purchase cannot be verified, please retry later.");
                }
            }
        } catch (Throwable t) {
            // any failure is reported to the user.
            showMessage("Purchase cannot be completed, please retry");
        }
    }

    /**
     * Revokes the subscription entitlement from a Entitlement purchase. During the subscription cancel period,
     * the invoker provides the cancelDate which would be either future time (end of the subscription cancel period),
     * or the current time (immediate cancellation). The method check with the
     * data source and adopts the subscription cancel date if it was from future.
     *
     * @param receipt  the receipt for the purchase request. It contains the cancel date
     * @param userId   the user Id
     */
    private void revokeEntitlement(Receipt receipt, String userId) {
        String hostReceiptId = null;
        EntitlementRecord record = null;

        // Without a receipt id, the latest record for this user and SKU is used. hostReceiptId
        // then comes from that record and stays null if none exists.
        if (receipt.getReceiptId() == null) {
            // seller's service sent revoke request without receipt id. Use userid and sku to get the receiptid.
            record = dataSource.getLatestEntitlementRecordBySku(userId, receipt.getSku());
            hostReceiptId = record != null ? record.getReceiptId() : null;
        } else {
            // seller’s service has the receiptId, grab the record directly from the store.
            hostReceiptId = receipt.getReceiptId();
            record = dataSource.getEntitlementRecordByReceiptId(hostReceiptId);
        }

        // No stored record means there is nothing to revoke, so the data source is not written.
        if (record == null) {
            return;
        }

        // The revoke is skipped only when a cancel date is set and lies at or before now. For
        // example, cancelDate = now - 1000 returns here, while cancelDate = now + 1000 falls
        // through so the revoke can overwrite it.
        if (record != null
                && EntitlementRecord.DATE_NOT_SET != record.getCancelDate()
                && record.getCancelDate() <= System.currentTimeMillis()) {
            // when the subscription is already cancelled, and then the cancel request is delivered again from Amazon IAP.
            return;
        }

        // Defaults to immediate revocation when the receipt carries no cancel date.
        long revokeDate = System.currentTimeMillis();
        if (receipt.getCancelDate() != null) {
            // revoke the entitlement at the time of cancel date of the receipt, which is either the future time to provide the entitlement cancel period if the invoker is doing a graceful revoke,
            // or the current time, for the case where the entitlement need be immediately turned off.
            revokeDate = receipt.getCancelDate().getTime();
        }

        // The record is updated by the resolved receipt id, so the by-SKU lookup path cancels
        // whichever record was latest for that SKU.
        dataSource.cancelEntitlement(hostReceiptId, revokeDate);
    }

    /**
     * Used to show Toast's.
     *
     * @param message the message to show
     */
    public void showMessage(String message) {
        // Uses the context passed to the constructor. Every failure path in this class reports to
        // the user only through this toast.
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Placeholder for receipt validation against the seller's own service.
     * It performs no check and always accepts the receipt.
     *
     * @return true if it is a valid receipt
     */
    private boolean verifyReceiptFromYourService(String receiptId, UserData userData) {

        // Nothing is checked: the result is the constant true whatever receipt id or user data is
        // passed in.
        boolean isReceiptNotFoundFromLocalDatabase = true;

        return isReceiptNotFoundFromLocalDatabase;
    }

    /**
     * Data structure used to store Entitlement Record, one data satisfies one row of the EntitlementRecord.
     */
    public static class EntitlementRecord {
        /**
         * Sentinel marking an unset purchase or cancel date. Real values are epoch milliseconds
         * taken from Date.getTime. refreshItemAvailability and revokeEntitlement compare against
         * it to tell an active entitlement from a canceled one.
         */
        public static final long DATE_NOT_SET = -1;
        private String receiptId;
        private String userId;
        private String sku;
        private long purchaseDate;
        /**
         * Holds either DATE_NOT_SET or the epoch-millisecond time at which the entitlement ends.
         * That time may lie in the future when a revoke allows a cancel period.
         */
        private long cancelDate;

        public long getCancelDate() {
            return cancelDate;
        }

        public void setCancelDate(long cancelDate) {
            this.cancelDate = cancelDate;
        }

        public String getReceiptId() {
            return receiptId;
        }

        public void setReceiptId(String receiptId) {
            this.receiptId = receiptId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public long getPurchaseDate() {
            return purchaseDate;
        }

        public void setPurchaseDate(long purchaseDate) {
            this.purchaseDate = purchaseDate;
        }

    }
}
