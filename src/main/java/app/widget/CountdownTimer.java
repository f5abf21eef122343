package app.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown on the elapsed-realtime clock, so wall-clock changes don't move the end time and
 * device sleep still counts toward it. Build it on a thread with a Looper, because the handler
 * below binds to that thread.
 */
public abstract class CountdownTimer {

    /**
     * Duration of the countdown in millis.
     */
    public final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    public final long countdownInterval;

    /**
     * Absolute end time on the SystemClock.elapsedRealtime() clock, set by start().
     */
    public long stopTimeMillis;

    /**
     * start() clears it. While it is set, the next queued message returns without calling onTick
     * or onFinish.
     */
    public boolean cancelled = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountdownTimer start() {
        cancelled = false;
        // A zero or negative duration finishes synchronously inside start(), with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        // The first tick is delivered right away, with almost the full duration remaining.
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    // This is the last callback: no message is queued here, so the loop stops.
                    onFinish();
                } else {
                    // The time is taken before onTick so that its run time is subtracted from the
                    // next delay.
                    final long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countdownInterval;
                    // Example: with a 1000 ms interval and an onTick of 2300 ms, the delay starts
                    // at -1300, becomes -300, then 700.
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}
