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
     * Kept so that OpenAppClickListener starts activities from this context.
     */
    public final Context hostContext;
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
        setContentView(2131558488);
        // Not cancelable, so the dialog closes only through the dismiss button or a successful
        // install click.
        setCancelable(false);
        View dismissButton = findViewById(2131362139);
        // Stored in a field. The dismiss button stays local.
        this.installButton = findViewById(2131362034);
        ((TextView) findViewById(R.id.title)).setText(this.title);
        dismissButton.setOnClickListener(new DialogDismissListener(this));
        this.installButton.setOnClickListener(new OpenAppClickListener(this));
        ImageView iconImage = (ImageView) findViewById(2131362138);
        AppUtils.loadBitmap(this.hostContext, iconImage, this.iconUrl, iconImage, 2131230954);

    }
}
