// Stand-in for the Play Billing library's client, with the Play Store's part played in-process.
// The store is always reachable. Its catalogue starts empty and it answers every purchase flow as
// cancelled (unpaid); only a test's own call to addStoreProduct or setStorePays changes that.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BillingClient {
    private static final String TAG = "BillingClient";
    private static final Map<String, ProductDetails> catalogue = new ConcurrentHashMap<>();
    private static volatile boolean storePays = false;

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready = false;

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    /** Test-only: puts a product in the store's catalogue. */
    public static void addStoreProduct(String productId, String name, String description, String formattedPrice) {
        catalogue.put(productId, new ProductDetails(productId, name, description, formattedPrice));
    }

    /** Test-only: whether the store completes purchase flows (true) or they are cancelled (false). */
    public static void setStorePays(boolean pays) {
        storePays = pays;
    }

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with neither a listener nor enablePendingPurchases here, unlike Play Billing,
         * whose build throws IllegalArgumentException without them.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public void startConnection(BillingClientStateListener listener) {
        Log.i(TAG, "startConnection");
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        Log.i(TAG, "endConnection");
        ready = false;
    }

    /**
     * Neither this call nor launchBillingFlow or consumeAsync checks ready, so they answer even
     * before startConnection or after endConnection, unlike Play Billing, which reports
     * SERVICE_DISCONNECTED.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = catalogue.get(product.productId);
            if (details != null) {
                found.add(details);
            }
        }
        Log.i(TAG, "queryProductDetailsAsync found " + found.size() + " of " + params.productList.size());
        main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetails.getProductId();
        Log.i(TAG, "launchBillingFlow " + productId + " account=" + params.obfuscatedAccountId
                + " profile=" + params.obfuscatedProfileId);
        boolean pays = storePays;
        main.post(() -> {
            if (pays) {
                Purchase purchase = new Purchase(productId, UUID.randomUUID().toString());
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""),
                        Collections.singletonList(purchase));
            } else {
                purchasesListener.onPurchasesUpdated(
                        result(BillingResponseCode.USER_CANCELED, "User canceled the purchase"), null);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Log.i(TAG, "consumeAsync " + params.purchaseToken);
        main.post(() -> listener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.purchaseToken));
    }
}
