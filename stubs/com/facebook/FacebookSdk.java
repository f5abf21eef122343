// Stand-in for the Facebook SDK (the real facebook-core is not used here): start-up and the
// automatic app-event setting; nothing is sent.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static boolean autoLogAppEventsEnabled = true;

    /**
     * Empty here; the real call starts the SDK.
     */
    public static void sdkInitialize(Context context) {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }
}
