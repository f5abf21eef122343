/*
 * Rewarded-ad result for MyArtDialog's watermark button: a granted reward turns the item's
 * watermark off for the dialog and in preferences.
 */
package app.play.init;

import android.view.View;

import app.play.util.Analytics;
import app.play.util.Preferences;

import ads.mediation.NoOpAdCallback;

public class WatermarkRemoveCallback extends NoOpAdCallback {
    public final MyArtDialog dialog;

    public WatermarkRemoveCallback(MyArtDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRewardClosed(String placement, int state) {
        // reward granted
        if (state == 1) {
            // State 1 is the only case handled; persisting the flag keeps the watermark off for
            // later dialogs, and forceRegenerate makes the next export rebuild the saved files
            // without it.
            Preferences.putBoolean(dialog.activity, dialog.itemId + "_watermark", false);
            dialog.watermarkEnabled = false;
            dialog.forceRegenerate = true;
            dialog.watermarkView.setVisibility(View.GONE);
            Analytics.logEventWithParam("watermark_remove_success", dialog.itemId);
        }
    }
}
