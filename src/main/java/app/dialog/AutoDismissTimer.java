/*
 * Ends the AutoCloseDialog wait: ticks do nothing, and the finish picks one of three outcomes. If
 * an interstitial is ready and the dialog's activity is the one in front, the ad is shown and the
 * dialog's adListener closes the dialog later. If the ad is ready but another activity is in
 * front, or no ad is ready, the dialog is dismissed at once.
 */
package app.dialog;

import android.app.Activity;

import color.fun.coloring.book.color.by.number.monetize.AppSwitchManager;

import ads.placement.AdPlacements;
import app.ads.AdManager;
import app.widget.CountdownTimer;

public class AutoDismissTimer extends CountdownTimer {
    public final AutoCloseDialog dialog;

    public AutoDismissTimer(AutoCloseDialog dialog, long deadline, long interval) {
        super(deadline, interval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        AutoCloseDialog autoCloseDialog = this.dialog;
        if (AdManager.isInterstitialReady(AdPlacements.INTERSTITIAL)) {
            // Only show the ad while the dialog's activity is in front
            Activity resumedActivity = AppSwitchManager.instance.resumedActivity;
            Activity activity = autoCloseDialog.activity;
            // Reference comparison: the ad is shown only for the same activity instance that
            // opened the dialog.
            if (resumedActivity == activity) {
                AdManager.showInterstitial(activity, AdPlacements.INTERSTITIAL, autoCloseDialog.adListener);
            } else {
                autoCloseDialog.dismiss();
            }
        } else {
            autoCloseDialog.dismiss();
        }

    }
}
