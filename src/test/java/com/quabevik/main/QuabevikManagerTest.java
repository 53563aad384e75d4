/*
 * Checks that the publish id reaches the ad query and that clear empties both file and memory
 * caches, so a new view fetches its image again. It also checks that AppUtils.log writes only
 * while debug is on.
 */
package com.quabevik.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renbezo.widget.RemoteImageView;
import com.sdk.util.AppUtils;
import com.sdk.util.ResourceCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class QuabevikManagerTest extends StubServerTest {
    @Test
    public void settingsReachTheRequestsAndClearEmptiesTheCaches() throws Exception {
        QuabevikManager.setPublishID("p1");
        new QuabevikBannerAd(activity, "m1", 320, 50, false);
        await(() -> seen("POST /ad?cid=m1&pid=p1&") && ResourceCache.getInstance().hasFile("m1", "image1"));

        QuabevikManager.clear();
        // Emptying seen makes the GET below prove a new download after clear.
        server.seen.clear();
        RemoteImageView image = new RemoteImageView(activity, "m1");
        image.setImageUrl(server.base + "/ad.png", "image1");
        await(() -> seen("GET /ad.png") && image.getDrawable() != null);

        QuabevikManager.setDebug(true);
        AppUtils.log("on");
        QuabevikManager.setDebug(false);
        AppUtils.log("off");
        assertEquals(1, ShadowLog.getLogsForTag("AdSdk").size());
        assertTrue(ShadowLog.getLogsForTag("AdSdk").get(0).msg.equals("on"));
    }
}
