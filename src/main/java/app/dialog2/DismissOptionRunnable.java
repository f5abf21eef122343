/*
 * Runnable that the ConfirmDialog tap callbacks post with a 100 ms delay; running it dismisses
 * that dialog.
 */
package app.dialog2;

public class DismissOptionRunnable implements Runnable {
    public final ConfirmDialog dialog;

    public DismissOptionRunnable(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
