/*
 * Robolectric tests of two helpers: LogUtil must write to the DRADENO_SDK tag only while debug is
 * on, and ToastUtils must reuse one Toast, skip empty text and accept a string resource id.
 */
package com.unity3d.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void logUtilWritesOnlyWhileDebugIsOn() {
        LogUtil.setDebug(false);
        LogUtil.i("hidden");
        LogUtil.e("DRADENO_SDK", "hidden");
        LogUtil.setDebug(true);
        // Checked after debug is switched back on, so it proves that the i and e calls made while
        // it was off left nothing under the tag.
        assertTrue(ShadowLog.getLogsForTag("DRADENO_SDK").isEmpty());

        LogUtil.w("shown");
        assertEquals("shown", ShadowLog.getLogsForTag("DRADENO_SDK").get(0).msg);
    }

    @Test
    public void toastUtilsReusesOneToastAndSkipsEmptyText() {
        Context context = RuntimeEnvironment.getApplication();
        ToastUtils.toastShow(context, "first");
        Toast toast = ShadowToast.getLatestToast();
        ToastUtils.toastShow(context, "");
        ToastUtils.toastShow(context, android.R.string.ok);

        // The latest Toast is still the one shown for "first", so the resource-id call reused it,
        // and a count of 2 means the empty text showed nothing.
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals(context.getString(android.R.string.ok), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
