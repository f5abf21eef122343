package app.analytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsHub {

    public final static AnalyticsHub instance = new AnalyticsHub();
    /**
     * InitTask adds the trackers on its own thread while the main thread may be logging.
     */
    public final List<AnalyticsProvider> providers = new CopyOnWriteArrayList<>();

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
