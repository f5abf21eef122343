/*
 * Opens a new cancelable PolicyDetailDialog on the policy dialog's activity for each click, and
 * leaves PolicyDialog open behind it.
 */
package app.dialog;

import android.view.View;

public class OpenPolicyDetailListener implements View.OnClickListener {
    public final PolicyDialog policyDialog;

    public OpenPolicyDetailListener(PolicyDialog policyDialog) {
        this.policyDialog = policyDialog;
    }

    @Override
    public void onClick(View v) {
        // Not reused: each click creates and shows its own instance.
        PolicyDetailDialog dialog = new PolicyDetailDialog(this.policyDialog.activity);
        dialog.setCancelable(true);
        dialog.show();
    }
}
