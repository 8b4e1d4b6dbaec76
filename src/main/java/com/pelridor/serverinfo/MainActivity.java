/*
 * Sets up the single activity. It reads the stored dark-mode choice and sets the night mode before
 * super.onCreate. It inflates the layout and ties the bottom bar to the NavController in both
 * directions. A picked item plays its animation and navigates. Destination changes, including
 * Back, reach a NavMenuSelector that holds the bar only weakly.
 */
package com.pelridor.serverinfo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.distro.DarkModePreference;
import app.navigation.NavMenuSelector;
import app.util.NavBarView;

import java.lang.ref.WeakReference;

import util.NullChecks;

public final class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved dark-mode choice applies before any view is made.
        boolean dark = NullChecks.areEqual(new DarkModePreference(this).preferences.getString("", "false"), "true");
        // Set before super.onCreate, so the activity is built in the chosen mode instead of being
        // recreated afterwards.
        AppCompatDelegate.setDefaultNightMode(dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NavBarView navBar = findViewById(R.id.nav_view);
        // findFragmentById only finds the host after setContentView has inflated it.
        NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        navBar.setOnNavigationItemSelectedListener(item -> {
            navBar.playSelection(item.getItemId());
            // The item id doubles as the destination id, so menu ids must match destination ids in
            // the navigation graph.
            navController.navigate(item.getItemId());
            // Returning true makes the bar mark the item as selected.
            return true;
        });
        // The weak reference keeps the listener from holding the bar alive after the activity's
        // views are gone.
        navController.addOnDestinationChangedListener(new NavMenuSelector(new WeakReference(navBar), navController));
    }
}
