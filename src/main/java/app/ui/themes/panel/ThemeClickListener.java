/*
 * Sends the user to a theme's store page from the progress dialog's store button, first logging a
 * promotion click with the theme id.
 */
package app.ui.themes.panel;

import android.util.Log;
import android.view.View;

import ads.mediation.AdFlags;
import app.analytics.AnalyticsHub;
import app.play.util.Analytics;
import app.util.AppUtils;

public class ThemeClickListener implements View.OnClickListener {
    public final ThemeProgressDialog dialog;

    public ThemeClickListener(ThemeProgressDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The package name is logged before the fast-click check, so taps that are then dropped
        // still show up in the log.
        Log.i("测试", "pkg" + this.dialog.theme.getPackageName());
        if (Analytics.isFastClick()) {
            return;
        }
        AdFlags.switchEnabled = false;
        AnalyticsHub.instance.logEventWithParam("promotion_click", this.dialog.theme.getId());
        AppUtils.openStoreOrPlay(this.dialog.activity, this.dialog.theme.getPackageName(), "themes");
    }
}
