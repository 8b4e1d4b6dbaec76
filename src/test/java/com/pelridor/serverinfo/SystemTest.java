/*
 * Robolectric tests of the system tab against TestServer's canned JSON. They check the text each
 * field shows, the re-fetch half a second later, and a result that arrives after the tab was left.
 */
package com.pelridor.serverinfo;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelridor.serverinfo.ui.system.SystemFragment;

import java.time.Duration;

import org.junit.Test;

public class SystemTest extends TestServer {
    @Test
    public void showsTheJsonAndFetchesAgainAfterHalfASecond() {
        MainActivity activity = start();
        pick(activity, R.id.navigation_system);
        waitFor(() -> !text(activity, R.id.Uptime).isEmpty());
        // An uptime of 93784 s is 1 d (86400 s) plus 7384 s, which is 2 h (7200 s) plus 184 s, or
        // 3 min with the leftover 4 s dropped.
        assertEquals("Distribution: Debian 12 | Kernel: 6.1.0 | Uptime: 1 d 2 h 3 min | Network devices: eth0, lo"
                + " | CPU: Test CPU | Type: GenuineIntel | Architecture: x86_64 | Cores: 2", text(activity, R.id.Distribution, R.id.Kernel, R.id.Uptime,
                R.id.Network_devices, R.id.Cpu_name, R.id.Cpu_type, R.id.Cpu_architecture, R.id.Cpu_cores));
        body = JSON.replace("93784", "180000");
        // Running the clock on by 500 ms fires the re-fetch. The new uptime of 180000 s is exactly
        // 2 d 2 h.
        advance(Duration.ofMillis(500), 3);
        assertEquals("Uptime: 2 d 2 h 0 min", text(activity, R.id.Uptime));
    }

    @Test
    public void aResultAfterTheViewIsDestroyedChangesNothing() {
        MainActivity activity = start();
        pick(activity, R.id.navigation_system);
        SystemFragment fragment = (SystemFragment) screen(activity);
        TextView uptime = fragment.binding.uptime;
        waitFor(() -> uptime.length() > 0);
        pick(activity, R.id.navigation_settings);
        body = JSON.replace("93784", "180000");
        // This is the request count so far plus the one that fetchSystemInfo is about to make.
        int total = requests.get() + 1;
        fragment.fetchSystemInfo();
        advance(Duration.ZERO, total);
        assertEquals("Uptime: 1 d 2 h 3 min", uptime.getText().toString());
    }
}
