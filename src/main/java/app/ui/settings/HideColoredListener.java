/*
 * Switch listener that saves the checked state under p_hide_colored_open, using the owning
 * fragment's activity as context, then calls ArtDataCleaner's clear with 1 and then with 2.
 * SettingsFragment reads this key with a default of false.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import app.play.util.ArtDataCleaner;
import app.play.util.Preferences;

public final class HideColoredListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public HideColoredListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Preferences.putBoolean(fragment.getActivity(), "p_hide_colored_open", isChecked);
        ArtDataCleaner.getInstance().clear(1);
        ArtDataCleaner.getInstance().clear(2);
    }
}
