/*
 * Cancels the toast held in ToastHolder and clears the field, so a repeated run finds null and
 * returns.
 */
package app.ui;

import android.widget.Toast;

public final class ToastCancelRunnable implements Runnable {

    public static final ToastCancelRunnable INSTANCE = new ToastCancelRunnable();


    @Override
    public final void run() {
        Toast toast = ToastHolder.toast;
        if (toast != null) {
            toast.cancel();
            ToastHolder.toast = null;
        }
    }
}
