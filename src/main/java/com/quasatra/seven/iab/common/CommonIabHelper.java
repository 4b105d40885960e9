/*
 * Builds the chapter inventory and runs purchases for the store that FlavorConfig names. On the
 * Google path each query reloads the chapters, asks BillingServiceStandIn for prices of the paid
 * skus and for owned skus, and merges the answers. On the Amazon path the constructor hands skus
 * and stored purchase state to SampleIapManager, and the SDK's answers arrive in mAmazonListener.
 * Both paths end in inventoryDone, which stores the chapters and calls the listener unless
 * onDestroy has run. The Amazon path only queries and tears down in onStart, onResume and
 * onDestroy, so callers must forward those calls.
 */
package com.quasatra.seven.iab.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.google.gson.Gson;
import com.quasatra.seven.R;
import com.quasatra.seven.billing.IabResult;
import com.quasatra.seven.billing.SkuDetails;
import com.quasatra.seven.billing.stub.BillingServiceStandIn;
import com.quasatra.seven.iab.amazon.SampleIapManager;
import com.quasatra.seven.util.App;
import com.quasatra.seven.util.FlavorConfig;
import com.quasatra.seven.util.SLog;

import org.json.JSONException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * In-app billing for the e-book chapters, the same for every store. The chapters come from
 * R.raw.chapters merged with the purchase state stored by MemoryManager; the store of
 * FlavorConfig.getStoreType() gives prices and ownership, and the result is stored again and
 * handed to the CommonInventoryDone listener. GOOGLE talks to the billing service (here its
 * stand-in), AMAZON to the Amazon IAP SDK through SampleIapManager. SAMSUNG has no billing code in
 * this app and takes the GOOGLE path.
 */
public class CommonIabHelper {
    private static final String TAG = "CommonIabHelper";

    private final Context mContext;
    private final CommonInventoryDone mListener;
    /**
     * Fixed at construction. valueOf needs the store type string to match a StoreType constant
     * exactly, or the constructor throws IllegalArgumentException.
     */
    private final StoreType mStoreType;
    /**
     * Bound to the main looper, so every Google-path runnable and its listener callbacks run on
     * the UI thread, one after another in post order.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only on the Amazon path; every use outside the Amazon listener is guarded by a store
     * type check.
     */
    private SampleIapManager mAmazonManager;
    /**
     * Set by onDestroy. Work already posted and SDK answers still arriving run and store their
     * results, but they no longer reach the listener.
     */
    private boolean mDisposed;

