/*
 * Keeps the API address in the private "ApiAddressPrefs" file, which SaveClickListener writes
 * through saveApiAddress.
 */
package app.distro;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences("ApiAddressPrefs", Context.MODE_PRIVATE);
    }

    // An empty address counts as unset, so the default applies again.
    public final void saveApiAddress(String address) {
        // apply() updates memory at once and writes to disk in the background.
        preferences.edit().putString("", address).apply();
    }
}
