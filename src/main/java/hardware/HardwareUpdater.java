/*
 * Forms a self-repeating refresh loop on the fragment's handler. Each run asks the fragment to
 * fetch the hardware values into the held views. It then posts itself again after 5000 ms. The
 * loop runs until something removes this Runnable from that handler. The first run has to be
 * posted by the fragment.
 */
package hardware;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelridor.serverinfo.ui.hardware.HardwareFragment;

/** Refreshes the hardware views every 5 s until the fragment's onDestroyView() removes it. */
public final class HardwareUpdater implements Runnable {
    /**
     * Supplies both the fetch and the handler that the loop reposts on.
     */
    public final HardwareFragment fragment;
    public final TextView cpuUsage;
    public final TextView cpuTemp;
    public final TextView cpuSpeed;
    public final TextView ramUsage;
    public final TextView ramFree;
    public final TextView ramTotal;
    public final LinearLayout storageContainer;
    public final LinearLayout networkContainer;
    public final ProgressBar cpuUsageProgress;
    public final ProgressBar cpuTemperatureProgress;
    public final TextView ramUsagePercent;
    public final ProgressBar ramUsageProgress;

    public HardwareUpdater(HardwareFragment fragment, TextView cpuUsage, TextView cpuTemp, TextView cpuSpeed, TextView ramUsage, TextView ramFree, TextView ramTotal, LinearLayout storageContainer, LinearLayout networkContainer, ProgressBar cpuUsageProgress, ProgressBar cpuTemperatureProgress, TextView ramUsagePercent, ProgressBar ramUsageProgress) {
        this.fragment = fragment;
        this.cpuUsage = cpuUsage;
        this.cpuTemp = cpuTemp;
        this.cpuSpeed = cpuSpeed;
        this.ramUsage = ramUsage;
        this.ramFree = ramFree;
        this.ramTotal = ramTotal;
        this.storageContainer = storageContainer;
        this.networkContainer = networkContainer;
        this.cpuUsageProgress = cpuUsageProgress;
        this.cpuTemperatureProgress = cpuTemperatureProgress;
        this.ramUsagePercent = ramUsagePercent;
        this.ramUsageProgress = ramUsageProgress;
    }

    @Override
    public final void run() {
        // Passes ramFree, ramTotal, ramUsage in this order, unlike the constructor's ramUsage,
        // ramFree, ramTotal; the order must follow fetchHardwareInfo's parameters.
        fragment.fetchHardwareInfo(cpuUsage, cpuTemp, cpuSpeed, ramFree, ramTotal, ramUsage, storageContainer, networkContainer, cpuUsageProgress, cpuTemperatureProgress, ramUsagePercent, ramUsageProgress);
        // Reposting after the fetch call keeps runs 5 s apart. Without removeCallbacks on this
        // handler the loop never ends.
        fragment.handler.postDelayed(this, 5000L);
    }
}
