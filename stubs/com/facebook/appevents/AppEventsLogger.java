// Stand-in for the Facebook SDK app-events logger (the real facebook-core is not used here):
// app activation is dropped.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application, String applicationId) {
    }
}
