/*
 * Confirm-button tap handler for ConfirmDialog: it calls the listener's onConfirm first, then
 * posts a DismissOptionRunnable so the dialog closes 100 ms later.
 */
package app.dialog2;

import android.os.Handler;

import app.touch.ScaleTouchListener;

public final class ConfirmOptionCallback implements ScaleTouchListener.ScaleTouchCallback {
    public final ConfirmDialog dialog;

    public ConfirmOptionCallback(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTap() {
        ConfirmDialog cd = dialog;
        app.callback2.ConfirmCallback listener = cd.listener;
        // With no listener, the tap only schedules the dismissal.
        if (listener != null) {
            listener.onConfirm();
        }

        Handler handler = new Handler();
        handler.postDelayed(new DismissOptionRunnable(cd), 100L);
    }
}