    public CommonIabHelper(Context context, CommonInventoryDone listener) {
        mContext = context;
        mListener = listener;
        mStoreType = StoreType.valueOf(FlavorConfig.getStoreType());

        if (mStoreType == StoreType.AMAZON) {
            // Memory is seeded with the bundled chapters merged with stored purchase state.
            // SampleIapManager then gets parallel lists, where the same index means the same
            // chapter, with every price null until the store answers.
            List<CommonIabItem> items = loadItems();
            App.get().memory().addChapters(items);
            List<String> skus = new ArrayList<>();
            List<Boolean> purchased = new ArrayList<>();
            List<String> prices = new ArrayList<>();
            for (CommonIabItem item : items) {
                skus.add(item.getSku());
                purchased.add(item.isPurchased());
                prices.add(null);
            }
            mAmazonManager = new SampleIapManager(context, this, skus, purchased, prices);
            // Registered after mAmazonManager is set, because every listener callback uses it.
            PurchasingService.registerListener(context.getApplicationContext(), mAmazonListener);
        } else {
            // Posted, so the listener gets the answer after its own setup has finished.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    queryGoogleInventory();
                }
            });
        }
    }

    /**
     * The stored chapters, in the order of R.raw.chapters.
     */
    public List<CommonIabItem> getCommonIabItems() {
        return App.get().memory().getChapters();
    }

    public CommonIabItem getCommonIabItemBySku(String sku) {
        return App.get().memory().getChapterBySku(sku);
    }

    /**
     * Starts the store's purchase of the sku. Only the store's answer marks it purchased; the
     * listener's onPurchaseDone gets the item, or null when the purchase did not go through.
     */
    public void purchaseItem(final String sku) {
        // Amazon returns at once; the outcome arrives later in onPurchaseResponse.
        if (mStoreType == StoreType.AMAZON) {
            PurchasingService.purchase(sku);
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IabResult result = new IabResult(BillingServiceStandIn.purchase(mContext, sku), "Purchase of " + sku);
                CommonIabItem item = null;
                // An already-owned sku unlocks the chapter just like a success. Any other code
                // leaves memory unchanged and passes null to the listener.
                if (result.isSuccess() || result.getResponse() == BillingServiceStandIn.RESULT_ITEM_ALREADY_OWNED) {
                    App.get().memory().setChapterPurchased(sku);
                    item = getCommonIabItemBySku(sku);
                } else {
                    SLog.d(TAG, result.getMessage() + " failed, response " + result.getResponse());
                }
                // Checked when the runnable runs, since onDestroy may have come between the post
                // and the run.
                if (!mDisposed) mListener.onPurchaseDone(item);
            }
        });
    }

    /**
     * Consumes (gives back) a Google purchase, then queries the inventory again.
     */
    public void googleDeleteItem(final String sku) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The consume response is only logged; the inventory is queried again whatever the
                // outcome.
                IabResult result = new IabResult(BillingServiceStandIn.consume(mContext, sku), "Consume of " + sku);
                SLog.d(TAG, result.getMessage() + ", response " + result.getResponse());
                queryGoogleInventory();
            }
        });
    }

    /**
     * The billing stand-in and the Amazon SDK open no store screen, so no result is ours.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onStart() {
        // Product data (prices) is requested on start, and its answer in onProductDataResponse
        // leads to the inventory refresh.
        if (mStoreType == StoreType.AMAZON) {
            mAmazonManager.activate();
            PurchasingService.getProductData(new HashSet<>(mAmazonManager.mAllSkus));
        }
    }

    public void onResume() {
        if (mStoreType == StoreType.AMAZON) {
            // The user and purchase updates are requested on every resume, so sign-in changes and
            // receipts made elsewhere are picked up; false keeps the SDK from resetting its
            // position in the receipt history.
            PurchasingService.getUserData();
            PurchasingService.getPurchaseUpdates(false);
        }
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Set first, so callbacks that still arrive no longer reach the listener.
        mDisposed = true;
        if (mStoreType == StoreType.AMAZON) mAmazonManager.deactivate();
    }

    /**
     * Asks the store again (swipe to refresh); the listener's onInventoryQueryDone follows.
     */
    public void reinitialize() {
        if (mStoreType == StoreType.AMAZON) {
            PurchasingService.getProductData(new HashSet<>(mAmazonManager.mAllSkus));
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    queryGoogleInventory();
                }
            });
        }
    }

    public void prettyPrintItems(List<CommonIabItem> items) {
        for (CommonIabItem item : items) {
            SLog.d(TAG, item.toString());
        }
    }

    /**
     * Amazon's answer, from SampleIapManager.refreshItemAvailability: per stored chapter (same
     * order) whether the user owns it, and its store price as text or null.
     */
    public void refreshMyItems(List<Boolean> isPurchased, List<String> prices) {
        List<CommonIabItem> items = getCommonIabItems();
        // Index i of both lists belongs to chapter i in stored order; the loop stops at whichever
        // of the chapters and isPurchased is shorter.
        for (int i = 0; i < items.size() && i < isPurchased.size(); i++) {
            CommonIabItem item = items.get(i);
            item.setPurchased(isPurchased.get(i));
            String price = prices.get(i);
            if (price != null) {
                // Amazon gives a display price such as "$1.99": keep the number and the symbol.
                try {
                    // Example: "$1.99" is stripped to "1.99", and "1,99" would become "1.99" as
                    // well. 1.99 times 1000000 is not exact in double, so it is rounded to
                    // 1990000. The currency is what remains after digits, separators and spaces
                    // are removed, here "$".
                    long micros = Math.round(Double.parseDouble(
                            price.replaceAll("[^0-9.,]", "").replace(',', '.')) * 1000000);
                    item.setPriceFormatted(new SkuDetails(item.getSku(), micros, price.replaceAll("[0-9.,\\s]", "")));
                } catch (NumberFormatException e) {
                    // An unreadable price leaves the item's previous price in place, while its
                    // ownership has already been updated above.
                    SLog.d(TAG, "Unreadable price " + price);
                }
            }
        }
        inventoryDone(items);
    }

    /**
     * The chapters of R.raw.chapters, each with the purchase state stored for its sku.
     */
    private List<CommonIabItem> loadItems() {
        List<CommonIabItem> items;
        // try-with-resources closes the reader even when Gson fails, and a read failure becomes an
        // unchecked IllegalStateException.
        try (Reader reader = new InputStreamReader(mContext.getResources().openRawResource(R.raw.chapters), "UTF-8")) {
            items = new ArrayList<>(Arrays.asList(new Gson().fromJson(reader, CommonIabItem[].class)));
        } catch (IOException e) {
            throw new IllegalStateException("R.raw.chapters is unreadable", e);
        }
        for (CommonIabItem item : items) {
            // Only the purchase state comes from memory; all other fields come fresh from the
            // resource, so changes to the bundled file take effect.
            CommonIabItem stored = getCommonIabItemBySku(item.getSku());
            if (stored != null) item.setPurchased(stored.isPurchased());
        }
        return items;
    }

    /**
     * Asks the billing service for the prices of the paid chapters and for the user's purchases.
     */
    private void queryGoogleInventory() {
        List<CommonIabItem> items = loadItems();
        List<String> paidSkus = new ArrayList<>();
        for (CommonIabItem item : items) {
            // Free chapters are not sent for prices.
            if (!item.isFree()) paidSkus.add(item.getSku());
        }

        List<SkuDetails> details = new ArrayList<>();
        // Each entry is parsed on its own, so one unreadable entry is dropped without losing the
        // others.
        for (String json : BillingServiceStandIn.getSkuDetails(paidSkus)) {
            try {
                details.add(new SkuDetails(json));
            } catch (JSONException e) {
                SLog.d(TAG, "Unreadable sku details " + json);
            }
        }
        // An empty answer leaves the prices stored earlier untouched.
        if (!details.isEmpty()) App.get().memory().addSkuList(details);

        List<String> owned = BillingServiceStandIn.getPurchases(mContext);
        for (CommonIabItem item : items) {
            // Prices are read back from memory rather than from details, so a sku missing from
            // this answer still gets a price stored earlier.
            SkuDetails skuDetails = App.get().memory().getSkuById(item.getSku());
            if (skuDetails != null) {
                item.setPriceFormatted(skuDetails);
                item.setCurrency(skuDetails.getPriceCurrencyCode());
            }
            // Ownership comes only from the current purchase list, so a sku not listed is marked
            // not purchased even if memory said otherwise.
            item.setPurchased(owned.contains(item.getSku()));
        }
        inventoryDone(items);
    }

    private void inventoryDone(List<CommonIabItem> items) {
        // Stored even after onDestroy so memory stays current; only the callback is skipped.
        App.get().memory().addChapters(items);
        if (!mDisposed) mListener.onInventoryQueryDone(items);
    }

    /**
     * Routes the Amazon IAP SDK's answers to SampleIapManager.
     */
    private final PurchasingListener mAmazonListener = new PurchasingListener() {
        @Override
        public void onUserDataResponse(UserDataResponse response) {
            if (response.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL) {
                mAmazonManager.setAmazonUserId(response.getUserData().getUserId(), response.getUserData().getMarketplace());
            } else {
                // Any status other than SUCCESSFUL passes a null user and marketplace.
                mAmazonManager.setAmazonUserId(null, null);
            }
        }

        @Override
        public void onProductDataResponse(ProductDataResponse response) {
            if (response.getRequestStatus() == ProductDataResponse.RequestStatus.SUCCESSFUL) {
                mAmazonManager.setPricesforSku(response.getProductData());
            }
            // With no user data yet, availability is not refreshed, and the stored chapters go to
            // the listener as they are.
            if (mAmazonManager.getUserIapData() != null) {
                mAmazonManager.refreshItemAvailability();
            } else {
                inventoryDone(getCommonIabItems());
            }
        }

        @Override
        public void onPurchaseResponse(PurchaseResponse response) {
            CommonIabItem item = null;
            if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL) {
                // The buyer from the response is set, the receipt is recorded and availability is
                // refreshed, all before the chapter is read from memory for the listener.
                mAmazonManager.setAmazonUserId(response.getUserData().getUserId(), response.getUserData().getMarketplace());
                mAmazonManager.handleReceipt(response.getRequestId().toString(), response.getReceipt(), response.getUserData());
                mAmazonManager.refreshItemAvailability();
                item = getCommonIabItemBySku(response.getReceipt().getSku());
            } else {
                mAmazonManager.purchaseFailed(response.getRequestId().toString());
            }
            if (!mDisposed) mListener.onPurchaseDone(item);
        }

        @Override
        public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
            if (response.getRequestStatus() == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
                mAmazonManager.setAmazonUserId(response.getUserData().getUserId(), response.getUserData().getMarketplace());
                for (Receipt receipt : response.getReceipts()) {
                    mAmazonManager.handleReceipt(response.getRequestId().toString(), receipt, response.getUserData());
                }
                // When hasMore is set, another request fetches the next batch of receipts, while
                // availability is refreshed now with the receipts recorded so far.
                if (response.hasMore()) PurchasingService.getPurchaseUpdates(false);
                mAmazonManager.refreshItemAvailability();
            }
        }
    };
}
