/*
 * Shows a promotion dialog with a title, an image, a close button and an install button.
 * PromoInstallListener reads adKey, targetUrl, title and hostContext from these fields when the
 * install button is clicked. PromoCloseListener just dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import color.fun.coloring.book.color.by.number.R;

import app.dialog2.BaseDialog;
import app.util.AppUtils;

public class LinkPromoDialog extends BaseDialog {

    public final String title;
    /**
     * Destination handed to AppUtils.openStoreOrPlay along with adKey when install is tapped.
     */
    public final String targetUrl;
    /**
     * Passed through to AppUtils.openStoreOrPlay; it is not used inside this dialog.
     */
    public final String adKey;
    public final String imageUrl;
    public final Context hostContext;
    public View installButton;

    public LinkPromoDialog(Context context, String title, String imageUrl, String adKey, String targetUrl) {
        super(context);
        this.adKey = adKey;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
        this.title = title;
        this.hostContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_link_promo);
        View dismissButton = findViewById(R.id.promo_dismiss);
        installButton = findViewById(R.id.btn_install);
        TextView titleText = findViewById(R.id.promo_title);
        ImageView iconImage = findViewById(R.id.promo_icon);
        titleText.setText(title);
        dismissButton.setOnClickListener(new PromoCloseListener(this));
        installButton.setOnClickListener(new PromoInstallListener(this));
        // Loads imageUrl into the icon view; unlike AppInstallDialog, no placeholder is passed.
        AppUtils.loadImage(this.hostContext, iconImage, this.imageUrl, iconImage);
    }

}
