/*
 * Runnable that starts a pulse with argument 2000 on VideoRewardDialog's card field, reading it
 * when run; VideoRewardDialog.onCreate posts it 1000 ms ahead.
 */
package app.dialog2;

import app.util.AppUtils;

public class PulseCardRunnable implements Runnable {
    public final VideoRewardDialog dialog;

    public PulseCardRunnable(VideoRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AppUtils.startPulseAnimation(dialog.card, 2000);
    }
}
