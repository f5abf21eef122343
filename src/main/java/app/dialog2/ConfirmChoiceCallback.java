/*
 * Confirm-button tap handler for ChoiceDialog: it calls the listener's onConfirm first, then posts
 * a DismissChoiceRunnable so the dialog closes 100 ms later.
 */
package app.dialog2;

import android.os.Handler;

import app.touch.ScaleTouchListener;

public final class ConfirmChoiceCallback implements ScaleTouchListener.ScaleTouchCallback {
    public final ChoiceDialog dialog;

    public ConfirmChoiceCallback(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTap() {
        ChoiceDialog cd = dialog;
        app.callback2.ConfirmCallback listener = cd.listener;
        // With no listener, the tap only schedules the dismissal.
        if (listener != null) {
            listener.onConfirm();
        }

        Handler handler = new Handler();
        handler.postDelayed(new DismissChoiceRunnable(cd), 100L);
    }
}
