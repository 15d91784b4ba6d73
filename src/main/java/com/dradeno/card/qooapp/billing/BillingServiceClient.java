/*
 * Wraps a Play BillingClient for one-time in-app products. It connects, fetches product details
 * for the ids the game registers, launches a purchase flow with the cached details and consumes
 * every completed purchase. startBillingConnection must run before any details exist. Ids added
 * before setup wait in the shared list and are all queried once setup reports OK; ids added after
 * setup are queried at once. Launch errors, purchase failures and consume results all reach the
 * game through listener.onBillingResponse, while fetched details go to onProductDetailsFetched.
 */
package com.dradeno.card.qooapp.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.dradeno.card.qooapp.TWMainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Play Billing for one-time in-app products. The products the game adds are kept in the
 * activity's lProducct list; their fetched details are what a purchase flow is launched with.
 * Every purchase is consumed, so a product can be bought again.
 */
public class BillingServiceClient implements PurchasesUpdatedListener {
    private static final String TAG = "BillingServiceClient";

    private final TWMainActivity activity;
    private final BillingServiceClientListener listener;
    private final BillingClient billingClient;
    /**
     * The same list object as the activity's lProducct, not a copy, so products added here show up
     * there, and the setup callback queries whatever the list holds by then.
     */
    private final List<QueryProductDetailsParams.Product> products;
    /**
     * Maps a product id to its details. It is filled only by successful queries and read by
     * launchBillingFlow; as a concurrent map, the query callback's putAll and a lookup need no
     * extra locking.
     */
    private final Map<String, ProductDetails> productDetails = new ConcurrentHashMap<>();

    public BillingServiceClient(TWMainActivity activity, BillingServiceClientListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.products = activity.lProducct;
        // This object is the purchases listener, so the outcome of every launched flow comes back
        // to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    public void startBillingConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.i(TAG, "onBillingSetupFinished " + billingResult);
                // On any other setup code nothing is queried and nothing is retried here, so
                // launchBillingFlow then reports ITEM_UNAVAILABLE for every id.
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    // A copy is handed over, so AddProduct appending to the shared list cannot
                    // change the list being sent.
                    queryProductDetails(new ArrayList<>(products));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    public void AddProduct(String productId) {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        products.add(product);
        // Before the connection is ready the product only waits in the list, and the setup
        // callback queries it with the rest. After setup, a one-item query fetches just the new
        // id.
        if (billingClient.isReady()) {
            queryProductDetails(Collections.singletonList(product));
        }
    }

    private void queryProductDetails(List<QueryProductDetailsParams.Product> productList) {
        // With no products there is nothing to ask for, so neither a query nor a listener call
        // happens.
        if (productList.isEmpty()) {
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, detailsList) -> {
            Log.i(TAG, "onProductDetailsResponse " + billingResult);
            // A failed query is only logged; details already cached stay and the listener is not
            // called.
            if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                return;
            }
            // The listener gets only this response's details, while the cache also keeps earlier
            // ones; a refetched product replaces its old entry.
            Map<String, ProductDetails> fetched = new HashMap<>();
            for (ProductDetails details : detailsList) {
                fetched.put(details.getProductId(), details);
            }
            productDetails.putAll(fetched);
            listener.onProductDetailsFetched(fetched);
        });
    }

    /**
     * The order id and role id travel with the purchase as its obfuscated account and profile ids.
     */
    public void launchBillingFlow(String productId, String orderId, String roleId) {
        // Details exist only for ids whose query succeeded; an unregistered id such as "sword"
        // lands in this branch and no flow is started.
        ProductDetails details = productDetails.get(productId);
        if (details == null) {
            listener.onBillingResponse(BillingResponseCode.ITEM_UNAVAILABLE, BillingResult.newBuilder()
                    .setResponseCode(BillingResponseCode.ITEM_UNAVAILABLE)
                    .setDebugMessage("No product details for " + productId)
                    .build());
            return;
        }
        // One product per flow, with the order id as the account id and the role id as the profile
        // id, which BillingTest sees as account=o-1 profile=r-7.
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                .setObfuscatedAccountId(orderId)
                .setObfuscatedProfileId(roleId)
                .build();
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        // An OK launch only means the flow opened; its outcome arrives later in
        // onPurchasesUpdated, so nothing is reported here for OK.
        if (result.getResponseCode() != BillingResponseCode.OK) {
            listener.onBillingResponse(result.getResponseCode(), result);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.i(TAG, "onPurchasesUpdated " + billingResult);
        // A canceled or failed purchase, or an OK result with a null list, passes its code
        // straight to the listener and consumes nothing.
        if (billingResult.getResponseCode() != BillingResponseCode.OK || purchases == null) {
            listener.onBillingResponse(billingResult.getResponseCode(), billingResult);
            return;
        }
        for (Purchase purchase : purchases) {
            Log.i(TAG, "purchased " + purchase.getProducts());
            // Each purchase is consumed by its token so the product can be bought again; the
            // listener hears of each purchase only through its consume result, one call per
            // purchase.
            ConsumeParams params = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.consumeAsync(params, (consumeResult, purchaseToken) ->
                    listener.onBillingResponse(consumeResult.getResponseCode(), consumeResult));
        }
    }

    /**
     * The activity test expects endConnection to be logged when the activity is destroyed.
     */
    public void endBillingConnection() {
        billingClient.endConnection();
    }
}
