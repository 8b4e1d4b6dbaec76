/*
 * Inflates the hardware screen, checks that each required child view exists and packs the found
 * views into a HardwareBinding. onCreateView() then passes the bound text views, progress bars and
 * containers to fetchHardwareInfo(). That method reads the API address from shared preferences and
 * starts a HardwareInfoTask with it. onCreateView() also posts a HardwareUpdater with the same
 * views on the main-thread handler, to run 5000 ms later. The binding and the handler are the
 * state shared across the view lifecycle: both are used from onCreateView() and released in
 * onDestroyView(), so no queued post is left pointing at views that no longer exist.
 */
package com.pelridor.serverinfo.ui.hardware;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelridor.serverinfo.R;

import bindings.HardwareBinding;

import hardware.HardwareInfoTask;

import hardware.HardwareUpdater;

import util.NullChecks;

/**
 * Shows CPU, RAM, storage and network values fetched from the configured API. It keeps refreshing
 * them on a main-thread handler until onDestroyView() releases the view.
 */
public final class HardwareFragment extends Fragment {
    public static final int STABLE = 0;
    /**
     * Holds the views found in onCreateView() and is set to null in onDestroyView(), so it is
     * non-null only while the fragment has a view. Code that reads it later must not assume it is
     * still set.
     */
    public HardwareBinding binding;
    /**
     * Bound to the main looper so posted refreshes run on the UI thread, where the views they
     * touch may be updated. onDestroyView() removes every pending post from it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Looks the required views up one at a time, nesting each lookup inside the previous null
     * check, so the first absent ID stops the chain. Before each lookup, id is set to that view's
     * ID, so when the chain breaks it still names the missing view for the exception at the end.
     * cpu_name, memory_text, network and storage only have to exist; they are not stored in the
     * binding.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkNotNullParameter("inflater", inflater);
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_hardware, container, false);
        int id = R.id.cpu_name;
        if (NullChecks.findChildView(rootView, R.id.cpu_name) != null) {
            id = R.id.cpu_speed;
            TextView textView = (TextView) NullChecks.findChildView(rootView, R.id.cpu_speed);
            if (textView != null) {
                id = R.id.cpu_temp;
                TextView textView2 = (TextView) NullChecks.findChildView(rootView, R.id.cpu_temp);
                if (textView2 != null) {
                    id = R.id.cpu_temperature_progress;
                    ProgressBar progressBar = (ProgressBar) NullChecks.findChildView(rootView, R.id.cpu_temperature_progress);
                    if (progressBar != null) {
                        id = R.id.cpu_usage;
                        TextView textView3 = (TextView) NullChecks.findChildView(rootView, R.id.cpu_usage);
                        if (textView3 != null) {
                            id = R.id.cpu_usage_progress;
                            ProgressBar progressBar2 = (ProgressBar) NullChecks.findChildView(rootView, R.id.cpu_usage_progress);
                            if (progressBar2 != null) {
                                id = R.id.memory_text;
                                if (NullChecks.findChildView(rootView, R.id.memory_text) != null) {
                                    id = R.id.network;
                                    if (NullChecks.findChildView(rootView, R.id.network) != null) {
                                        id = R.id.networkContainer;
                                        LinearLayout linearLayout = (LinearLayout) NullChecks.findChildView(rootView, R.id.networkContainer);
                                        if (linearLayout != null) {
                                            id = R.id.ram_free;
                                            TextView textView4 = (TextView) NullChecks.findChildView(rootView, R.id.ram_free);
                                            if (textView4 != null) {
                                                id = R.id.ram_total;
                                                TextView textView5 = (TextView) NullChecks.findChildView(rootView, R.id.ram_total);
                                                if (textView5 != null) {
                                                    id = R.id.ram_usage;
                                                    TextView textView6 = (TextView) NullChecks.findChildView(rootView, R.id.ram_usage);
                                                    if (textView6 != null) {
                                                        id = R.id.ram_usage_percent;
                                                        TextView textView7 = (TextView) NullChecks.findChildView(rootView, R.id.ram_usage_percent);
                                                        if (textView7 != null) {
                                                            id = R.id.ram_usage_progress;
                                                            ProgressBar progressBar3 = (ProgressBar) NullChecks.findChildView(rootView, R.id.ram_usage_progress);
                                                            if (progressBar3 != null) {
                                                                id = R.id.storage;
                                                                if (NullChecks.findChildView(rootView, R.id.storage) != null) {
                                                                    id = R.id.storageContainer;
                                                                    LinearLayout linearLayout2 = (LinearLayout) NullChecks.findChildView(rootView, R.id.storageContainer);
                                                                    if (linearLayout2 != null) {
                                                                        // The root of fragment_hardware must be a
                                                                        // ScrollView; any other root type makes this cast
                                                                        // throw ClassCastException.
                                                                        ScrollView scrollView = (ScrollView) rootView;
                                                                        // The argument order must match the HardwareBinding
                                                                        // constructor. Most arguments share the TextView or
                                                                        // ProgressBar type, so a swap would still compile
                                                                        // but bind the wrong view to a field.
                                                                        this.binding = new HardwareBinding(scrollView, textView, textView2, progressBar, textView3, progressBar2, linearLayout, textView4, textView5, textView6, textView7, progressBar3, linearLayout2);
                                                                        NullChecks.checkNotNullExpressionValue("binding.root", scrollView);
                                                                        // Each view below is read back through this.binding,
                                                                        // which was assigned just above, so these
                                                                        // checkNotNull calls cannot fail here; they only
                                                                        // guard the field reads.
                                                                        HardwareBinding binding = this.binding;
                                                                        NullChecks.checkNotNull(binding);
                                                                        TextView cpuUsage = binding.cpuUsage;
                                                                        NullChecks.checkNotNullExpressionValue("binding.cpuUsage", cpuUsage);
                                                                        HardwareBinding binding2 = this.binding;
                                                                        NullChecks.checkNotNull(binding2);
                                                                        TextView cpuTemp = binding2.cpuTemp;
                                                                        NullChecks.checkNotNullExpressionValue("binding.cpuTemp", cpuTemp);
                                                                        HardwareBinding binding3 = this.binding;
                                                                        NullChecks.checkNotNull(binding3);
                                                                        TextView cpuSpeed = binding3.cpuSpeed;
                                                                        NullChecks.checkNotNullExpressionValue("binding.cpuSpeed", cpuSpeed);
                                                                        HardwareBinding binding4 = this.binding;
                                                                        NullChecks.checkNotNull(binding4);
                                                                        TextView ramUsage = binding4.ramUsage;
                                                                        NullChecks.checkNotNullExpressionValue("binding.ramUsage", ramUsage);
                                                                        HardwareBinding binding5 = this.binding;
                                                                        NullChecks.checkNotNull(binding5);
                                                                        TextView ramFree = binding5.ramFree;
                                                                        NullChecks.checkNotNullExpressionValue("binding.ramFree", ramFree);
                                                                        HardwareBinding binding6 = this.binding;
                                                                        NullChecks.checkNotNull(binding6);
                                                                        TextView ramTotal = binding6.ramTotal;
                                                                        NullChecks.checkNotNullExpressionValue("binding.ramTotal", ramTotal);
                                                                        HardwareBinding binding7 = this.binding;
                                                                        NullChecks.checkNotNull(binding7);
                                                                        LinearLayout storageContainer = binding7.storageContainer;
                                                                        NullChecks.checkNotNullExpressionValue("binding.storageContainer", storageContainer);
                                                                        HardwareBinding binding8 = this.binding;
                                                                        NullChecks.checkNotNull(binding8);
                                                                        LinearLayout networkContainer = binding8.networkContainer;
                                                                        NullChecks.checkNotNullExpressionValue("binding.networkContainer", networkContainer);
                                                                        HardwareBinding binding9 = this.binding;
                                                                        NullChecks.checkNotNull(binding9);
                                                                        ProgressBar cpuUsageProgress = binding9.cpuUsageProgress;
                                                                        NullChecks.checkNotNullExpressionValue("binding.cpuUsageProgress", cpuUsageProgress);
                                                                        HardwareBinding binding10 = this.binding;
                                                                        NullChecks.checkNotNull(binding10);
                                                                        ProgressBar cpuTemperatureProgress = binding10.cpuTemperatureProgress;
                                                                        NullChecks.checkNotNullExpressionValue("binding.cpuTemperatureProgress", cpuTemperatureProgress);
                                                                        HardwareBinding binding11 = this.binding;
                                                                        NullChecks.checkNotNull(binding11);
                                                                        TextView ramUsagePercent = binding11.ramUsagePercent;
                                                                        NullChecks.checkNotNullExpressionValue("binding.ramUsagePercent", ramUsagePercent);
                                                                        HardwareBinding binding12 = this.binding;
                                                                        NullChecks.checkNotNull(binding12);
                                                                        ProgressBar ramUsageProgress = binding12.ramUsageProgress;
                                                                        NullChecks.checkNotNullExpressionValue("binding.ramUsageProgress", ramUsageProgress);
                                                                        // Fetches once right away, so the screen fills
                                                                        // without waiting for the delayed HardwareUpdater.
                                                                        fetchHardwareInfo(cpuUsage, cpuTemp, cpuSpeed, ramFree, ramTotal, ramUsage, storageContainer, networkContainer, cpuUsageProgress, cpuTemperatureProgress, ramUsagePercent, ramUsageProgress);
                                                                        // Schedule the periodic refresh of the hardware values
                                                                        this.handler.postDelayed(new HardwareUpdater(this, cpuUsage, cpuTemp, cpuSpeed, ramUsage, ramFree, ramTotal, storageContainer, networkContainer, cpuUsageProgress, cpuTemperatureProgress, ramUsagePercent, ramUsageProgress), 5000L);
                                                                        // Returns the same ScrollView that the binding holds
                                                                        // as its root, making it the fragment's view.
                                                                        return scrollView;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returns null. Example: if ram_total is absent from the
        // layout, id was last set to R.id.ram_total, so the message ends with that ID's full
        // resource name, of the form package:id/ram_total.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Builds a new HardwareInfoTask on each call and starts it with the API address as its only
     * argument, so each fetch uses the address stored at the time of the call. requireContext()
     * throws IllegalStateException when the fragment is not attached, so this must run only while
     * the fragment is attached to a context.
     */
    public final void fetchHardwareInfo(TextView cpuUsage, TextView cpuTemp, TextView cpuSpeed, TextView ramFree, TextView ramTotal, TextView ramUsage, LinearLayout storageContainer, LinearLayout networkContainer, ProgressBar cpuUsageProgress, ProgressBar cpuTemperatureProgress, TextView ramUsagePercent, ProgressBar ramUsageProgress) {
        HardwareInfoTask task = new HardwareInfoTask(cpuUsage, cpuTemp, cpuSpeed, ramUsage, ramTotal, ramFree, storageContainer, networkContainer, cpuUsageProgress, cpuTemperatureProgress, ramUsagePercent, ramUsageProgress, requireContext());
        Context context = requireContext();
        // Same file and key as SettingsFragment and SystemFragment, so an address saved in
        // settings applies here on the next fetch.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ApiAddressPrefs", Context.MODE_PRIVATE);
        // Guards the preferences lookup; the string argument is only the text reported if the
        // value were null.
        NullChecks.checkNotNullExpressionValue("context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", sharedPreferences);
        // A missing entry yields null, which the check below treats the same as an empty string.
        String str = sharedPreferences.getString("", null);
        // Fall back to the default API address when none is saved
        if (str == null || str.length() == 0) {
            str = "http://10.0.1.1:9002/api";
        }
        // Starts the task with either the saved address or the default chosen just above.
        task.execute(str);
    }

    /**
     * Runs when the view is released, while the fragment object may live on. Clearing binding
     * drops the references to the released views. removeCallbacksAndMessages(null) also drops the
     * HardwareUpdater posted in onCreateView() if its 5000 ms delay has not yet passed.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        this.handler.removeCallbacksAndMessages(null);
    }
}
