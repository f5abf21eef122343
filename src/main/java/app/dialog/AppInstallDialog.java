/*
 * Shows a non-cancelable dialog with a title and icon for another app, plus a dismiss button and
 * an install button. The install button's OpenAppClickListener reads packageName, hostContext and
 * title from this dialog to launch the app or open its store page.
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

public class AppInstallDialog extends BaseDialog {

    public final String title;
    public final String packageName;
    public final String iconUrl;
    /**
     * Context kept for the icon load and for the listener's startActivity calls.
     */
    public final Context hostContext;
    /**
     * Kept as a field, unlike the dismiss button, so code holding the dialog can reach it after
     * onCreate.
     */
    public View installButton;

    public AppInstallDialog(Context context, String title, String packageName, String iconUrl) {
        super(context);
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.title = title;
        this.hostContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_install);
        // Only the dismiss button or a successful install click closes the dialog.
        setCancelable(false);
        View dismissButton = findViewById(R.id.dismiss_button);
        this.installButton = findViewById(R.id.install_button);
        ((TextView) findViewById(R.id.title)).setText(this.title);
        dismissButton.setOnClickListener(new DialogDismissListener(this));
        this.installButton.setOnClickListener(new OpenAppClickListener(this));
        ImageView iconImage = findViewById(R.id.app_icon);
        // Loads the icon from iconUrl into the image view and uses the placeholder drawable as a
        // fallback.
        AppUtils.loadBitmap(this.hostContext, iconImage, this.iconUrl, iconImage, R.drawable.ic_icon_placeholder);

    }
}
