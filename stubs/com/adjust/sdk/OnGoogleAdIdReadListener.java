// Stand-in for the Adjust SDK's listener that receives the Google advertising id.
package com.adjust.sdk;

public interface OnGoogleAdIdReadListener {
    void onGoogleAdIdRead(String googleAdId);
}
