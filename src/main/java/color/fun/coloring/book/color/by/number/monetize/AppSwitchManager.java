package color.fun.coloring.book.color.by.number.monetize;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;

import app.dialog.AutoCloseDialog;
import app.shop.SwitchDismissListener;
import app.ads.AdManager;
import app.util.AppUtils;

import ads.placement.AdPlacements;
import ads.mediation.AdFlags;

import java.util.HashMap;

/**
 * Singleton that tracks the started and resumed activities, and decides on each activity start
 * whether to show a dialog or an interstitial.
 */
public class AppSwitchManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static final AppSwitchManager instance = new AppSwitchManager();
    public Application application;
    public Activity currentActivity;
    public HomeWatcherReceiver homeWatcher;
    public Activity resumedActivity;

    public AppSwitchManager() {
        new HashMap<>();
    }

    /**
     * Returns false until the application field is set. After that it needs a cached reward, and
     * both AppUtils checks on the application must return false.
     */
    public boolean isSwitchEligible() {
        Application application = this.application;
        if (application == null) {
            return false;
        }
        return AdManager.isInterstitialReady(AdPlacements.INTERSTITIAL) && !AppUtils.isPremium(application) && !AppUtils.isServerRewardReady(application);
    }

    public class HomeWatcherReceiver extends BroadcastReceiver {
        public HomeWatcherReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // Only the close-system-dialogs action is handled; it sets the flag only when the
            // current activity passes the isActivityAlive check.
            if (TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                AppUtils.logIfNotEmpty("HomeWatcherReceiver:" + AppSwitchManager.this.currentActivity);
                if (AppUtils.isActivityAlive(AppSwitchManager.this.currentActivity)) {
                    AdFlags.switchEnabled = true;
                }
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        // resumedActivity is set for every activity, but currentActivity only for those that pass
        // isActivityAlive.
        this.resumedActivity = activity;
        if (AppUtils.isActivityAlive(activity)) {
            this.currentActivity = activity;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        // Cleared on pause, and on stop only if no other activity has resumed since, so
        // resumedActivity is non-null only between a resume and the next pause.
        if (this.resumedActivity == activity) {
            this.resumedActivity = null;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        // Only an activity that passes isActivityAlive clears currentActivity; destroying any other activity
        // leaves it unchanged.
        if (AppUtils.isActivityAlive(activity)) {
            this.currentActivity = null;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        this.resumedActivity = null;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        // Set for every started activity before the isActivityAlive check, so currentActivity can hold an
        // activity that fails it.
        this.currentActivity = activity;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("onActivityStarted:");
            sb.append(activity);
            sb.append(", switchEnable:");
            sb.append(AdFlags.switchEnabled);
            AppUtils.logIfNotEmpty(sb.toString());
            if (AppUtils.isActivityAlive(activity)) {
                this.currentActivity = activity;
                if (AdFlags.switchEnabled && isSwitchEligible()) {
                    // Showing a dialog on a finishing or destroyed activity fails with a window
                    // token error, so that case is skipped.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        AutoCloseDialog autoCloseDialog = new AutoCloseDialog(this.currentActivity, 2000);
                        autoCloseDialog.setOnDismissListener(new SwitchDismissListener(this));
                        autoCloseDialog.show();
                    }
                } else if (!isSwitchEligible() && !isSwitchEligible()) {
                    AdManager.loadInterstitialWithRetry(this.currentActivity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
