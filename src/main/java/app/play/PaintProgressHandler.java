/*
 * Updates the play area's progress bar and percent text as paths get painted, adding each reported
 * delta to the bar. When progress reaches half the total while the reward view is visible and the
 * reward is enabled, it hides the view, shows a non-cancelable RewardDialog granting 3 hints with
 * a RewardListener, and logs progress_reward.
 */
package app.play;

import android.coloring.tm.game.listener.PaintProgressListener;
import android.view.View;

import app.dialog2.RewardDialog;
import app.play.util.Analytics;

import color.fun.coloring.play.PlayArea;
import color.fun.coloring.play.item.AssetsItem;

public class PaintProgressHandler implements PaintProgressListener {
    public final PlayArea area;
    public final int totalPaths;

    public PaintProgressHandler(PlayArea area, int totalPaths) {
        this.area = area;
        this.totalPaths = totalPaths;
    }

    @Override
    public void onProgress(final int pathProgress) {

        int progress = area.progressIndicator.getProgress() + pathProgress;
        area.progressIndicator.setProgress(progress);
        // The percent text is computed from the value after this delta is added.
        int newProgress = (int) (area.progressIndicator.getProgress() * 100f / area.progressIndicator.getMax());
        area.progressText.setText(newProgress + "%");

        boolean over50 = (double) progress / totalPaths >= 0.5;
        // Hiding rewardView is what limits the dialog to one showing, because later calls see the
        // view invisible and skip. Example: with 300 paths, progress of 150 gives 0.5 and triggers
        // the dialog.
        boolean show50 = over50 && area.rewardView.getVisibility() == View.VISIBLE;
        if (show50 && area.showProgressReward) {
            area.rewardView.setVisibility(View.INVISIBLE);
            AssetsItem item = new AssetsItem();
            item.setQuantity(3);
            item.setType(AssetsItem.REWARD_TYPE_HINT);
            RewardDialog rewardDialog = new RewardDialog(area, item, false);
            rewardDialog.setCancelable(false);
            rewardDialog.showTip = true;
            rewardDialog.listener = new RewardListener(area);
            rewardDialog.show();
            Analytics.logEventParam("progress_reward", area.pictureId);
        }
    }
}
