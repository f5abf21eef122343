/*
 * On tap, opens a new shop dialog over the theme group dialog's activity; each tap builds a fresh
 * one.
 */
package app.ui.themes.panel;

import android.view.View;

import app.shop.ShopDialog;

public class InfoClickListener implements View.OnClickListener {
    public final ThemeGroupDialog dialog;

    public InfoClickListener(ThemeGroupDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        (new ShopDialog(this.dialog.activity)).show();
    }
}
