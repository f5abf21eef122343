/*
 * Analytics backend that forwards events to Firebase Analytics. Calls made before init are dropped
 * because the instance is still null.
 */
package app.analytics;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker implements AnalyticsProvider {

    public FirebaseAnalytics analytics;

    @Override
    public void init(Application application) {
        analytics = FirebaseAnalytics.getInstance(application);
    }

    @Override
    public void logEventWithParam(String event, String param) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // The single parameter is always sent under the key p1.
            bundle.putString("p1", param);
            analytics.logEvent(event, bundle);
        }
    }

    @Override
    public void send(String event) {
        if (analytics != null) {
            // Plain events still pass an empty bundle rather than no parameters.
            Bundle bundle = new Bundle();
            analytics.logEvent(event, bundle);
        }
    }
}
