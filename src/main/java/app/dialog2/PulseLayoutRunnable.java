/*
 * Runnable that starts a pulse with argument 2000 on PicVideoDialog's card field, reading it when
 * run; PicVideoDialog.onCreate posts it 1000 ms ahead.
 */
package app.dialog2;

import app.util.AppUtils;

public class PulseLayoutRunnable implements Runnable {
    public final PicVideoDialog dialog;

    public PulseLayoutRunnable(PicVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AppUtils.startPulseAnimation(dialog.card, 2000);
    }
}
