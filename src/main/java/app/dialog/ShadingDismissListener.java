package app.dialog;

import android.view.View;

/**
 * Closes its ShadingColorDialog from the close button.
 */
public class ShadingDismissListener implements View.OnClickListener {
    public final ShadingColorDialog dialog;

    public ShadingDismissListener(ShadingColorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
