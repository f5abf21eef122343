/*
 * Non-cancelable two-button message dialog built from dialog_message, showing the constructor text
 * as its title and an optional subtitle. Confirm and cancel taps go through ScaleTouchListener to
 * ConfirmCallback and CancelCallback, which call listener and then dismiss after 100 ms. The
 * subtitle field must be set before the dialog is first shown, because onCreate reads it once.
 * dismiss clears listener and both button references.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import color.fun.coloring.book.color.by.number.R;

import app.touch.ScaleTouchListener;

public class MessageDialog extends Dialog {

    public final String text;

    public app.callback2.ConfirmCallback listener;

    public TextView confirmButton, cancelButton;
    /**
     * Optional. Assign it before show; changing it after onCreate has no effect on the view.
     */
    public String subtitle;

    public MessageDialog(Context context, String text) {
        super(context, R.style.PrimaryDialogStyle);
        this.text = text;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        this.confirmButton = null;
        this.cancelButton = null;
        this.listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        // The back key and outside touches do not close the dialog, so closing goes through the
        // button callbacks.
        setCancelable(false);

        try {
            // right_button goes into confirmButton and gets confirm. left_button goes into cancelButton
            // and gets cancel.
            this.confirmButton = findViewById(R.id.right_button);
            this.cancelButton = findViewById(R.id.left_button);

            TextView txtTitle = findViewById(R.id.title);
            txtTitle.setText(this.text);
            TextView txtSubTitle = findViewById(R.id.desc);

            // A null or empty subtitle sets desc to GONE, so it takes no space; otherwise the view
            // is shown with the text.
            if (TextUtils.isEmpty(subtitle)) {
                txtSubTitle.setVisibility(View.GONE);
            }
            else {
                txtSubTitle.setVisibility(View.VISIBLE);
                txtSubTitle.setText(subtitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ScaleTouchListener confirmTouch = new ScaleTouchListener();
        confirmTouch.attach(this.confirmButton, new ConfirmCallback(this));
        ScaleTouchListener cancelTouch = new ScaleTouchListener();
        cancelTouch.attach(this.cancelButton, new CancelCallback(this));
    }
}
