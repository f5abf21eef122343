/*
 * Pairs a PopupDialog with a PopupTextHolder as a click listener; onClick reads neither the view
 * nor either field.
 */
package app.window;

import android.view.View;

/**
 * Click listener of a view inside a PopupDialog. The holder names no action, so a click only
 * consumes the touch.
 */
public class ViewClickWrapper implements View.OnClickListener {
    public final PopupDialog popup;
    public final PopupDialog.PopupTextHolder holder;

    /**
     * Both references are stored as given; null is not checked.
     */
    public ViewClickWrapper(PopupDialog popup, PopupDialog.PopupTextHolder holder) {
        this.popup = popup;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    }
}
