/*
 * Dialog dismiss listener: when the AppSwitchManager reports the switch as not eligible, it starts
 * loading an interstitial ad, with retry, for the manager's current activity.
 */
package app.shop;

import android.content.DialogInterface;

import color.fun.coloring.book.color.by.number.monetize.AppSwitchManager;

import app.ads.AdManager;

public final class SwitchDismissListener implements DialogInterface.OnDismissListener {
    public final AppSwitchManager switchManager;

    public SwitchDismissListener(AppSwitchManager switchManager) {
        this.switchManager = switchManager;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!switchManager.isSwitchEligible()) AdManager.loadInterstitialWithRetry(switchManager.currentActivity);
    }
}
