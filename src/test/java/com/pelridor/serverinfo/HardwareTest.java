/*
 * Runs the hardware screen against the test server from TestServer, changing the served body
 * between refreshes. It checks that the first answer's values appear and that a new body shows
 * after one 5 s period. It checks that leaving the screen stops the requests. Further tests check
 * that the warning starts exactly at 80 °C. Broken JSON or an unreachable address must leave the
 * first values in place.
 */
package com.pelridor.serverinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.distro.PreferenceStore;

import java.time.Duration;

import org.junit.Test;

public class HardwareTest extends TestServer {
    /**
     * Matches HardwareUpdater's 5000 ms repost delay.
     */
    static final Duration REFRESH = Duration.ofSeconds(5);

    @Test
    public void showsTheJsonRefreshesEveryFiveSecondsAndStopsWithTheView() {
        MainActivity activity = start();
        LinearLayout storage = activity.findViewById(R.id.storageContainer);
        LinearLayout network = activity.findViewById(R.id.networkContainer);
        waitFor(() -> storage.getChildCount() > 0);
        // The RAM texts come from formatBytes and the unrounded percent.
        assertEquals("Usage: 12.5 % | Temperature: 47.0 °C | Speed: 2200 MHz | Used: 5.0 GB | Free: 19.0 GB | Total: 24.0 GB | Usage: 20.8 %",
                text(activity, R.id.cpu_usage, R.id.cpu_temp, R.id.cpu_speed, R.id.ram_usage, R.id.ram_free, R.id.ram_total, R.id.ram_usage_percent));
        // 20.8 % truncates to progress 20.
        assertEquals(20, ((ProgressBar) activity.findViewById(R.id.ram_usage_progress)).getProgress());
        assertEquals("/: 1.0 GB used of 2.0 GB (50.0 %)", ((TextView) storage.getChildAt(0)).getText().toString());
        assertEquals("lo (127.0.0.1): received 0.0 B, sent 0.0 B", ((TextView) network.getChildAt(1)).getText().toString());

        // The next request gets the changed usage value.
        body = JSON.replace("12.5", "50.0");
        advance(REFRESH, 2);
        assertEquals("Usage: 50.0 %", text(activity, R.id.cpu_usage));
        assertEquals(2, storage.getChildCount());

        pick(activity, R.id.navigation_settings);
        int total = requests.get();
        // Four periods with no new request show that the refresh loop stopped with the view.
        advance(Duration.ofSeconds(20), total);
        assertEquals(total, requests.get());
    }

    @Test
    public void warnsAtEightyDegreesOrMore() {
        // 79.9 is just below the threshold, so no warning is posted.
        body = JSON.replace("47.0", "79.9");
        MainActivity activity = start();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        advance(Duration.ZERO, 1);
        // A null temperature shows "N/A" and never warns.
        body = JSON.replace("47.0", "null");
        advance(REFRESH, 2);
        assertEquals("Temperature: N/A", text(activity, R.id.cpu_temp));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        body = JSON.replace("47.0", "80.0");
        advance(REFRESH, 3);
        assertEquals("The CPU is at 80.0 °C", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void brokenJsonOrAnUnreachableAddressLeavesTheScreenAsItWas() {
        MainActivity activity = start();
        advance(Duration.ZERO, 1);
        // Unparseable body, so fetch returns null.
        body = "{'cpu': [";
        advance(REFRESH, 2);
        server.stop(0);
        // After the server stops, fetches from its address fail.
        new PreferenceStore(activity).saveApiAddress(url());
        advance(REFRESH, 2);
        assertEquals("Usage: 12.5 %", text(activity, R.id.cpu_usage));
        // The two network rows from the first answer remain.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.networkContainer)).getChildCount());
    }
}
