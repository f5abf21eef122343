/*
 * Ad callback that, when the interstitial closes, logs ad_interstitial_enter and opens the
 * Completed screen's play area; other callbacks keep the NoOpAdCallback behaviour.
 */
package app.play;

import ads.mediation.NoOpAdCallback;
import app.play.util.Analytics;
import color.fun.coloring.play.Completed;

public class InterstitialEnterListener extends NoOpAdCallback {
    public final Completed completed;

    public InterstitialEnterListener(Completed completed) {
        this.completed = completed;
    }

    @Override
    public void onRewardClosed(String location, int amount) {
        Analytics.logEvent("ad_interstitial_enter");
        completed.openPlayArea();
    }
}
