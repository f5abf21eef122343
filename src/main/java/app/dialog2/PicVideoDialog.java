/*
 * Cancelable dialog built from dialog_pic_video that offers to watch a video. onCreate finds the
 * watch-video card and the ll_all_btn layout and schedules a pulse on the card after 1000 ms. A
 * card tap goes to PicVideoClickCallback, and a tap on the layout calls dismiss. The caller sets
 * listener before the card is tapped. dismiss clears card and layout.
 */
package app.dialog2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import color.fun.coloring.book.color.by.number.R;

import app.touch.ScaleTouchListener;

public class PicVideoDialog extends BaseDialog {
    public CardView card;
    public LinearLayout layout;

    /**
     * Must be an ItemDialogCallback, because PicVideoClickCallback casts it. When it is null, a
     * card tap only dismisses the dialog.
     */
    public ImageActionListener listener;
    public Activity activity;

    public PicVideoDialog(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.card = null;
        this.layout = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pic_video);

        setCancelable(true);

        TextView subtitleView = findViewById(R.id.txt_sub_title);
        subtitleView.setText(R.string.kts_tap_screen);

        this.card = findViewById(R.id.btn_watch_video);
        this.layout = findViewById(R.id.ll_all_btn);

        Handler handler = new Handler();
        // The pulse is posted rather than started, and PulseLayoutRunnable reads the card field
        // when it runs, one second from now.
        handler.postDelayed(new PulseLayoutRunnable(this), 1000L);

        ScaleTouchListener confirmTouch = new ScaleTouchListener();
        confirmTouch.attach(this.card, new PicVideoClickCallback(this));

        ScaleTouchListener cancelTouch = new ScaleTouchListener();
        // A tap on ll_all_btn closes the dialog without touching the listener.
        cancelTouch.attach(this.layout, this::dismiss);
    }
}
