/*
 * Logs info-level messages to logcat under the fixed tag CELogger.
 */
package com.google.ads.mediation.custom.base;

import android.util.Log;

public class CELogger {
    public static void i(String msg) {
        Log.i("CELogger", msg);
    }
}
