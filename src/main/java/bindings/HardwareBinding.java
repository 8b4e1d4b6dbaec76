/*
 * Holds the views of the hardware screen, so callers can pass them together. The fields match the
 * views that HardwareInfoTask and HardwareUpdater take one by one. The constructor only stores
 * them.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

public final class HardwareBinding {
    /**
     * The outer scroll container of the screen.
     */
    public final ScrollView root;
    public final TextView cpuSpeed;
    public final TextView cpuTemp;
    /**
     * HardwareInfoTask sets each progress bar to the integer part of its value, so 47.9 °C shows
     * as 47.
     */
    public final ProgressBar cpuTemperatureProgress;
    public final TextView cpuUsage;
    public final ProgressBar cpuUsageProgress;
    /**
     * HardwareInfoTask empties this container and then adds one TextView per network device on
     * each refresh.
     */
    public final LinearLayout networkContainer;
    public final TextView ramFree;
    public final TextView ramTotal;
    public final TextView ramUsage;
    public final TextView ramUsagePercent;
    public final ProgressBar ramUsageProgress;
    /**
     * Gets one TextView row per mounted disk, rebuilt on every refresh.
     */
    public final LinearLayout storageContainer;

    public HardwareBinding(ScrollView root, TextView cpuSpeed, TextView cpuTemp, ProgressBar cpuTemperatureProgress, TextView cpuUsage, ProgressBar cpuUsageProgress, LinearLayout networkContainer, TextView ramFree, TextView ramTotal, TextView ramUsage, TextView ramUsagePercent, ProgressBar ramUsageProgress, LinearLayout storageContainer) {
        this.root = root;
        this.cpuSpeed = cpuSpeed;
        this.cpuTemp = cpuTemp;
        this.cpuTemperatureProgress = cpuTemperatureProgress;
        this.cpuUsage = cpuUsage;
        this.cpuUsageProgress = cpuUsageProgress;
        this.networkContainer = networkContainer;
        this.ramFree = ramFree;
        this.ramTotal = ramTotal;
        this.ramUsage = ramUsage;
        this.ramUsagePercent = ramUsagePercent;
        this.ramUsageProgress = ramUsageProgress;
        this.storageContainer = storageContainer;
    }
}
