/*
 * Stores the dark-mode switch state and applies it at once.
 */
package listeners;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import app.distro.DarkModePreference;

import com.pelridor.serverinfo.ui.settings.SettingsFragment;

public final class DarkModeListener implements CompoundButton.OnCheckedChangeListener {
    public final DarkModePreference preference;

    public DarkModeListener(DarkModePreference preference, SettingsFragment fragment) {
        this.preference = preference;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Writes the same "true"/"false" string that MainActivity compares against at start.
        preference.preferences.edit().putString("", isChecked ? "true" : "false").apply();
        // AppCompat recreates running activities when the default night mode changes.
        AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
