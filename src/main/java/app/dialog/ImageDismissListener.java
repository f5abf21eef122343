package app.dialog;

import android.view.View;

/**
 * Closes RateDialog from its close icon without recording a rating.
 */
public class ImageDismissListener implements View.OnClickListener {
    public final RateDialog dialog;

    public ImageDismissListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
