/*
 * Click handler that closes its PremiumDialog through dismiss, so the dialog's override also
 * unregisters it from EventBus.
 */
package app.dialog2;

import android.view.View;

public class PremiumDialogCloseListener implements View.OnClickListener {
    public final PremiumDialog dialog;

    public PremiumDialogCloseListener(PremiumDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
