/*
 * Inflates the system screen, checks that each required view exists and binds the found text and
 * image views into a SystemBinding. Once the view is created, it fetches system information from
 * the saved API address through a JsonFetchTask. It then fetches again 500 ms later through the
 * main-thread handler. The binding and the handler are shared state tied to the view's lifetime:
 * onDestroyView() clears the binding and drops the pending post.
 */
package com.pelridor.serverinfo.ui.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelridor.serverinfo.R;

import app.distro.JsonFetchTask;

import bindings.SystemBinding;

import util.NullChecks;

public final class SystemFragment extends Fragment {
    public static final int STABLE = 0;
    /**
     * Non-null only between onCreateView() and onDestroyView().
     */
    public SystemBinding binding;
    /**
     * Main-looper handler, so the delayed fetch posted in onViewCreated() runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Fetches once as soon as the view exists, then posts a second fetch for 500 ms later. onDestroyView() removes
     * it if the view is released before it runs.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkNotNullParameter("view", view);
        fetchSystemInfo();
        this.handler.postDelayed(this::fetchSystemInfo, 500L);
    }

    /**
     * Makes a new JsonFetchTask per call and starts it with the API address read fresh from
     * preferences, so the next call uses an address saved in settings. A null or empty stored
     * value falls back to the default. requireContext() throws IllegalStateException when the
     * fragment is detached. Because onDestroyView() removes the delayed call, that call does not
     * run after the view is released.
     */
    public final void fetchSystemInfo() {
        JsonFetchTask task = new JsonFetchTask(this, 2);
        Context context = requireContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("ApiAddressPrefs", Context.MODE_PRIVATE);
        NullChecks.checkNotNullExpressionValue("context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)", sharedPreferences);
        String str = sharedPreferences.getString("", null);
        // Fall back to the default API address when none is saved
        if (str == null || str.length() == 0) {
            str = "http://10.0.1.1:9002/api";
        }
        task.execute(str);
    }

    /**
     * Uses the same nested lookup as the hardware screen. id is updated before each lookup, so a
     * null result leaves it pointing at the first missing view for the exception below. hw and os
     * only need to exist and are not stored in the binding.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkNotNullParameter("inflater", inflater);
        // attachToRoot is false, so the container only supplies layout parameters.
        View rootView = inflater.inflate(R.layout.fragment_system, container, false);
        int id = R.id.Cpu_architecture;
        TextView textView = (TextView) NullChecks.findChildView(rootView, R.id.Cpu_architecture);
        if (textView != null) {
            id = R.id.Cpu_cores;
            TextView textView2 = (TextView) NullChecks.findChildView(rootView, R.id.Cpu_cores);
            if (textView2 != null) {
                id = R.id.Cpu_name;
                TextView textView3 = (TextView) NullChecks.findChildView(rootView, R.id.Cpu_name);
                if (textView3 != null) {
                    id = R.id.Cpu_type;
                    TextView textView4 = (TextView) NullChecks.findChildView(rootView, R.id.Cpu_type);
                    if (textView4 != null) {
                        id = R.id.Distribution;
                        TextView textView5 = (TextView) NullChecks.findChildView(rootView, R.id.Distribution);
                        if (textView5 != null) {
                            id = R.id.Kernel;
                            TextView textView6 = (TextView) NullChecks.findChildView(rootView, R.id.Kernel);
                            if (textView6 != null) {
                                id = R.id.Network_devices;
                                TextView textView7 = (TextView) NullChecks.findChildView(rootView, R.id.Network_devices);
                                if (textView7 != null) {
                                    id = R.id.Uptime;
                                    TextView textView8 = (TextView) NullChecks.findChildView(rootView, R.id.Uptime);
                                    if (textView8 != null) {
                                        id = R.id.cpuImage;
                                        ImageView imageView = (ImageView) NullChecks.findChildView(rootView, R.id.cpuImage);
                                        if (imageView != null) {
                                            id = R.id.distributionImage;
                                            ImageView imageView2 = (ImageView) NullChecks.findChildView(rootView, R.id.distributionImage);
                                            if (imageView2 != null) {
                                                id = R.id.hw;
                                                if (NullChecks.findChildView(rootView, R.id.hw) != null) {
                                                    id = R.id.os;
                                                    if (NullChecks.findChildView(rootView, R.id.os) != null) {
                                                        // The layout root must be a ScrollView, or this cast
                                                        // throws ClassCastException.
                                                        ScrollView scrollView = (ScrollView) rootView;
                                                        // The argument order must match the SystemBinding
                                                        // constructor. The eight TextViews share one type,
                                                        // so a swap would compile and bind the wrong view.
                                                        this.binding = new SystemBinding(scrollView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, imageView, imageView2);
                                                        NullChecks.checkNotNullExpressionValue("binding.root", scrollView);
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
        // Reached only when a lookup above returns null. Example: if cpuImage is missing, all
        // eight text views were found, id holds R.id.cpuImage, and the message ends with its
        // resource name, package:id/cpuImage.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Clears the binding and every pending post on handler, including the delayed runnable from
     * onViewCreated(). Nothing queued then runs against released views.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        this.handler.removeCallbacksAndMessages(null);
    }
}
