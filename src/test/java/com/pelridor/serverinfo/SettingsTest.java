/*
 * Robolectric tests of the settings tab. Each test builds MainActivity through TestServer's
 * start(), which points the stored API address at the test's own server, and then switches tabs
 * with pick() before using any views. The tests check the address field, the save button, the dark
 * mode switch and the update check done by JsonFetchTask.
 */
package com.pelridor.serverinfo;

import static org.junit.Assert.*;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;

import app.distro.JsonFetchTask;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelridor.serverinfo.ui.settings.SettingsFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends TestServer {
    /**
     * Returns only after the main looper has idled, so the settings fragment's views can be found
     * straight away.
     */
    MainActivity openSettings() {
        MainActivity activity = start();
        pick(activity, R.id.navigation_settings);
        return activity;
    }

    @Test
    public void focusingTheEmptyFieldFillsInTheAddressInEffect() {
        EditText input = openSettings().findViewById(R.id.api_address_edit_text);
        // Clearing focus first makes requestFocus a real focus gain. The empty field then shows
        // the address that start() stored, which is url().
        input.clearFocus();
        input.requestFocus();
        assertEquals(url(), input.getText().toString());
    }

    @Test
    public void savingAnAddressSendsTheNextFetchThereAndAnEmptyOneBringsBackTheDefault() throws Exception {
        // This is an anonymous subclass because TestServer is abstract, and JUnit runs no @Before
        // for it, so startServer is called here.
        TestServer other = new TestServer() {};
        other.startServer();
        MainActivity activity = openSettings();
        EditText input = activity.findViewById(R.id.api_address_edit_text);
        // The address is padded with spaces on both sides, and the hint check below expects them
        // trimmed away.
        input.setText(" " + other.url() + " ");
        activity.findViewById(R.id.save_btn).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(other.url(), input.getHint().toString());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.navigation_system);
        // Opening the system tab starts a fetch, and the other server's request count shows that
        // the fetch went to the saved address.
        waitFor(() -> other.requests.get() > 0);
        other.close();

        pick(activity, R.id.navigation_settings);
        input = activity.findViewById(R.id.api_address_edit_text);
        input.setText("");
        activity.findViewById(R.id.save_btn).performClick();
        // Saving an empty field brings back the built-in default, which shows as the hint.
        assertEquals("http://10.0.1.1:9002/api", input.getHint().toString());
    }

    @Test
    public void theSwitchStoresAndAppliesDarkMode() {
        // Robolectric keeps the old uiMode on recreation, which would make AppCompat recreate forever.
        RuntimeEnvironment.setQualifiers("+night");
        ((SwitchMaterial) openSettings().findViewById(R.id.dark_mode_switch)).setChecked(true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(((SwitchMaterial) openSettings().findViewById(R.id.dark_mode_switch)).isChecked());
    }

    @Test
    public void theUpdateCheckToastsOnlyANewerVersion() {
        body = "{'version': '1.1'}";
        SettingsFragment fragment = (SettingsFragment) screen(openSettings());
        new JsonFetchTask(fragment, 1).execute(url());
        // Waits for this server's second request in all, which includes this fetch; the second
        // task below makes the third.
        advance(Duration.ZERO, 2);
        assertEquals("New version available: 1.1", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        body = "{'version': '1.0'}";
        new JsonFetchTask(fragment, 1).execute(url());
        advance(Duration.ZERO, 3);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
