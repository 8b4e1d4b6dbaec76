/*
 * Saves the typed API address and then resets the field. The field is emptied and gets the address
 * now in effect as its hint. A short toast confirms the save.
 */
package listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.distro.PreferenceStore;

import com.pelridor.serverinfo.ui.settings.SettingsFragment;

public final class SaveClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final PreferenceStore store;

    public SaveClickListener(SettingsFragment fragment, PreferenceStore store) {
        this.fragment = fragment;
        this.store = store;
    }

    @Override
    public final void onClick(View view) {
        EditText input = fragment.apiAddressEdit;
        // Trimming makes an all-blank entry empty, which counts as unset.
        store.saveApiAddress(input.getText().toString().trim());
        input.setText("");
        // Read after saving, so the hint shows the address now in effect.
        input.setHint(fragment.getApiAddress());
        Toast.makeText(view.getContext(), "Saved", Toast.LENGTH_SHORT).show();
    }
}
