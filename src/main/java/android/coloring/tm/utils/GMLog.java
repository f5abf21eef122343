/*
 * Sends debug-level messages to logcat, always under the tag "GMLog".
 */
package android.coloring.tm.utils;

import android.util.Log;

public class GMLog {
    public static void d(String msg) {
        Log.d("GMLog", msg);
    }
}
