/*
 * Handles the install button of AppInstallDialog. It launches the target package if the device can
 * launch it. Otherwise it opens the package's store page, first in the store app and then on the
 * web. After any successful start it logs the click with the dialog title and closes the dialog.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.AppUtils;
import app.play.util.Analytics;

public class OpenAppClickListener implements View.OnClickListener {
    public final AppInstallDialog dialog;

    public OpenAppClickListener(AppInstallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Context context = this.dialog.hostContext;
            String packageName = this.dialog.packageName;
            try {
                // Launch the app if installed, otherwise open its store page
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                // A null launch intent means the package has no launchable activity on this
                // device, usually because it is not installed.
                if (intent == null) {
                    Intent fallbackIntent = AppUtils.buildThemeIntent("market://details", packageName);
                    fallbackIntent.setPackage("com.android.vending");
                    context.startActivity(fallbackIntent);
                } else {
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                context.startActivity(AppUtils.buildThemeIntent("https://play.google.com/store/apps/details", packageName));
            }
            // Runs only after one of the starts succeeded. An exception from the fallback start
            // skips the log and the dismiss and leaves the dialog open.
            Analytics.logEventWithParam("track_link_click", this.dialog.title);
            this.dialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
