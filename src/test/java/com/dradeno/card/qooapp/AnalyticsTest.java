/*
 * Checks the Firebase and Adjust events that TWMainActivity's static bridge methods log, by
 * reading the log after each call. Each test first leaves out a field and expects no event, then
 * supplies it and expects the event carrying the game's values.
 */
package com.dradeno.card.qooapp;

import static com.dradeno.card.qooapp.Host.launch;
import static com.dradeno.card.qooapp.Host.logged;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Before
    public void startTheGame() throws Exception {
        launch();
    }

    @Test
    public void firebasePurchaseLogsFirstPurchaseAndPurchase() {
        // Without produce_id no line mentioning purchase is logged at all. With it, both
        // first_purchase and purchase carry USD, the price and the item id.
        TWMainActivity.FirebasePurchase("{\"price\":4.99}");
        assertNull(logged("purchase"));

        TWMainActivity.FirebasePurchase("{\"produce_id\":\"gem_100\",\"price\":4.99}");
        for (String event : new String[] {"logEvent first_purchase", "logEvent purchase"}) {
            String line = logged(event);
            assertTrue(line, line.contains("currency=USD") && line.contains("value=4.99")
                    && line.contains("item_id=gem_100"));
        }
    }

    @Test
    public void firebaseRegisterEventLogsLoginAndRegister() {
        // Without login_type neither login nor register is logged.
        TWMainActivity.FirebaseRegisterEvent("{\"username\":\"ann\"}");
        assertNull(logged("logEvent login"));

        TWMainActivity.FirebaseRegisterEvent("{\"username\":\"ann\",\"login_type\":\"google\"}");
        for (String event : new String[] {"logEvent login", "logEvent register"}) {
            String line = logged(event);
            assertTrue(line, line.contains("user_name=ann") && line.contains("login_type=google"));
        }
    }

    @Test
    public void adjustEventsCarryTheUserIdAndTheGamesParam() {
        TWMainActivity.SetUserID("u-42");
        // The user id is sent to Adjust at once, as a trackEvent carrying userID.
        assertTrue(logged("trackEvent a7f7y5 ").contains("{userID=u-42}"));

        TWMainActivity.SendAdjustEvent("{\"event\":\"lv5\"}");
        // An event without param is not tracked.
        assertNull(logged("trackEvent lv5"));
        TWMainActivity.SendAdjustEvent("{\"event\":\"lv5\",\"param\":\"boss\"}");
        assertTrue(logged("trackEvent lv5").contains("{param=boss}"));
    }
}
