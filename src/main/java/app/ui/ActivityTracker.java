/*
 * Tracks the current top activity and whether the app is in the foreground from activity lifecycle
 * callbacks. Create, start and resume each store a weak reference to the activity, so
 * getTopActivity returns null once the activity is collected or the reference is cleared on
 * destroy. A counter of started activities drives foreground changes: the first start notifies
 * listeners with false and the last stop notifies them with true.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util.LogUtil;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static volatile ActivityTracker instance;

    public static Activity getTopActivity() {
        WeakReference<Activity> top = topActivity;
        return top != null ? top.get() : null;
    }

    public static WeakReference<Activity> topActivity;

    /**
     * Counts activities between start and stop; opening B over A starts B before stopping A, so
     * the count goes 1, 2, 1 and no background event fires.
     */
    public int startedCount = 0;
    public final List<ForegroundListener> listeners = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        topActivity = new WeakReference<>(activity);
        if (startedCount == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onForegroundChanged(false);
            }
            LogUtil.info( "ActivityHelper::app-->app前台");
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onForegroundChanged(true);
            }
            LogUtil.info( "ActivityHelper::app-->app后台");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the stored reference only when the destroyed activity's local class name matches
        // the top one's; other destroys leave it in place.
        if (topActivity != null
                && topActivity.get()
                .getLocalClassName()
                .equals(activity.getLocalClassName())) {
            topActivity = null;
            LogUtil.debug( "ActivityHelper::onActivityDestroyed-->TOP_ACTIVITY = null;//防止内存泄漏");
        }
    }

    public interface ForegroundListener {
        void onForegroundChanged(boolean inBackground);
    }
}
