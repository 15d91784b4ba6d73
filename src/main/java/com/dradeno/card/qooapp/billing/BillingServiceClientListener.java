/*
 * Billing callbacks: fetched product details arrive as a string-keyed map, and each response as a
 * code plus its result.
 */
package com.dradeno.card.qooapp.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.Map;

public interface BillingServiceClientListener {

    public void onProductDetailsFetched(Map<String, ProductDetails> productDetailsMap);

    public void onBillingResponse(int responseCode, BillingResult billingResult);
}
