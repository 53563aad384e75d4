/*
 * Base class for the Robolectric tests. One StubAdServer is started on first use and kept in a
 * static field for the whole run. Each test resets its request list, log reply, ad address,
 * publish id and library state, and gets a new Activity. await and seen let tests wait on
 * background work and match requests.
 */
package com.quabevik.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import adserver.StubAdServer;

import com.sdk.net.AdConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Points the library at the ad server stand-in, with empty caches and an Activity on screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {
    protected static StubAdServer server;
    protected Activity activity;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StubAdServer().start();
        }
        server.seen.clear();
        server.logReply = "OK";
        AdConfig.serverUrl = server.base + "/ad";
        AdConfig.publishId = null;
        QuabevikManager.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the main looper until condition holds; fails after 10 s.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // 10_000_000_000 ns is 10 s; each pass idles the main looper, checks, then sleeps 20 ms,
        // so the condition is always tried at least once before a time-out.
        for (long end = System.nanoTime() + 10_000_000_000L; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < end);
        }
    }

    protected static boolean seen(String part) {
        return count(part) > 0;
    }

    protected static long count(String part) {
        // A plain substring match over "METHOD uri body", so part of a query or body is enough.
        return server.seen.stream().filter(request -> request.contains(part)).count();
    }
}
