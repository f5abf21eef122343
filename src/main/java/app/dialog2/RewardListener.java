/*
 * Ad callback for RewardDialog. When the rewarded ad closes, type 1 finishes the dialog with
 * result 1 and any other type with 0, so the listener's hint state ends at 6 or 3.
 */
package app.dialog2;

import ads.mediation.NoOpAdCallback;

public class RewardListener extends NoOpAdCallback {
    public final RewardDialog dialog;

    public RewardListener(RewardDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onRewardClosed(String placement, int type) {
        if (type == 1) {
            RewardDialog.finishWithResult(dialog, type);
        } else {
            RewardDialog.finishWithResult(dialog, 0);
        }
    }
}
