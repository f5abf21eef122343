package app.ui.themes.panel;

import android.view.View;

/**
 * Close button for ThemeProgressDialog; routes through its dismiss() override.
 */
public class DismissListener implements View.OnClickListener {
    public final ThemeProgressDialog dialog;

    public DismissListener(ThemeProgressDialog d) {
        this.dialog = d;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
