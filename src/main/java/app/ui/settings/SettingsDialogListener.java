/*
 * Shading dialog listener that holds its settings fragment and adds no methods of its own.
 */
package app.ui.settings;

import app.dialog.ShadingColorDialog;

public final class SettingsDialogListener implements ShadingColorDialog.ShadingListener {
    public final SettingsFragment fragment;

    public SettingsDialogListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
