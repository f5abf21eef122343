package app.dialog;

import android.view.View;

/**
 * Closes its AppInstallDialog when the attached view, the dismiss button, is clicked.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final AppInstallDialog dialog;

    public DialogDismissListener(AppInstallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
