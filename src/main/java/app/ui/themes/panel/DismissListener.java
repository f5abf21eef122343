/*
 * Closes the theme progress dialog on tap, and through its dismiss override also takes it off the
 * event bus.
 */
package app.ui.themes.panel;

import android.view.View;

public class DismissListener implements View.OnClickListener {
    public final ThemeProgressDialog dialog;

    public DismissListener(ThemeProgressDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
