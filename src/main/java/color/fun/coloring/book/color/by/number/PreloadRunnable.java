/*
 * Runnable whose only work is to call the user data singleton's getInstance, so the creation cost
 * falls on whatever thread runs it.
 */
package color.fun.coloring.book.color.by.number;

import app.userdata.UserDataManager;

/**
 * Opens the user database during the splash, off the UI thread.
 */
public final class PreloadRunnable implements Runnable {
    public final MainActivity activity;

    public PreloadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        UserDataManager.getInstance();
    }
}
