/*
 * Sends message to logcat at error level under the tag ErrorLog.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

/**
 * Records errors of the fragment framework.
 */
public class ErrorLog {
    public static void write(Context context, String message) {
        Log.e("ErrorLog", message);
    }
}
