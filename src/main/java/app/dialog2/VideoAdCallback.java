/*
 * Ad callback for VideoRewardDialog. A close with type 1 marks closedByAd before dismissing, so
 * the dialog's dismiss reports the reward. Other types leave the dialog open. onShown logs a
 * video_impression event with the placement.
 */
package app.dialog2;

import ads.mediation.NoOpAdCallback;

import app.play.util.Analytics;

public class VideoAdCallback extends NoOpAdCallback {

    public final VideoRewardDialog dialog;

    public VideoAdCallback(VideoRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRewardClosed(String placement, int type) {
        if (type == 1) {
            dialog.closedByAd = true;
            this.dialog.dismiss();
        }
    }

    @Override
    public void onShown(String placement) {
        Analytics.trackEventWithParam("video_impression", placement);
    }
}
