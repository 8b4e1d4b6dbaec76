/*
 * Runs one HTTP GET off the main thread and applies the parsed JSON object on the main thread. The
 * static fetch does the request and the parsing, and HardwareInfoTask reuses it. doInBackground
 * passes the first URL to fetch. onPostExecute then casts owner to the type its mode requires. A
 * null result, an unknown mode or a failing field lookup leaves the views untouched.
 */
package app.distro;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import bindings.SystemBinding;

import com.pelridor.serverinfo.ui.system.SystemFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one JSON document and hands it to its owner. Mode 1 is the update check of the
 * Settings screen, mode 2 fills the System screen.
 */
public final class JsonFetchTask extends AsyncTask<String, Void, JSONObject> {
    /**
     * Cast in onPostExecute to a Fragment in mode 1 or a SystemFragment in mode 2; a wrong type
     * throws ClassCastException, which the catch swallows.
     */
    public final Object owner;
    /**
     * Any mode other than 1 or 2 makes onPostExecute do nothing.
     */
    public final int mode;

    public JsonFetchTask(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    // GETs the address and parses the answer; null when either fails.
    public static JSONObject fetch(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            // Each timeout is 5000 ms; exceeding one throws, and the catch turns that into null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The "\\A" delimiter makes the whole stream one token; an empty body makes next()
                // throw, so fetch returns null.
                return new JSONObject(scanner.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        // Only the first URL is fetched; execute() must be given at least one.
        return fetch(urls[0]);
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            if (mode == 1) {
                // A fragment no longer attached returns a null context, which ends the call.
                Context context = ((androidx.fragment.app.Fragment) owner).getContext();
                if (context == null) {
                    return;
                }
                String version = json.getString("version");
                // Plain string equality, so "1.2" against "1.2.0" still shows the toast.
                String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (!version.equals(installed)) {
                    Toast.makeText(context, "New version available: " + version, Toast.LENGTH_LONG).show();
                }
            } else if (mode == 2) {
                SystemBinding binding = ((SystemFragment) owner).binding;
                if (binding == null) {
                    return;
                }
                // Both objects are looked up before any text is set, so a missing cpu or system
                // object changes no view.
                JSONObject cpu = json.getJSONObject("cpu");
                JSONObject system = json.getJSONObject("system");
                binding.cpuName.setText("CPU: " + cpu.getString("name"));
                binding.cpuType.setText("Type: " + cpu.getString("type"));
                binding.cpuArchitecture.setText("Architecture: " + cpu.getString("architecture"));
                binding.cpuCores.setText("Cores: " + cpu.getInt("cores"));
                binding.distribution.setText("Distribution: " + system.getString("distribution"));
                binding.kernel.setText("Kernel: " + system.getString("kernel"));
                JSONArray network = json.getJSONArray("network");
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < network.length(); i++) {
                    // No separator before the first name: ["eth0","lo"] gives "eth0, lo", and an
                    // empty array leaves only the label.
                    names.append(i == 0 ? "" : ", ").append(network.getJSONObject(i).getString("name"));
                }
                binding.networkDevices.setText("Network devices: " + names);
                // Seconds are cut to whole minutes. For example, 93784 s gives 1563 min.
                long minutes = system.getLong("uptime") / 60;
                // 1563 min gives 1563/1440 = 1 d, 1563/60 = 26 and 26 % 24 = 2 h, and 1563 % 60 =
                // 3 min, so "1 d 2 h 3 min".
                binding.uptime.setText("Uptime: " + minutes / 1440 + " d " + minutes / 60 % 24 + " h " + minutes % 60 + " min");
            }
        } catch (Exception e) {
            // An answer without the expected fields leaves the screen as it is.
        }
    }
}
