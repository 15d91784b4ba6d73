/*
 * Drives the billing bridge of TWMainActivity against the test's BillingClient, which gets a
 * gem_100 product before launch and a switch for whether the store pays. Assertions read
 * GameManager messages and log lines after idling the main looper.
 */
package com.dradeno.card.qooapp;

import static com.dradeno.card.qooapp.Host.idle;
import static com.dradeno.card.qooapp.Host.launch;
import static com.dradeno.card.qooapp.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Order JSON passed to doPay, where %s is the product id. Its price is 499, while the purchase
     * event is expected to carry 4.99.
     */
    private static final String ORDER = "{\"order_id\":\"o-1\",\"price\":499,\"produce_id_name\":\"%s\","
            + "\"productName\":\"Gems\",\"productDesc\":\"100 gems\",\"role_id\":\"r-7\",\"role_level\":12,"
            + "\"role_name\":\"Ann\",\"serverid\":3,\"server_name\":\"S3\"}";

    private TWMainActivity activity;

    @Before
    public void startTheGame() throws Exception {
        BillingClient.addStoreProduct("gem_100", "Gems", "100 gems", "$4.99");
        BillingClient.setStorePays(false);
        activity = launch().get();
    }

    @Test
    public void startBillingConnectsOnceAndResendsTheIds() {
        ShadowLog.clear();
        // The first call connects, then sends the Adjust and advertising ids to GameManager; a
        // second call logs nothing, so there is no second connection.
        TWMainActivity.StartBilling("{}");
        idle();
        assertNotNull(logged("onBillingSetupFinished Response Code: 0"));
        assertNotNull(logged("GameManager.onAdjustID " + activity.device_id));
        assertNotNull(logged("GameManager.onGoogleAdId " + activity.gaid));

        ShadowLog.clear();
        TWMainActivity.StartBilling("{}");
        idle();
        assertTrue(ShadowLog.getLogs().isEmpty());
    }

    @Test
    public void addedProductDetailsReachTheActivity() {
        TWMainActivity.AddProductEx("{}");
        // An entry without id adds nothing, so only gem_100 is in the list. It is added before
        // billing starts, and its details are fetched by the setup callback.
        TWMainActivity.AddProductEx("{\"id\":\"gem_100\"}");
        assertEquals(1, activity.lProducct.size());
        TWMainActivity.StartBilling("{}");
        idle();
        assertNotNull(logged("onProductDetailsFetched:ID:gem_100 Name:Gems Descript:100 gems Price:$4.99"));
    }

    private void pay(String productId) {
        ShadowLog.clear();
        TWMainActivity.doPay(String.format(ORDER, productId));
        idle();
    }

    @Test
    public void payReportsPaidUnpaidAndUnknownProducts() {
        TWMainActivity.StartBilling("{}");
        // Added before idling, so the connection is not ready yet and the product is queried with
        // the setup.
        TWMainActivity.AddProductEx("{\"id\":\"gem_100\"}");
        TWMainActivity.SetUserID("u-42");
        TWMainActivity.SetRoleID("{\"id\":\"r-7\"}");
        idle();

        // When the store pays, the result is 5 and an Adjust purchase event carries the order,
        // product, price and user.
        BillingClient.setStorePays(true);
        pay("gem_100");
        assertNotNull(logged("launchBillingFlow gem_100 account=o-1 profile=r-7"));
        assertNotNull(logged("GameManager.onPayResult {\"action\":\"onPayResult\",\"result\":5,\"order_id\":\"o-1\"}"));
        String purchase = logged("trackEvent purchase");
        assertTrue(purchase, purchase.contains("orderId=o-1 productId=gem_100")
                && purchase.contains("price=4.99") && purchase.contains("userID=u-42"));

        BillingClient.setStorePays(false);
        // When payment is refused, the result is 7 and no Adjust event is tracked.
        pay("gem_100");
        assertNotNull(logged("\"result\":7,\"order_id\":\"o-1\""));
        assertNull(logged("trackEvent"));

        // A product with no fetched details gives result 6, still tagged with the order id.
        pay("sword");
        assertNotNull(logged("\"result\":6,\"order_id\":\"o-1\""));

        ShadowLog.clear();
        // An order without a product name produces no GameManager result at all.
        TWMainActivity.doPay("{\"order_id\":\"o-2\",\"price\":499}");
        idle();
        assertNull(logged("GameManager.onPayResult"));
    }
}
