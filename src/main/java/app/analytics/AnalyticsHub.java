package app.analytics;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsHub {

    public final static AnalyticsHub instance = new AnalyticsHub();
    public final List<AnalyticsProvider> providers = new ArrayList<>();

    public void logEvent(String event) {
        for (AnalyticsProvider ap : providers) {
            ap.send(event);
        }
    }

    public void logEventWithParam(String event, String param) {
        for (AnalyticsProvider ap : providers) {
            ap.logEventWithParam(event, param);
        }
    }
}
