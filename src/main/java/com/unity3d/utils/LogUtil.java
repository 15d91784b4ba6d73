/*
 * Wraps android.util.Log with info, error, debug and warn overloads, and each of them writes only
 * while the static _DEBUG flag is true. Every level has three forms: text only under the
 * DRADENO_SDK tag, tag plus text, and tag plus text plus an exception appended after a colon.
 * isDebug and setDebug both set the same flag.
 */
package com.unity3d.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "DRADENO_SDK";
    /**
     * Starts as true, so every call writes until isDebug(false) or setDebug(false) turns it off.
     */
    private static boolean _DEBUG = true;//是否在测试阶段

    //日志的等级
    public static final int VERBOSE = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;

    private static int level = ERROR;

    public static void isDebug(boolean isDebug){
        _DEBUG = isDebug;
    }
    public static void setDebug(boolean debug){
        _DEBUG = debug;
    }
    /**
     * 设置LOG等级
     * @param level
     */
    public static void setLevel(int level) {
        LogUtil.level = level;
    }


    public static void i(String TAG, String TextLog, Exception e) {
        if (_DEBUG) {
            // For example, i("Net", "failed", ex) logs "failed:" followed by ex.toString(); a null
            // exception gives "failed:null" through string concatenation.
            Log.i(TAG, TextLog + ":" + e);
        }
    }
    public static void i(String TAG, String TextLog) {
        if (_DEBUG) {
            Log.i(TAG, TextLog);
        }
    }
    /**
     * One-argument overloads use the DRADENO_SDK tag; the others take the caller's TAG, which
     * hides the field.
     */
    public static void i(String TextLog) {
        if (_DEBUG) {
            Log.i(TAG, TextLog);
        }
    }


    public static void e(String TAG, String TextLog){
        if (_DEBUG) {
            Log.e(TAG, TextLog);
        }
    }
    public static void e(String TextLog){
        if (_DEBUG) {
            Log.e(TAG, TextLog);
        }
    }
    public static void e(String TAG, String TextLog, Exception e) {
        if (_DEBUG) {
            Log.e(TAG, TextLog + ":" + e);
        }
    }

    public static void d(String TextLog) {
        if (_DEBUG) {
            Log.d(TAG, TextLog);
        }
    }
    public static void d(String TAG, String TextLog) {
        if (_DEBUG) {
            Log.d(TAG, TextLog);
        }
    }
    public static void d(String TAG, String TextLog, Exception e) {
        if (_DEBUG) {
            Log.d(TAG, TextLog + ":" + e);
        }
    }

    public static void w(String TextLog) {
        if (_DEBUG) {
            Log.w(TAG, TextLog);
        }
    }
    public static void w(String TAG, String TextLog) {
        if (_DEBUG) {
            Log.w(TAG, TextLog);
        }
    }
    public static void w(String TAG, String TextLog, Exception e) {
        if (_DEBUG) {
            Log.w(TAG, TextLog + ":" + e);
        }
    }

}
