/*
 * Subclasses put their handling in onViewClick, and onClick decides whether to forward each click.
 */
package adsdk.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click coming within 500 ms of the one before it, so a double tap
 * opens a screen only once.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    /**
     * Time of the last click let through, or 0 before the first one.
     */
    public long lastClickTime;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // The gap is measured from the last accepted click: taps at 1000, 1300 and 1600 ms pass,
        // drop and pass, since 1300 − 1000 = 300 < 500 and 1600 − 1000 = 600. elapsedRealtime does
        // not jump when the wall clock changes.
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
