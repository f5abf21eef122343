/*
 * Switch listener that writes the checked state to p_vibrator_open through the fragment's activity
 * field. SettingsFragment attaches it only after restoring the switch state.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import app.play.util.Preferences;

public final class VibratorSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;

    public VibratorSwitchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Preferences.putBoolean(fragment.activity, "p_vibrator_open", isChecked);
    }
}
