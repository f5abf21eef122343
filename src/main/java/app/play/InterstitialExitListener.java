/*
 * Ad callback that, when the exit interstitial closes, logs ad_interstitial_exit and posts message
 * 8006 with arg1 1101 to the play area's UI handler.
 */
package app.play;

import ads.mediation.NoOpAdCallback;
import android.os.Message;

import app.play.util.Analytics;
import color.fun.coloring.play.PlayArea;

public class InterstitialExitListener extends NoOpAdCallback {
    public final PlayArea area;

    public InterstitialExitListener(PlayArea area) {
        this.area = area;
    }

    @Override
    public void onRewardClosed(String location, int amount) {
        Analytics.logEvent("ad_interstitial_exit");
        // Message.obtain takes a recycled Message from the pool instead of allocating one.
        Message msg = Message.obtain();
        msg.arg1 = 1101;
        msg.what = 8006;
        area.uiHandler.sendMessage(msg);
    }
}
