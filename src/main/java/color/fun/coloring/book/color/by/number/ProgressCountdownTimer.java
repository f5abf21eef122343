/*
 * Countdown subclass that drives the activity's progress bar on each tick and messages the
 * activity's handler when time is up.
 */
package color.fun.coloring.book.color.by.number;

import android.os.Handler;

import app.widget.CountdownTimer;

/**
 * Fills the splash progress bar as the time runs and sends message 7 (splash finished) at the end.
 */
public final class ProgressCountdownTimer extends CountdownTimer {
    public final MainActivity activity;
    public final int max;

    public ProgressCountdownTimer(MainActivity activity, long millisInFuture, long countDownInterval, int max) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.max = max;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Progress is max minus the time left: with max 3000 and 1000 ms left it is 2000, so max
        // equal to millisInFuture makes the bar run up to max.
        activity.progressBar.setProgress((int) (max - millisUntilFinished));
    }

    @Override
    public void onFinish() {
        ((Handler) activity.handler).sendEmptyMessage(7);
    }
}
