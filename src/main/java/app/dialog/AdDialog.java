/*
 * Holds a cancelable loading popup that waits for a rewarded ad. showAd opens the dialog, stores
 * the listener and starts an AdCountdownTimer. The timer reads and changes countdownSeconds,
 * adShown and listener on this dialog. dismiss stops the timer and logs a close event unless an ad
 * was shown.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import color.fun.coloring.book.color.by.number.R;

import ads.placement.AdPlacements;
import app.analytics.AnalyticsHub;

public class AdDialog extends Dialog {
    /**
     * Read by AdCountdownTimer, which casts it to MyArtCallback; null means no ad is shown.
     */
    public AdListener2 listener;
    /**
     * Seconds left, counted down by AdCountdownTimer. It also sets the timer length when showAd
     * runs.
     */
    public int countdownSeconds;
    public CountDownTimer countdownTimer;
    /**
     * Set by AdCountdownTimer just before it shows an ad, to suppress the close event in dismiss.
     */
    public boolean adShown;
    public ImageView loadingImage;
    public final Activity activity;

    public AdDialog(Activity activity) {
        super(activity, R.style.TransparentDialog);
        this.countdownSeconds = 5;
        this.adShown = false;
        this.activity = activity;
    }

    public void showAd(String adKey, boolean cancelable, int messageResId, AdListener2 adListener) {
        // super.show runs onCreate, so the layout exists before the lookups below. onCreate's
        // setCancelable(false) is then replaced by the caller's value on the next line.
        super.show();
        setCancelable(cancelable);
        this.listener = adListener;

        TextView messageText = findViewById(R.id.loading_message);
        if (messageText != null) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(messageResId);
        }

        TextView countdownText = findViewById(R.id.loading_countdown);
        countdownText.setVisibility(View.VISIBLE);
        // With the default of 5 seconds this gives a 5000 ms countdown with 1000 ms ticks.
        this.countdownTimer = new AdCountdownTimer(this, this.countdownSeconds * 1000, 1000, countdownText, adKey);
        this.countdownTimer.start();
    }

    @Override
    public void dismiss() {
        // Null when the dialog was opened with show instead of showAd.
        if (this.countdownTimer != null) {
            // Cancelling first stops a pending tick or finish from firing on a closed dialog.
            this.countdownTimer.cancel();
        }
        // Logs only when a listener was set and no ad was shown, such as a user cancel or a failed
        // load.
        if (!(this.listener == null || this.adShown)) {
            AnalyticsHub.instance.logEventWithParam("pic_video_popclose", AdPlacements.REWARD);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_loading);
        setCancelable(false);
        this.loadingImage = findViewById(R.id.loading_image);
        // Starts the loading image's animation only when its drawable supports it.
        if (this.loadingImage.getDrawable() instanceof Animatable) {
            ((Animatable) this.loadingImage.getDrawable()).start();
        }
    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * Marker type with no methods; the implementation in use must be MyArtCallback for the timer's
     * cast to work.
     */
    public interface AdListener2 {
    }
}
