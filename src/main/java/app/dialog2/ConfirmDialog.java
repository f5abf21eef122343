/*
 * Two-button confirm/cancel dialog built from dialog_confirm_op. onCreate finds both buttons and
 * attaches a ScaleTouchListener to each. Taps go to ConfirmOptionCallback and
 * CancelOptionCallback, which call the listener field and then dismiss the dialog 100 ms later.
 * The caller assigns listener before a tap. dismiss nulls the buttons and the listener, so a
 * closed instance holds no callback.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import color.fun.coloring.book.color.by.number.R;

import app.touch.ScaleTouchListener;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public Button confirmButton;
    public Button cancelButton;
    public final Context context;

    /**
     * Set by the caller. When it is null, either tap only schedules the dismissal.
     */
    public app.callback2.ConfirmCallback listener;

    public ConfirmDialog(Context context, String text, int type) {
        super(context, R.style.PrimaryDialogStyle);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        this.confirmButton = null;
        this.cancelButton = null;
        this.listener = null;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_op);

        this.confirmButton = findViewById(R.id.confirm_button);
        this.cancelButton = findViewById(R.id.cancel_button);

        ScaleTouchListener confirmTouch = new ScaleTouchListener();
        confirmTouch.attach(this.confirmButton, new ConfirmOptionCallback(this));
        ScaleTouchListener cancelTouch = new ScaleTouchListener();
        cancelTouch.attach(this.cancelButton, new CancelOptionCallback(this));
    }
}
