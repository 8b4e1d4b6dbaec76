/*
 * Holds the views of the system screen. JsonFetchTask in mode 2 sets their texts from the cpu,
 * system and network objects of the answer.
 */
package bindings;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public final class SystemBinding {
    public final ScrollView root;
    public final TextView cpuArchitecture;
    public final TextView cpuCores;
    public final TextView cpuName;
    public final TextView cpuType;
    public final TextView distribution;
    public final TextView kernel;
    /**
     * Shows the device names joined with ", ".
     */
    public final TextView networkDevices;
    /**
     * Shows uptime as whole days, hours and minutes.
     */
    public final TextView uptime;
    public final ImageView cpuImage;
    public final ImageView distributionImage;

    public SystemBinding(ScrollView root, TextView cpuArchitecture, TextView cpuCores, TextView cpuName, TextView cpuType, TextView distribution, TextView kernel, TextView networkDevices, TextView uptime, ImageView cpuImage, ImageView distributionImage) {
        this.root = root;
        this.cpuArchitecture = cpuArchitecture;
        this.cpuCores = cpuCores;
        this.cpuName = cpuName;
        this.cpuType = cpuType;
        this.distribution = distribution;
        this.kernel = kernel;
        this.networkDevices = networkDevices;
        this.uptime = uptime;
        this.cpuImage = cpuImage;
        this.distributionImage = distributionImage;
    }
}
