/*
 * Accepts the policy dialog: logs the confirm event, stores 1 under "sp:privacy:show" in
 * preferences and closes the dialog.
 */
package app.dialog;

import android.view.View;

import app.analytics.AnalyticsHub;
import app.play.util.Preferences;

public class PolicyConfirmListener implements View.OnClickListener {
    public final PolicyDialog policyDialog;

    public PolicyConfirmListener(PolicyDialog policyDialog) {
        this.policyDialog = policyDialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHub.instance.logEvent("policy_page_confirm");
        // Written before dismiss, so the value is saved even if closing the dialog fails.
        Preferences.putInt(this.policyDialog.activity, "sp:privacy:show", 1);
        this.policyDialog.dismiss();
    }
}
