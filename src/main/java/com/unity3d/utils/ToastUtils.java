/*
 * Shows short toasts through one static Toast that is created on first use and reused afterwards.
 * Each new message replaces the shared toast's text instead of queueing another toast.
 */
package com.unity3d.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    public static void toastShow(Context context, String text) {
        // Null or empty text returns without showing anything; the resource-id overload has no
        // such check.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (toast == null) {
            // The shared toast keeps the application context, so no finished activity is held.
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            toast.setText(text);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void toastShow(Context context, int textId) {
        if (toast == null) {
            // The string is looked up through the caller's context on each call, while the toast
            // itself is built from the application context, as in the text overload.
            toast =  Toast.makeText(context.getApplicationContext(), context.getString(textId), Toast.LENGTH_SHORT);
        } else {
            toast.setText(context.getString(textId));
        }
        toast.show();
    }

}
