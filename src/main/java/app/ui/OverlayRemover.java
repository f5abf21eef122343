/*
 * Fades the activity's overlay view out and then detaches it from the decor view; it does nothing
 * when the overlay is absent.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.helper.AppHelper;

import color.fun.coloring.book.color.by.number.R;

public final class OverlayRemover implements Runnable {

    public final Activity activity;


    public OverlayRemover(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Window window = activity.getWindow();
        ViewGroup decorView = ((ViewGroup) window.getDecorView());
        View overlayView = decorView.findViewById(R.id.viewOverlayAndLoading);

        if (overlayView != null) {
            // The removal delay below matches this 800 fade length; keep them equal, or removal
            // cuts the fade short or leaves an invisible view attached.
            AppHelper.fadeOut(overlayView, 1F, 0F, 800);
            // Removed once the fade-out has run.
            overlayView.postDelayed(() -> decorView.removeView(overlayView), 800);
        }
    }
}
