package app.dialog;

import android.view.View;

/**
 * Closes its LinkPromoDialog when the close button is clicked.
 */
public class PromoCloseListener implements View.OnClickListener {
    public final LinkPromoDialog dialog;

    public PromoCloseListener(LinkPromoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
