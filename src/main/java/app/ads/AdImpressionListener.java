/*
 * Logs a banner impression analytics event every time an ad is shown, whatever the placement.
 */
package app.ads;

import ads.mediation.NoOpAdCallback;

import app.analytics.AnalyticsHub;

public class AdImpressionListener extends NoOpAdCallback {
    @Override
    public void onShown(String placement) {
        AnalyticsHub.instance.logEvent("ad_banner_impression");
    }
}
