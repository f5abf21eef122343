/*
 * Runnable that the MessageDialog tap callbacks post with a 100 ms delay; running it dismisses
 * that dialog.
 */
package app.dialog2;

public class DismissDialogRunnable implements Runnable {
    public final MessageDialog dialog;

    public DismissDialogRunnable(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
