/*
 * Shows the settings screen. onCreateView() finds the address field, save button and dark mode
 * switch by ID and sets the switch's state and listener. onViewCreated() then fills the address
 * hint and attaches the focus and save listeners. getApiAddress() reads the saved API address from
 * shared preferences and returns a default when nothing usable is stored.
 */
package com.pelridor.serverinfo.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelridor.serverinfo.R;

import app.distro.DarkModePreference;
import app.distro.JsonFetchTask;
import app.distro.PreferenceStore;

import callbacks.ApiFocusListener;

import listeners.DarkModeListener;
import listeners.SaveClickListener;

import util.NullChecks;

public final class SettingsFragment extends Fragment {
    public static final int STABLE = 0;
    /**
     * Assigned in onCreateView() and null if the ID is absent from the layout, so every later use
     * checks it for null first.
     */
    public EditText apiAddressEdit;
    public Button saveButton;
    public SwitchMaterial darkModeSwitch;

    /**
     * Wires up the views that onCreateView() assigned. Each field is null-checked because onCreateView() uses plain
     * findViewById, which returns null for an ID absent from the layout. Also starts a
     * JsonFetchTask on a fixed remote JSON file.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkNotNullParameter("view", view);
        // One PreferenceStore is created here and handed to the save listener below.
        PreferenceStore store = new PreferenceStore(requireContext());
        new JsonFetchTask(this, 1).execute("https://raw.githubusercontent.com/example-dev/linux-server-info/main/update.json");
        TextView textView = this.apiAddressEdit;
        if (textView != null) {
            // Shows the current address, saved or default, as the hint while the field is empty.
            textView.setHint(getApiAddress());
        }
        EditText input = this.apiAddressEdit;
        if (input != null) {
            input.setOnFocusChangeListener(new ApiFocusListener(2, this));
        }
        Button button = this.saveButton;
        if (button != null) {
            button.setOnClickListener(new SaveClickListener(this, store));
        }
    }

    /**
     * Returns the stored string when it has at least one character; a null or empty value gives
     * the default address instead. Needs an attached context, since requireContext() throws
     * otherwise.
     */
    public final String getApiAddress() {
        Context context = requireContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("ApiAddressPrefs", Context.MODE_PRIVATE);
        NullChecks.checkNotNullExpressionValue("context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", sharedPreferences);
        String str = sharedPreferences.getString("", null);
        // Fall back to the default API address when none is saved
        return str == null || str.length() == 0 ? "http://10.0.1.1:9002/api" : str;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkNotNullParameter("inflater", inflater);
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        this.apiAddressEdit = view.findViewById(R.id.api_address_edit_text);
        this.saveButton = view.findViewById(R.id.save_btn);
        this.darkModeSwitch = view.findViewById(R.id.dark_mode_switch);
        DarkModePreference preference = new DarkModePreference(requireContext());
        SwitchMaterial switchMaterial = this.darkModeSwitch;
        if (switchMaterial != null) {
            // The switch is on only when the stored value is exactly the string true; with no
            // stored value the default false leaves it off.
            switchMaterial.setChecked(NullChecks.areEqual(preference.preferences.getString("", "false"), "true"));
        }
        SwitchMaterial switchMaterial2 = this.darkModeSwitch;
        if (switchMaterial2 != null) {
            // The listener is attached after setChecked() above, so setting the initial state does
            // not fire DarkModeListener.
            switchMaterial2.setOnCheckedChangeListener(new DarkModeListener(preference, this));
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
