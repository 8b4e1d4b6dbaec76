/*
 * Drives the app under Robolectric against a live API. The address comes from -Dapi or its default
 * and is saved before the activity starts. For each bottom-bar item, it picks the item and waits
 * until that screen's marker view has text. It then prints every non-empty TextView and draws the
 * whole window into a PNG under target/screens/.
 */
package com.pelridor.serverinfo;

import static com.pelridor.serverinfo.TestServer.pick;
import static com.pelridor.serverinfo.TestServer.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.distro.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app's start (not a test): shows each screen's texts from the API at -Dapi and draws it to target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /**
     * Depth-first: a TextView's text is printed before its children's, if it has any.
     */
    static void print(View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void launch() throws Exception {
        // Saved before the activity is built, so the first fetch already uses it.
        new PreferenceStore(RuntimeEnvironment.getApplication()).saveApiAddress(System.getProperty("api", "http://127.0.0.1:9002/api"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.navigation_hardware, R.id.navigation_system, R.id.navigation_settings};
        // Each entry pairs with the item at the same index: a view that gets text once that screen
        // has data.
        int[] data = {R.id.cpu_usage, R.id.Uptime, R.id.save_btn};
        // The folder must exist before FileOutputStream writes into it.
        new File("target/screens").mkdirs();
        for (int i = 0; i < items.length; i++) {
            pick(activity, items[i]);
            TextView waited = activity.findViewById(data[i]);
            waitFor(() -> waited.length() > 0);
            // Dropping the 11 characters of "navigation_" turns navigation_hardware into
            // "hardware".
            String name = activity.getResources().getResourceEntryName(items[i]).substring(11);
            System.out.println("== " + name);
            View root = activity.getWindow().getDecorView();
            print(root);
            // Sized from the laid-out decor view; NATIVE graphics mode makes draw produce real
            // pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
