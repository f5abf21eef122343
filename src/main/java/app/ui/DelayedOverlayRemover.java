/*
 * Defers overlay removal by posting a new OverlayRemover for the activity to the MainThreadHub
 * handler whenever it runs.
 */
package app.ui;

import android.app.Activity;

import app.util.MainThreadHub;

public final class DelayedOverlayRemover implements Runnable {

    public final Activity activity;


    public DelayedOverlayRemover(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainThreadHub.getInstance().handler.post(new OverlayRemover(activity));
    }
}
