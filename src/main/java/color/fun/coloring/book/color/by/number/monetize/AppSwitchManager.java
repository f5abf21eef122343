package color.fun.coloring.book.color.by.number.monetize;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import c.s.LifecycleObserver;

import app.dialog.AutoCloseDialog;
import app.shop.SwitchDismissListener;
import app.ads.AdManager;

import e.h.a.a_2;
import ads.mediation.h_2;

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
     * both c.d0.a_2 checks on the application must return false.
     */
    public boolean isSwitchEligible() {
        Application application = this.application;
        if (application == null) {
            return false;
        }
        return AdManager.hasCachedReward(a_2.b) && !c.d0.a_2.k0(application) && !c.d0.a_2.j0(application);
    }

    public class HomeWatcherReceiver extends BroadcastReceiver {
        public HomeWatcherReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // Only the close-system-dialogs action is handled; it sets the flag only when the
            // current activity passes the a0 check.
            if (TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                c.d0.a_2.z("HomeWatcherReceiver:" + AppSwitchManager.this.currentActivity);
                if (c.d0.a_2.a0(AppSwitchManager.this.currentActivity)) {
                    h_2.a = true;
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
        // a0.
        this.resumedActivity = activity;
        if (c.d0.a_2.a0(activity)) {
            this.currentActivity = activity;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        // Cleared on both pause and stop, so resumedActivity is non-null only between a resume and
        // the next pause.
        this.resumedActivity = null;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        // Only an activity that passes a0 clears currentActivity; destroying any other activity
        // leaves it unchanged.
        if (c.d0.a_2.a0(activity)) {
            this.currentActivity = null;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        this.resumedActivity = null;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        // Set for every started activity before the a0 check, so currentActivity can hold an
        // activity that fails it.
        this.currentActivity = activity;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("onActivityStarted:");
            sb.append(activity);
            sb.append(", switchEnable:");
            sb.append(h_2.a);
            c.d0.a_2.z(sb.toString());
            if (c.d0.a_2.a0(activity)) {
                this.currentActivity = activity;
                if (h_2.a && isSwitchEligible()) {
                    // Showing a dialog on a finishing or destroyed activity fails with a window
                    // token error, so that case is skipped.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        AutoCloseDialog autoCloseDialog = new AutoCloseDialog(this.currentActivity, 2000);
                        autoCloseDialog.setOnDismissListener(new SwitchDismissListener(this));
                        autoCloseDialog.show();
                    }
                } else if (!isSwitchEligible() && !isSwitchEligible()) {
                    AdManager.showInterstitialWithRetry(this.currentActivity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
