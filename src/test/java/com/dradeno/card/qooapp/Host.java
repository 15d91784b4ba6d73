/*
 * Starts TWMainActivity the way the launcher does, runs the main looper on demand, and lets tests
 * search or wait for lines in the Robolectric log.
 */
package com.dradeno.card.qooapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * What Android and the Unity game do around TWMainActivity: start it from the launcher intent,
 * run the main looper, and read what the app logged.
 */
public final class Host {
    private Host() {
    }

    public static ActivityController<? extends TWMainActivity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the class under test is whichever
        // activity is declared there; asSubclass throws ClassCastException if it is not a
        // TWMainActivity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends TWMainActivity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(TWMainActivity.class);
        // setup() takes the activity through create, start and resume, so the controller returned
        // holds a visible, resumed activity.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    public static void idle() {
        // Runs only tasks already due on the main looper; work on other threads is not waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first "tag: message" line logged that contains text, or null. */
    public static String logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matching on "tag: message" lets a test check the tag as well, e.g. "Adjust:
            // onPause".
            String line = item.tag + ": " + item.msg;
            if (line.contains(text)) {
                return line;
            }
        }
        return null;
    }

    /** Runs the main looper until text is logged by any thread, for at most five seconds. */
    public static String awaitLogged(String text) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give the five seconds, and each round idles first so work
        // posted back to the main thread gets to run.
        for (int i = 0; i < 500; i++) {
            idle();
            String message = logged(text);
            if (message != null) {
                return message;
            }
            Thread.sleep(10);
        }
        fail("never logged: " + text);
        // Unreachable, since fail throws; it only satisfies the compiler.
        return null;
    }
}
