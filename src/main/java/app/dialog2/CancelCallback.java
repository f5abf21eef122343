/*
 * Cancel-button tap handler for MessageDialog: it schedules the dialog's dismissal 100 ms later on
 * the current thread's looper, then calls the listener's onCancel at once.
 */
package app.dialog2;

import android.os.Handler;

import java.util.Objects;

import app.touch.ScaleTouchListener;

public final class CancelCallback implements ScaleTouchListener.ScaleTouchCallback {
    public final MessageDialog dialog;

    public CancelCallback(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTap() {
        MessageDialog md = dialog;
        Objects.requireNonNull(md);
        Handler handler = new Handler();
        handler.postDelayed(new DismissDialogRunnable(md), 100L);

        // The delayed dismiss has not run yet, so listener is still set here;
        // MessageDialog.dismiss would clear it to null.
        app.callback2.ConfirmCallback listener = md.listener;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
