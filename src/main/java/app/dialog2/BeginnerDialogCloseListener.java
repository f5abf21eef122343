/*
 * Click handler that closes its BeginnerPackDialog through dismiss, so the dialog's override also
 * unregisters it from EventBus.
 */
package app.dialog2;

import android.view.View;

public class BeginnerDialogCloseListener implements View.OnClickListener {
    public final BeginnerPackDialog dialog;

    public BeginnerDialogCloseListener(BeginnerPackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
