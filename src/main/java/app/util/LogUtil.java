/*
 * Static info, debug and error wrappers, so every message carries the ColorApp tag and can be
 * filtered together in logcat.
 */
package app.util;

import android.util.Log;

/**
 * android.util.Log under one tag.
 */
public class LogUtil {
    private static final String TAG = "ColorApp";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
