/*
 * Runs the example end to end in one JVM. It starts StubAdServer and points ExampleActivity at it
 * through the "server" extra. It then pumps the main looper so ad answers and listener calls can
 * run, and stops the server last.
 */
package com.quabevik.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import adserver.StubAdServer;

import com.quabevik.main.QuabevikManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the ad server stand-in and runs ExampleActivity under Robolectric for a few seconds,
 * then taps the interstitial's close button as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        StubAdServer server = new StubAdServer().start();
        System.out.println("ad server stand-in at " + server.base);
        QuabevikManager.clear();
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class,
                new Intent().putExtra("server", server.base + "/ad")).setup().get();
        runMainLooper(4000);
        System.out.println("user: taps the interstitial's close button");
        // Treats the layout's second child as the close button.
        activity.interstitial.getLayout().getChildAt(1).performClick();
        runMainLooper(500);
        server.stop();
    }

    private static void runMainLooper(long millis) throws InterruptedException {
        // Idles the main looper every 20 ms until time is up, so work posted from background
        // threads gets run; 500 ms gives about 25 passes.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
