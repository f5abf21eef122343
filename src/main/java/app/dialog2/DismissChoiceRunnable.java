/*
 * Runnable that the ChoiceDialog tap callbacks post with a 100 ms delay; running it dismisses that
 * dialog.
 */
package app.dialog2;

public class DismissChoiceRunnable implements Runnable {
    public final ChoiceDialog dialog;

    public DismissChoiceRunnable(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
