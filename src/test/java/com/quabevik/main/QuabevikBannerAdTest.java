/*
 * Robolectric tests of a banner's server round trip: the request it sends, what it does with an
 * answer that is not JSON, and the show log sent along with the next ad's load. The tests wait for
 * sysdata/delrescachelast, which the cleaning pass writes, before checking. They set the server's
 * log reply to either let the log be removed or keep it.
 */
package com.quabevik.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sdk.net.AdConfig;
import com.sdk.util.ResourceCache;

import org.junit.Test;

import java.io.File;

public class QuabevikBannerAdTest extends StubServerTest {
    private final ResourceCache cache = ResourceCache.getInstance();

    @Test
    public void anAnswerThatIsNotJsonLeavesTheBannerEmpty() throws Exception {
        // Pointing the ad address at a served HTML file makes an answer arrive that cannot be
        // parsed.
        AdConfig.serverUrl = server.base + "/landing.html";
        QuabevikBannerAd banner = new QuabevikBannerAd(activity, "b3", 320, 0, false);
        activity.setContentView(banner);
        // Waiting for FINISHED, not just for the task to exist, lets its result handling run
        // before the asserts.
        await(() -> banner.requestJSON != null && banner.requestJSON.getStatus() == AsyncTask.Status.FINISHED);
        // The query carries the height 0 given to the constructor while the JSON body reports 50;
        // pid is empty because setup resets the publish id.
        assertTrue(seen("POST /landing.html?cid=b3&pid=&size=320x0&w=320&h=0 {\"cid\":\"b3\",\"adType\":0,\"width\":320,\"height\":50,\"bannerHeight\":50,\"screenHeight\":470}"));
        assertNull(banner.mAdbox);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void aShowIsLoggedAndSentWithTheNextLoad() throws Exception {
        QuabevikInterstitialAd shown = new QuabevikInterstitialAd(activity, "b5", 320, 330);
        // Both the ad load and the cleaning pass must be done before showing.
        await(() -> shown.isReady() && cache.read("sysdata", "delrescachelast") != null);
        assertTrue(shown.show());
        assertTrue(cache.read("serverlog", "log").startsWith("show,b5," + server.base + "/landing.html,"));
        new QuabevikBannerAd(activity, "b5b", 320, 50, false);
        // The log file goes away only once the server answers OK, the reply setup gives it.
        await(() -> cache.read("serverlog", "log") == null);
        assertTrue(seen("POST /log?device=robolectric%3BAndroid+15%3B320x470 show,b5,"));
    }

    @Test
    public void theLogStaysWhenTheAnswerIsNotOk() throws Exception {
        // Any reply other than OK, here busy, must leave the log file as it was.
        server.logReply = "busy";
        cache.write("serverlog", "log", "show,b5\n");
        new QuabevikBannerAd(activity, "b5", 320, 50, false);
        await(() -> seen("POST /log") && cache.read("sysdata", "delrescachelast") != null);
        // Idling again lets any main-thread work that follows the answer run before the file is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("show,b5\n", cache.read("serverlog", "log"));
    }

    @Test
    public void oldFilesOfAnAdAreCleanedAtMostOnceAWeek() throws Exception {
        server.logReply = "busy";
        // 86400000 ms is 24 × 60 × 60 × 1000, one day.
        long day = 86400000L;
        String[] names = {"old.png", "new.png", "answer.json"};
        // The five-day-old png goes, and the one-day-old png stays. answer.json and the serverlog
        // log, also five days old, must survive; the busy reply keeps the log from being removed
        // after sending.
        long[] ages = {5 * day, day, 5 * day};
        for (int i = 0; i < names.length; i++) {
            cache.write("b6", names[i], "x");
            new File(cache.getFilePath("b6", names[i])).setLastModified(System.currentTimeMillis() - ages[i]);
        }
        cache.write("serverlog", "log", "x");
        new File(cache.getFilePath("serverlog", "log")).setLastModified(System.currentTimeMillis() - 5 * day);
        QuabevikBannerAd banner = new QuabevikBannerAd(activity, "b6", 320, 50, false);
        await(() -> cache.read("sysdata", "delrescachelast") != null);
        assertFalse(cache.hasFile("b6", "old.png"));
        assertTrue(cache.hasFile("b6", "new.png") && cache.hasFile("b6", "answer.json") && cache.hasFile("serverlog", "log"));

        cache.write("b6", "old.png", "x");
        new File(cache.getFilePath("b6", "old.png")).setLastModified(System.currentTimeMillis() - 5 * day);
        // A second pass straight after the first returns an empty string and deletes nothing,
        // because the last run recorded in delrescachelast is under a week old.
        assertEquals("", new CacheCleanTask(banner).execute().get());
        assertTrue(cache.hasFile("b6", "old.png"));
    }
}
