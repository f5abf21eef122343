/*
 * Runnable that dismisses a PromoBannerDialog; TrackLinkClickListener posts it 2000 ms after a
 * link click.
 */
package app.dialog2;

public class DismissHostRunnable implements Runnable {
    public final PromoBannerDialog host;

    public DismissHostRunnable(PromoBannerDialog host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.dismiss();
    }
}
