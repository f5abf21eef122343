/*
 * Click listener for SubscribeDialog's close icon. A click dismisses the dialog, and that
 * dismissal also unregisters it from EventBus.
 */
package app.dialog2;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final SubscribeDialog dialog;

    public DismissClickListener(SubscribeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
