/*
 * Runnable that starts a pulse with argument 3000 on the host PromoBannerDialog's closeCard field,
 * reading it when run.
 */
package app.dialog2;

import app.util.AppUtils;

public class ShowTimerRunnable implements Runnable {
    public final PromoBannerDialog host;

    public ShowTimerRunnable(PromoBannerDialog host) {
        this.host = host;
    }

    @Override
    public void run() {
        AppUtils.startPulseAnimation(host.closeCard, 3000);
    }
}
