/*
 * Contract for an analytics backend: init once with the application, then send plain or
 * one-parameter events.
 */
package app.analytics;

import android.app.Application;

public interface AnalyticsProvider {
    void init(Application application);

    void logEventWithParam(String event, String param);

    void send(String event);
}
