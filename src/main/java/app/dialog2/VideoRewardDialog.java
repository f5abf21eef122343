/*
 * Cancelable dialog built from dialog_reward_video that offers a rewarded video. onCreate
 * schedules a pulse on the card after 1000 ms and sends a card tap to WatchAdCallback and a tap on
 * the layout to dismiss. When a rewarded close has set closedByAd, dismiss reports result 2 with
 * null to the listener. A dismiss without that flag reports nothing. Both paths clear card and
 * layout.
 */
package app.dialog2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import color.fun.coloring.play.PlayArea;
import color.fun.coloring.book.color.by.number.R;

import app.touch.ScaleTouchListener;

public class VideoRewardDialog extends BaseDialog {
    public CardView card;
    public LinearLayout layout;

    //由广告触发回调
    public boolean closedByAd = false;

    /**
     * This must be a PlayArea.VideoRewardCallback whenever closedByAd is true, because dismiss
     * casts it without checking.
     */
    public VideoActionListener listener;
    public Activity activity;

    public VideoRewardDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The flag is checked after super.dismiss, so the window is already closing when the
        // result is delivered.
        if (closedByAd) {
            VideoActionListener listener = this.listener;
            if (listener != null) {
                PlayArea.VideoRewardCallback cb = (PlayArea.VideoRewardCallback) listener;
                cb.onResult(2, null);
            }
        }

        this.card = null;
        this.layout = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward_video);

        // The back key and outside taps cancel the dialog, and cancel ends in dismiss with
        // closedByAd still false.
        setCancelable(true);

        TextView subtitleView = findViewById(R.id.txt_sub_title);
        subtitleView.setText(R.string.kts_tap_screen);

        this.card = findViewById(R.id.btn_watch_video);
        this.layout = findViewById(R.id.ll_all_btn);

        Handler handler = new Handler();
        // PulseCardRunnable reads the card field when it runs, one second from now.
        handler.postDelayed(new PulseCardRunnable(this), 1000L);

        ScaleTouchListener confirmTouch = new ScaleTouchListener();
        confirmTouch.attach(this.card, new WatchAdCallback(this));

        ScaleTouchListener cancelTouch = new ScaleTouchListener();
        // A tap on ll_all_btn closes the dialog, and nothing is reported unless an ad has already
        // set closedByAd.
        cancelTouch.attach(this.layout, this::dismiss);
    }
}
