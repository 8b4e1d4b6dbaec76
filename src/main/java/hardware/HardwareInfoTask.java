/*
 * Refreshes the hardware screen from one API answer. doInBackground fetches with
 * JsonFetchTask.fetch, and onPostExecute runs on the main thread with the result. All four
 * top-level parts are read before any view changes. Then CPU, RAM, storage and network values are
 * written, and the two containers are rebuilt row by row. A CPU temperature of 80 °C or more posts
 * a notification through warn. The task owns no views; the caller passes them in, and the context
 * serves for new rows and for the notification.
 */
package hardware;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import app.distro.JsonFetchTask;
import app.util.CompatUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Shows the API's CPU, RAM, storage and network values; warns when the CPU is at 80 °C or more. */
public final class HardwareInfoTask extends AsyncTask<String, Void, JSONObject> {
    public final TextView cpuUsage;
    public final TextView cpuTemp;
    public final TextView cpuSpeed;
    public final TextView ramUsage;
    public final TextView ramTotal;
    public final TextView ramFree;
    public final LinearLayout storageContainer;
    public final LinearLayout networkContainer;
    public final ProgressBar cpuUsageProgress;
    public final ProgressBar cpuTemperatureProgress;
    public final TextView ramUsagePercent;
    public final ProgressBar ramUsageProgress;
    /**
     * Used to create row TextViews and to reach the notification service.
     */
    public final Context context;

    public HardwareInfoTask(TextView cpuUsage, TextView cpuTemp, TextView cpuSpeed, TextView ramUsage, TextView ramTotal, TextView ramFree, LinearLayout storageContainer, LinearLayout networkContainer, ProgressBar cpuUsageProgress, ProgressBar cpuTemperatureProgress, TextView ramUsagePercent, ProgressBar ramUsageProgress, Context context) {
        this.cpuUsage = cpuUsage;
        this.cpuTemp = cpuTemp;
        this.cpuSpeed = cpuSpeed;
        this.ramUsage = ramUsage;
        this.ramTotal = ramTotal;
        this.ramFree = ramFree;
        this.storageContainer = storageContainer;
        this.networkContainer = networkContainer;
        this.cpuUsageProgress = cpuUsageProgress;
        this.cpuTemperatureProgress = cpuTemperatureProgress;
        this.ramUsagePercent = ramUsagePercent;
        this.ramUsageProgress = ramUsageProgress;
        this.context = context;
    }

    /**
     * Divides by 1024 until the value drops below 1024 or reaches TB. For example, 5368709120
     * becomes 5.0 GB. Anything below 1024, negatives included, stays in B. Values beyond TB stay
     * in TB, such as "2048.0 TB".
     */
    private static String formatBytes(double bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (bytes >= 1024 && unit < units.length - 1) {
            bytes /= 1024;
            unit++;
        }
        // Locale.US always gives a decimal point, whatever the device locale.
        return String.format(Locale.US, "%.1f %s", bytes, units[unit]);
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        // Returns null on any network or parse failure, which onPostExecute ignores.
        return JsonFetchTask.fetch(urls[0]);
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // A missing cpu, memory, storage or network part throws here, before any view changes.
            JSONObject cpu = json.getJSONObject("cpu");
            JSONObject memory = json.getJSONObject("memory");
            JSONArray storage = json.getJSONArray("storage");
            JSONArray network = json.getJSONArray("network");
            double usage = cpu.getDouble("usage");
            cpuUsage.setText(String.format(Locale.US, "Usage: %.1f %%", usage));
            // The cast truncates, so 12.5 % shows the bar at 12.
            cpuUsageProgress.setProgress((int) usage);
            // True both for a missing key and for a JSON null; either shows "N/A" and clears the
            // bar.
            if (cpu.isNull("temperature")) {
                cpuTemp.setText("Temperature: N/A");
                cpuTemperatureProgress.setProgress(0);
            } else {
                double temperature = cpu.getDouble("temperature");
                cpuTemp.setText(String.format(Locale.US, "Temperature: %.1f °C", temperature));
                cpuTemperatureProgress.setProgress((int) temperature);
                // 79.9 does not warn and 80.0 does; every refresh at or above 80 warns again.
                if (temperature >= 80) {
                    warn(temperature);
                }
            }
            cpuSpeed.setText(String.format(Locale.US, "Speed: %.0f MHz", cpu.getDouble("speed")));
            ramUsage.setText("Used: " + formatBytes(memory.getDouble("used")));
            ramFree.setText("Free: " + formatBytes(memory.getDouble("free")));
            ramTotal.setText("Total: " + formatBytes(memory.getDouble("total")));
            double percent = memory.getDouble("percent");
            ramUsagePercent.setText(String.format(Locale.US, "Usage: %.1f %%", percent));
            // The text keeps one decimal while the bar drops it: 20.8 shows as "20.8 %" with
            // progress 20.
            ramUsageProgress.setProgress((int) percent);
            // Emptied before adding, so rows do not pile up across refreshes; a field missing
            // inside the loop leaves only the rows already added.
            storageContainer.removeAllViews();
            for (int i = 0; i < storage.length(); i++) {
                JSONObject disk = storage.getJSONObject(i);
                // For example, mount "/", 1 GiB used of 2 GiB and 50 gives "/: 1.0 GB used of 2.0
                // GB (50.0 %)".
                addRow(storageContainer, String.format(Locale.US, "%s: %s used of %s (%.1f %%)", disk.getString("mount"), formatBytes(disk.getDouble("used")), formatBytes(disk.getDouble("total")), disk.getDouble("percent")));
            }
            networkContainer.removeAllViews();
            for (int i = 0; i < network.length(); i++) {
                JSONObject device = network.getJSONObject(i);
                addRow(networkContainer, device.getString("name") + " (" + device.getString("address") + "): received " + formatBytes(device.getDouble("received")) + ", sent " + formatBytes(device.getDouble("sent")));
            }
        } catch (JSONException e) {
            // An answer without the expected fields changes no more.
        }
    }

    private void addRow(LinearLayout container, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        container.addView(row);
    }

    private void warn(double temperature) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // CompatUtils' channel members exist from API 26 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on, a notification needs its channel, so the channel is registered
            // before each notify.
            NotificationChannel channel = CompatUtils.createTemperatureChannel("cpu_temperature");
            CompatUtils.setChannelDescription(channel);
            manager.createNotificationChannel(channel);
        }
        // The fixed id 1 makes a new warning replace the earlier one instead of stacking. The
        // channel id must match the one created above.
        manager.notify(1, new NotificationCompat.Builder(context, "cpu_temperature")
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("High CPU temperature")
                .setContentText(String.format(Locale.US, "The CPU is at %.1f °C", temperature))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build());
    }
}
