/*
 * Confirm-button tap handler for MessageDialog: it calls the listener's onConfirm first, then
 * posts a DismissDialogRunnable so the dialog closes 100 ms later.
 */
package app.dialog2;

import android.os.Handler;

import app.touch.ScaleTouchListener;

public final class ConfirmCallback implements ScaleTouchListener.ScaleTouchCallback {
    public final MessageDialog dialog;

    public ConfirmCallback(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTap() {
        MessageDialog md = dialog;
        app.callback2.ConfirmCallback listener = md.listener;
        // With no listener, the tap only schedules the dismissal.
        if (listener != null) {
            listener.onConfirm();
        }

        Handler handler = new Handler();
        handler.postDelayed(new DismissDialogRunnable(md), 100L);
    }
}
