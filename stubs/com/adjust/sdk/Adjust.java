// Stand-in for the Adjust attribution SDK. No Adjust server is reachable here: events are logged
// rather than sent, and the two ids are random ones made once per run.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class Adjust {
    private static final String TAG = "Adjust";
    private static final String ADID = UUID.randomUUID().toString().replace("-", "");
    private static final String GOOGLE_AD_ID = UUID.randomUUID().toString();

    public static void getAdid(OnAdidReadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdidRead(ADID));
    }

    public static void getGoogleAdId(Context context, OnGoogleAdIdReadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGoogleAdIdRead(GOOGLE_AD_ID));
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event.eventToken + " orderId=" + event.orderId
                + " productId=" + event.productId + " purchaseToken=" + event.purchaseToken
                + " callbackParameters=" + event.callbackParameters);
    }

    /**
     * Only logs here, unlike Adjust, which uses resume and pause to track sessions.
     */
    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }
}
