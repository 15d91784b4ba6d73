/*
 * Covers TWMainActivity as an Android activity: what launching sets up, and how lifecycle, memory,
 * focus and input callbacks reach the Unity player, GameManager and Adjust. It also covers the
 * toast, QQ group, pay and logout bridges. Tests that check later callbacks clear the log first,
 * so startup lines cannot satisfy their assertions.
 */
package com.dradeno.card.qooapp;

import static com.dradeno.card.qooapp.Host.idle;
import static com.dradeno.card.qooapp.Host.launch;
import static com.dradeno.card.qooapp.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TWMainActivityTest {
    @Test
    public void launcherIntentStartsTheGameWithScreenViewAndAdjustIds() throws Exception {
        TWMainActivity activity = launch().get();

        // After launch, the Unity player is the content view's first child and holds focus.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer);
        assertTrue(content.isFocused());
        String screenView = logged("logEvent screen_view");
        assertTrue(screenView.contains("screen_name=hccard"));
        assertTrue(screenView.contains("screen_class=MainActivity"));
        // Both Adjust ids are non-empty after launch and are sent to GameManager.
        assertFalse(activity.device_id.isEmpty());
        assertFalse(activity.gaid.isEmpty());
        assertNotNull(logged("GameManager.onAdjustID " + activity.device_id));
        assertNotNull(logged("GameManager.onGoogleAdId " + activity.gaid));
    }

    @Test
    public void lifecycleReachesThePlayerGameManagerAndAdjust() throws Exception {
        ActivityController<? extends TWMainActivity> controller = launch();
        // Clears startup lines so the messages below can only come from the controller calls.
        ShadowLog.clear();

        controller.pause();
        assertNotNull(logged("GameManager.onPause"));
        assertNotNull(logged("Adjust: onPause"));
        controller.stop();
        assertNotNull(logged("Unity: pause"));
        ShadowLog.clear();
        // doResume is the static bridge the game calls, not a lifecycle step, yet it still
        // notifies GameManager and Adjust.
        TWMainActivity.doResume();
        assertNotNull(logged("GameManager.onResume"));
        assertNotNull(logged("Adjust: onResume"));
        assertNotNull(logged("doResume"));
        controller.newIntent(new Intent("deep.link"));
        assertNotNull(logged("newIntent Intent { act=deep.link"));
        // A landscape copy of the current configuration, delivered as a configuration change.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertNotNull(logged("configurationChanged"));
        // Destroying the activity tears down the player and ends the billing connection.
        controller.destroy();
        assertNotNull(logged("Unity: destroy"));
        assertNotNull(logged("endConnection"));
    }

    @Test
    public void memoryFocusAndInputEventsReachThePlayer() throws Exception {
        TWMainActivity activity = launch().get();
        ShadowLog.clear();

        // RUNNING_LOW is not passed on as low memory, but RUNNING_CRITICAL is, and so is
        // onLowMemory.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertNull(logged("lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertNotNull(logged("lowMemory"));
        ShadowLog.clear();
        activity.onLowMemory();
        assertNotNull(logged("lowMemory"));
        activity.onWindowFocusChanged(false);
        assertNotNull(logged("windowFocusChanged false"));
        // Key and motion events return true and are injected into the player.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertNotNull(logged("injectEvent KeyEvent { action=ACTION_DOWN"));
        long now = SystemClock.uptimeMillis();
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0)));
        assertNotNull(logged("injectEvent MotionEvent { action=ACTION_DOWN"));
        assertNotNull(logged("injectEvent MotionEvent { action=ACTION_HOVER_MOVE"));
    }

    @Test
    public void toastsComeFromAnyThreadAndForADeniedPermission() throws Exception {
        TWMainActivity activity = launch().get();

        // Called from a thread other than main; the toast is seen only after the main looper is
        // idled.
        Thread game = new Thread(() -> TWMainActivity.showToastAnywhere("from the game"));
        game.start();
        game.join();
        idle();
        assertEquals("from the game", ShadowToast.getTextOfLatestToast());
        // A granted result shows no toast, so the count stays at the one shown above; an empty
        // grant array counts as denied.
        activity.onRequestPermissionsResult(100, new String[] {"p"}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, ShadowToast.shownToastCount());
        activity.onRequestPermissionsResult(100, new String[] {"p"}, new int[0]);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinQQGroupStartsItsIntentAndIgnoresAMissingApp() throws Exception {
        TWMainActivity activity = launch().get();

        TWMainActivity.doJoinQQGroup("abc123");
        // The intent uses the mqqopensdkapi scheme, and its data ends with the group key,
        // percent-encoded.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("mqqopensdkapi", started.getData().getScheme());
        assertTrue(started.getDataString().endsWith("%26k%3Dabc123"));
        // With checkActivities on, Robolectric refuses intents no activity resolves, so the second
        // call starts nothing and does not throw.
        shadowOf(activity.getApplication()).checkActivities(true);
        TWMainActivity.doJoinQQGroup("abc123");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payAndLogoutResultsReachGameManager() throws Exception {
        TWMainActivity activity = launch().get();

        // Success maps to result 5, and a failure code such as 7 is passed through unchanged.
        activity.onPaySuccess("o-1");
        activity.onPayFaieled("o-2", 7);
        activity.onGoogleLogoutResult(0);
        assertNotNull(logged("GameManager.onPayResult {\"action\":\"onPayResult\",\"result\":5,\"order_id\":\"o-1\"}"));
        assertNotNull(logged("GameManager.onPayResult {\"action\":\"onPayResult\",\"result\":7,\"order_id\":\"o-2\"}"));
        assertNotNull(logged("GameManager.onLogoutResult {\"action\":\"onLogoutResult\",\"result\":0}"));
    }
}
