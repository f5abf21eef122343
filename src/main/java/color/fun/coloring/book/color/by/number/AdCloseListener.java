/*
 * Ad callback that flags the activity when a unit reports loaded and inherits no-op handling for
 * every other event.
 */
package color.fun.coloring.book.color.by.number;

import ads.mediation.NoOpAdCallback;

/**
 * Splash interstitial: once it has loaded, the end of the splash shows it before the main flow.
 */
public final class AdCloseListener extends NoOpAdCallback {
    public final MainActivity activity;

    public AdCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String unitId) {
        // The unit id is ignored, and nothing is shown from this callback.
        activity.adPending = true;
    }
}
