/*
 * Switch listener that stores the checked state under p_auto_switch_color, using the owning
 * fragment's activity as context. SettingsFragment reads this key with a default of true.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import app.play.util.Preferences;

public final class AutoSwitchColorListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public AutoSwitchColorListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Preferences.putBoolean(fragment.getActivity(), "p_auto_switch_color", isChecked);
    }
}
