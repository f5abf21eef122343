/*
 * Cancel-button tap handler for ConfirmDialog: it schedules the dialog's dismissal 100 ms later on
 * the current thread's looper, then calls the listener's onCancel at once.
 */
package app.dialog2;

import android.os.Handler;

import java.util.Objects;

import app.touch.ScaleTouchListener;

public final class CancelOptionCallback implements ScaleTouchListener.ScaleTouchCallback {
    public final ConfirmDialog dialog;

    public CancelOptionCallback(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTap() {
        ConfirmDialog cd = dialog;
        Objects.requireNonNull(cd);
        Handler handler = new Handler();
        handler.postDelayed(new DismissOptionRunnable(cd), 100L);

        // The delayed dismiss has not run yet, so listener is still set here;
        // ConfirmDialog.dismiss would clear it to null.
        app.callback2.ConfirmCallback listener = cd.listener;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
