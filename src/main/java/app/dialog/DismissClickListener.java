package app.dialog;

import android.view.View;

/**
 * Dismisses its PolicyDetailDialog on click and does nothing else.
 */
public class DismissClickListener implements View.OnClickListener {
    public final PolicyDetailDialog dialog;

    public DismissClickListener(PolicyDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
