/*
 * Runs the five-second wait in AdDialog, and shows a rewarded ad as soon as one is ready. Each
 * tick counts the dialog's countdownSeconds down on screen and checks AdManager. The first tick
 * that finds the ad ready shows it and dismisses the dialog, which cancels this timer. If the
 * countdown ends with no ad ready, onFinish logs the failure, shows a toast and starts a new load.
 * Both paths read the art item from the dialog's listener, which must be a MyArtCallback.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import color.fun.coloring.book.color.by.number.R;

import ads.placement.AdPlacements;
import app.ads.AdManager;
import app.analytics.AnalyticsHub;
import app.ui.gallery.AdVideoCallback;
import app.ui.gallery.ArtAdapter;
import app.ui.gallery.MyArtCallback;

public class AdCountdownTimer extends CountDownTimer {
    /**
     * Label that shows the remaining seconds. It is owned by the dialog's layout.
     */
    public final TextView countdownText;
    /**
     * Key used only for the readiness checks; the ad is always shown under AdPlacements.REWARD.
     */
    public final String adKey;
    public final AdDialog dialog;

    public AdCountdownTimer(AdDialog adDialog, long millisInFuture, long countDownInterval, TextView countdownText, String adKey) {
        super(millisInFuture, countDownInterval);
        this.dialog = adDialog;
        this.countdownText = countdownText;
        this.adKey = adKey;
    }

    @Override
    public void onFinish() {
        // With no listener there is no art item to reward, so the timer only closes the dialog.
        if (this.dialog.listener != null) {
            if (AdManager.isRewardedReady(this.adKey)) {
                // Set before dismiss so AdDialog.dismiss does not log a popup close for a shown
                // ad.
                this.dialog.adShown = true;
                MyArtCallback callback = (MyArtCallback) this.dialog.listener;
                ArtAdapter adapter = callback.adapter;
                String artId = callback.itemId;
                String artPath = callback.flag;
                // AdVideoCallback gets the adapter, item id and path so it can act on the same art
                // item once the video ends.
                AdManager.showRewardedAd(adapter.activity, AdPlacements.REWARD, new AdVideoCallback(adapter, artId, artPath));
            } else {
                MyArtCallback callback = (MyArtCallback) this.dialog.listener;
                // On this path adShown stays false, so the dismiss below also logs
                // pic_video_popclose: both events are logged for one failure.
                AnalyticsHub.instance.logEventWithParam("pic_video_fail", "ad load failed:" + AdPlacements.REWARD);
                Toast.makeText(callback.adapter.activity, R.string.txt_download_toast, Toast.LENGTH_LONG).show();
                // Starts a fresh load so a later attempt may find an ad ready.
                AdManager.loadRewarded(callback.adapter.activity, AdPlacements.REWARD);
            }
        }
        // Runs on both paths, and also when there is no listener.
        this.dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilDismiss) {
        // The label is set before the decrement, so with the default 5 the ticks show 5, 4, 3, and
        // so on. The value never goes below 0.
        if (this.dialog.countdownSeconds != 0) {
            this.countdownText.setText(String.valueOf(this.dialog.countdownSeconds));
            this.dialog.countdownSeconds--;
        }

        // Show the ad as soon as it is ready instead of waiting for the countdown
        if (this.dialog.listener != null && AdManager.isRewardedReady(this.adKey)) {
            this.dialog.adShown = true;
            MyArtCallback callback = (MyArtCallback) this.dialog.listener;
            ArtAdapter adapter = callback.adapter;
            String artId = callback.itemId;
            String artPath = callback.flag;
            AdManager.showRewardedAd(adapter.activity, AdPlacements.REWARD, new AdVideoCallback(adapter, artId, artPath));
            // dismiss cancels this timer, so onFinish does not run again and a second ad is not
            // shown.
            this.dialog.dismiss();
        }
    }
}
