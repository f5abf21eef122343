/*
 * Cancel-button tap handler for ChoiceDialog: it schedules the dialog's dismissal 100 ms later on
 * the current thread's looper, then calls the listener's onCancel at once.
 */
package app.dialog2;

import android.os.Handler;

import java.util.Objects;

import app.touch.ScaleTouchListener;

public final class CancelChoiceCallback implements ScaleTouchListener.ScaleTouchCallback {
    public final ChoiceDialog dialog;

    public CancelChoiceCallback(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTap() {
        ChoiceDialog cd = dialog;
        Objects.requireNonNull(cd);
        Handler handler = new Handler();
        handler.postDelayed(new DismissChoiceRunnable(cd), 100L);

        // The delayed dismiss has not run yet, so listener is still set here; ChoiceDialog.dismiss
        // would clear it to null.
        app.callback2.ConfirmCallback listener = cd.listener;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
