/*
 * Keeps a navigation bar's checked menu item in step with the NavController's current destination.
 * It listens for destination changes and reaches the view only through a weak reference, so it
 * does not keep the view alive. Once the view is gone, it removes itself from the controller it
 * was given. Graph destinations change nothing. For any other destination, each menu item whose id
 * matches it, as judged by NullChecks.matchesDestination, is checked.
 */
package app.navigation;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.util.NavBarView;

import java.lang.ref.WeakReference;

import common.NullChecks;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavController;

public final class NavMenuSelector implements NavController.OnDestinationChangedListener {
    /**
     * Cleared when the view is collected; a null get() triggers unregistering.
     */
    public final WeakReference menuViewRef;
    public final NavController navController;

    public NavMenuSelector(WeakReference menuViewRef, NavController navController) {
        this.menuViewRef = menuViewRef;
        this.navController = navController;
    }

    // Checks the menu items that match the destination; unregisters itself once the view is gone.
    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        NullChecks.checkParameterNotNull("controller", controller);
        NullChecks.checkParameterNotNull("destination", destination);
        NavBarView view = (NavBarView) menuViewRef.get();
        if (view == null) {
            NavController navController = this.navController;
            // Uses the stored controller rather than the callback argument, so removal targets the
            // controller this listener was built for.
            navController.removeOnDestinationChangedListener(this);
            return;
        }
        // A NavGraph is a container, not a menu entry, so the current checked state is left as is.
        if (destination instanceof NavGraph) {
            return;
        }
        Menu menu = view.getMenu();
        NullChecks.checkValueNotNull("view.menu", menu);
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            NullChecks.checkResultNotNull("getItem(index)", item);
            if (NullChecks.matchesDestination(destination, item.getItemId())) {
                item.setChecked(true);
            }
        }
    }
}
