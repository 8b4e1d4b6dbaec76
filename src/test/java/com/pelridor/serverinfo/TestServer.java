/*
 * Base class for the Robolectric tests. Before each test, a loopback HttpServer on a free port
 * starts answering every request with body and counting each one. After each test, the server
 * stops and every activity built by start() is destroyed. start() stores this server's url() as
 * the API address before building MainActivity, so the app fetches from here. waitFor() and
 * advance() poll that request count while idling the main looper, so that results fetched off the
 * main thread get delivered.
 */
package com.pelridor.serverinfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.distro.PreferenceStore;
import app.util.NavBarView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tests' own API server on 127.0.0.1, answering body, and helpers that drive the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestServer {
    /**
     * Written with single quotes for readability. The handler turns each one into a double quote
     * on every reply, so no value may contain an apostrophe. Tests swap the uptime 93784 for other
     * values.
     */
    public static final String JSON = "{'cpu':{'name':'Test CPU','type':'GenuineIntel','architecture':'x86_64','cores':2,'usage':12.5,"
            + "'temperature':47.0,'speed':2200.0},'memory':{'total':25769803776,'used':5368709120,'free':20401094656,'percent':20.8},"
            + "'storage':[{'mount':'/','total':2147483648,'used':1073741824,'percent':50.0},{'mount':'/home','total':0,'used':0,'percent':0}],"
            + "'network':[{'name':'eth0','address':'172.17.0.2','received':2048,'sent':1024},{'name':'lo','address':'127.0.0.1','received':0,'sent':0}],"
            + "'system':{'distribution':'Debian 12','kernel':'6.1.0','uptime':93784}}";
    /**
     * Incremented only after the response is written and the exchange is closed.
     */
    public final AtomicInteger requests = new AtomicInteger();
    public final List<ActivityController<MainActivity>> started = new ArrayList<>();
    /**
     * Volatile because tests change it while the server's handler thread reads it on each request.
     */
    public volatile String body = JSON;
    public HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and url() reads back the port that was bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so /api and any other path get the same reply.
        server.createContext("/", exchange -> {
            byte[] bytes = body.replace('\'', '"').getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            requests.incrementAndGet();
        });
        server.start();
    }

    @After
    public void close() {
        server.stop(0);
        started.forEach(ActivityController::destroy);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public MainActivity start() {
        // Saved before the activity is built, so the activity reads this server's address when it
        // starts.
        new PreferenceStore(RuntimeEnvironment.getApplication()).saveApiAddress(url());
        started.add(Robolectric.buildActivity(MainActivity.class).setup());
        return started.get(started.size() - 1).get();
    }

    public static void waitFor(BooleanSupplier done) {
        // Checks every 10 ms for up to 10 s and idles the main looper each time, so that posted
        // results run. If time runs out, the assertion fails the test with "timed out".
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); LockSupport.parkNanos(10_000_000)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the clock run on, then waits for the server's total-th request and its result. */
    public void advance(Duration time, int total) {
        // Moves Robolectric's clock on by time, which runs delayed tasks such as a scheduled
        // re-fetch; Duration.ZERO runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        waitFor(() -> requests.get() >= total);
        // The count rises as soon as the reply is sent, before the client has parsed it and posted
        // its result, so a fixed 200 ms pause comes before the last idle.
        LockSupport.parkNanos(200_000_000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void pick(MainActivity activity, int itemId) {
        ((NavBarView) activity.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment screen(MainActivity activity) {
        // The child manager's primary navigation fragment is the destination currently shown.
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static String text(MainActivity activity, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() > 0 ? " | " : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return texts.toString();
    }
}
