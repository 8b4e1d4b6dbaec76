/*
 * Opens the private "DarkModePrefs" file, which MainActivity reads at start and DarkModeListener
 * writes.
 */
package app.distro;

import android.content.Context;
import android.content.SharedPreferences;

public final class DarkModePreference {
    public final SharedPreferences preferences;

    public DarkModePreference(Context context) {
        this.preferences = context.getSharedPreferences("DarkModePrefs", Context.MODE_PRIVATE);
    }
}
