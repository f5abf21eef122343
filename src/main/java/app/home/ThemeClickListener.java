/*
 * Opens the progress dialog for one theme when its cover is tapped, logging a "theme_click"
 * analytics event with the theme id first. The dialog's activity comes from the adapter of the
 * holder that built this listener.
 */
package app.home;

import android.view.View;

import app.analytics.AnalyticsHub;
import app.ui.themes.panel.ThemeProgressDialog;

import color.fun.coloring.play.item.Themes;

public class ThemeClickListener implements View.OnClickListener {

    public final ThemeListAdapter.ThemeViewHolder owner;

    public final Themes theme;

    public ThemeClickListener(ThemeListAdapter.ThemeViewHolder owner, Themes theme) {
        this.owner = owner;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHub.instance.logEventWithParam("theme_click", theme.getId());
        ThemeProgressDialog dialog = new ThemeProgressDialog(this.owner.adapter.activity, this.theme);
        dialog.show();
    }

}
