/*
 * Analytics backend that starts the Flurry agent at init and tags every event with the device's
 * unique id under uid, adding the caller's parameter under info for parameterised events.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;

import app.util.AppUtils;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryTracker implements AnalyticsProvider {
    /**
     * Set by init and passed to AppUtils.getUniqueId on every event.
     */
    public Context context;

    @Override
    public void init(Application application) {
        context = application;
        // Uncaught-exception capture and logging are enabled before build starts the agent with
        // the application.
        new FlurryAgent.Builder()
                .withCaptureUncaughtExceptions(true)
                .withLogEnabled(true)
                .build(application, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void logEventWithParam(String event, String param) {
        // Any exception from building the parameters or logging is printed and the event dropped,
        // so logging never throws to the caller.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("info", param);
            params.put("uid", AppUtils.getUniqueId(context));
            FlurryAgent.logEvent(event, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void send(String event) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("uid", AppUtils.getUniqueId(context));
            FlurryAgent.logEvent(event, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
