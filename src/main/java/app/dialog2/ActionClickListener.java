package app.dialog2;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final PromoBannerDialog host;

    public ActionClickListener(PromoBannerDialog host) {
        this.host = host;
    }

    /**
     * Closes through onDismissRequest with 0 and an empty string.
     */
    @Override
    public void onClick(View v) {
        PromoBannerDialog.onDismissRequest(host, 0, "");
    }
}
