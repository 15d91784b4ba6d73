/*
 * Replays game calls from a text file through reflection and prints logs and toasts, so a sequence
 * of bridge calls can be watched without the game. Nothing is asserted, and a missing method or a
 * throwing call ends the run with an exception.
 */
package com.dradeno.card.qooapp;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs TWMainActivity as Android and the Unity game would. It starts the activity from
 * the launcher intent, then calls its static methods from the calls file (-Dcalls, one
 * "MethodName argument" a line), printing the app's log and each new toast.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        // Streams every log line to stdout as it is written.
        ShadowLog.stream = System.out;
        System.out.println("== start: " + Host.launch().get().getComponentName());
        List<String> calls = Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")),
                StandardCharsets.UTF_8);
        int toasts = 0;
        for (String call : calls) {
            if (call.isBlank()) {
                continue;
            }
            // Splits at the first space only, so the argument may itself contain spaces; e.g.
            // "doPay {"a": 1}" gives doPay and {"a": 1}.
            String[] parts = call.split(" ", 2);
            System.out.println("== game calls " + call);
            if (parts.length == 1) {
                // A single word means a static method taking no arguments; otherwise the method
                // must take one String.
                TWMainActivity.class.getMethod(parts[0]).invoke(null);
            } else {
                Method method = TWMainActivity.class.getMethod(parts[0], String.class);
                method.invoke(null, parts[1]);
            }
            // About half a second of idling per call lets posted and background work log before
            // the next call runs.
            for (int i = 0; i < 50; i++) {
                Host.idle();
                Thread.sleep(10);
            }
            // Only the latest toast text is printed, so if one call shows two toasts, the earlier
            // one is missed.
            if (toasts < ShadowToast.shownToastCount()) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
