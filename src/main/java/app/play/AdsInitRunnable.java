/*
 * Shows a banner ad in the play screen only when the stored remove-ads value is 0 and the server
 * reward is not ready, then requests an interstitial load. The banner runs only if the view with
 * that id exists: the view is made visible first, then the mediation manager's provider fills it,
 * with the same id passed as the container and debug mode taken from Analytics.
 */
package app.play;

import android.view.View;

import ads.placement.AdPlacements;
import app.ads.AdImpressionListener;
import app.ads.AdManager;
import app.play.util.Analytics;
import app.play.util.Preferences;
import app.util.AppUtils;

import color.fun.coloring.play.PlayArea;

public final class AdsInitRunnable implements Runnable {
    public final PlayArea area;

    @Override
    public final void run() {
        PlayArea area = this.area;
        // show the banner unless ads were removed
        if (Preferences.getInt(area.getApplicationContext(), "sp:remove:ads", 0) == 0 && !AppUtils.isServerRewardReady(area)) {
            View view = area.findViewById(2131361909);
            if (view != null) {
                if (view.getVisibility() != 0) {
                    view.setVisibility(0);
                }
                ads.mediation.AdManager adManager = ads.mediation.AdManager.getInstance();
                boolean debugMode = Analytics.isDebugMode(area);
                String bannerId = AdPlacements.bannerId;
                AdImpressionListener callback = new AdImpressionListener();
                adManager.createProvider().showBanner(area, debugMode, 2131361909, bannerId, callback);
            }
        }
        // Runs whether or not the banner branch ran, so interstitial loading does not depend on
        // the remove-ads check.
        AdManager.loadInterstitial(area, AdPlacements.adId, true, null);
    }

    public AdsInitRunnable(PlayArea area) {
        this.area = area;
    }
}
