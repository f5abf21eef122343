/*
 * Runnable that hands control to the activity's startMainFlow, so that call can be queued or
 * delayed.
 */
package color.fun.coloring.book.color.by.number;

public final class StartMainRunnable implements Runnable {
    public final MainActivity activity;

    public StartMainRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startMainFlow();
    }
}
