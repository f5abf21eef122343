/*
 * Handles the LinkPromoDialog install button. It clears a global ad flag, opens the promoted
 * target, logs the click and closes the dialog.
 */
package app.dialog;

import android.view.View;

import app.util.AppUtils;
import app.play.util.Analytics;
import ads.mediation.AdFlags;

public class PromoInstallListener implements View.OnClickListener {

    public final LinkPromoDialog dialog;

    public PromoInstallListener(LinkPromoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // Set before the open call, so it stays false even if the steps after it throw.
            AdFlags.switchEnabled = false;
            LinkPromoDialog linkPromoDialog = this.dialog;
            AppUtils.openStoreOrPlay(linkPromoDialog.hostContext, linkPromoDialog.adKey, linkPromoDialog.targetUrl);
            Analytics.logEventWithParam("track_link_click", this.dialog.title);
            this.dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
