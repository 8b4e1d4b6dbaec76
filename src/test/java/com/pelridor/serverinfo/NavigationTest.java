/*
 * Checks the bottom bar and the NavController together. Picking items shows the matching
 * fragments, and Back checks the previous item again. A NavMenuSelector whose bar is gone
 * unregisters itself, and it ignores graphs. A picked item's scale grows from 0.4 to full width
 * within a second.
 */
package com.pelridor.serverinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.NavHostFragment;

import app.navigation.NavMenuSelector;
import app.util.NavBarView;

import com.pelridor.serverinfo.ui.hardware.HardwareFragment;
import com.pelridor.serverinfo.ui.settings.SettingsFragment;
import com.pelridor.serverinfo.ui.system.SystemFragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;

import org.junit.Test;

public class NavigationTest extends TestServer {
    @Test
    public void pickingItemsShowsScreensAndBackChecksThePreviousItem() {
        MainActivity activity = start();
        NavBarView navBar = activity.findViewById(R.id.nav_view);
        assertTrue(screen(activity) instanceof HardwareFragment);
        pick(activity, R.id.navigation_system);
        assertTrue(screen(activity) instanceof SystemFragment);
        pick(activity, R.id.navigation_settings);
        assertTrue(screen(activity) instanceof SettingsFragment);
        assertTrue(navBar.getMenu().findItem(R.id.navigation_settings).isChecked());
        // Back pops to the system screen; the selector must then check its item again.
        activity.onBackPressed();
        // Runs the pending main-thread work so the fragment change completes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof SystemFragment);
        assertTrue(navBar.getMenu().findItem(R.id.navigation_system).isChecked());
    }

    @Test
    public void selectorLeavesWhenItsViewIsGoneAndIgnoresGraphs() throws Exception {
        MainActivity activity = start();
        NavBarView navBar = activity.findViewById(R.id.nav_view);
        NavController controller = NavHostFragment.findNavController(screen(activity));
        // An empty weak reference stands for a bar that is gone; the next destination change must
        // remove this listener.
        NavMenuSelector orphan = new NavMenuSelector(new WeakReference(null), controller);
        controller.addOnDestinationChangedListener(orphan);
        pick(activity, R.id.navigation_system);
        // The listener list is private, so it is read by reflection.
        Field listeners = NavController.class.getDeclaredField("mOnDestinationChangedListeners");
        listeners.setAccessible(true);
        assertFalse(((Collection) listeners.get(controller)).contains(orphan));

        // A graph whose id equals a menu item must not check that item.
        NavGraph graph = new NavGraph(controller.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        graph.setId(R.id.navigation_settings);
        new NavMenuSelector(new WeakReference(navBar), controller).onDestinationChanged(controller, graph, null);
        assertFalse(navBar.getMenu().findItem(R.id.navigation_settings).isChecked());
    }

    @Test
    public void pickingAnItemGrowsItsViewFromPointFourToFullWidth() {
        NavBarView navBar = start().findViewById(R.id.nav_view);
        View item = navBar.findViewById(R.id.navigation_system);
        // Selecting fires the bar's listener, which starts playSelection; right after the start
        // the scale is 0.4.
        navBar.setSelectedItemId(R.id.navigation_system);
        assertEquals(0.4f, item.getScaleX(), 0.01f);
        // One second lets the animation finish at full width.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, item.getScaleX(), 0.01f);
    }
}
