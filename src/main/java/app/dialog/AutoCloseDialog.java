/*
 * Covers the screen with a non-cancelable dialog for a delay, then shows an interstitial ad or
 * closes itself. onCreate starts loading the ad if none is ready. show starts an AutoDismissTimer,
 * which picks the outcome when the delay ends. adListener is handed to the ad call, and it closes
 * the dialog shortly after the ad appears.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import color.fun.coloring.book.color.by.number.R;

import app.ads.AdManager;
import app.dialog2.BaseDialog;
import ads.placement.AdPlacements;
import ads.mediation.NoOpAdCallback;

public class AutoCloseDialog extends BaseDialog {
    /**
     * Passed to AdManager.showInterstitial by AutoDismissTimer; only a successful show closes the
     * dialog from here.
     */
    public final NoOpAdCallback adListener = new NoOpAdCallback() {
        @Override
        public void onShown(String adPlacement) {
            // Lets the dialog be cancelled once the ad is up, even though it was created
            // non-cancelable.
            AutoCloseDialog.this.setCancelable(true);
            // Delays the dismiss by 200 ms after the ad is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AutoCloseDialog.this.dismiss();
                }
            }, 200);
        }

        @Override
        public void onError(int code, String adPlacement) {
        }
    };
    /**
     * Length passed to AutoDismissTimer as its deadline, together with a 500 interval.
     */
    public int timeout;
    /**
     * Compared by AutoDismissTimer with the resumed activity to decide whether the ad may be
     * shown.
     */
    public Activity activity;

    public AutoCloseDialog(Activity activity, int timeout) {
        super(activity);
        this.timeout = timeout;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auto_close);
        setCancelable(false);
        // MATCH_PARENT for both sizes, so the dialog fills the window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Loading ad as soon as possible
        if (!AdManager.isInterstitialReady(AdPlacements.INTERSTITIAL)) {
            // Starting the load here gives the ad the whole timeout to become ready before the
            // timer checks.
            AdManager.loadInterstitialWithRetry(activity);
        }
    }


    @Override
    public void show() {
        super.show();
        try {
            // Starts the timer only after the dialog is shown. If this throws, the trace is
            // printed and the dialog stays open.
            new AutoDismissTimer(this, timeout, 500).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
