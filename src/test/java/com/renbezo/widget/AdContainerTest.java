/*
 * Checks what an AdContainer draws and how taps behave, for a banner and a full-screen ad.
 * drawAfterGif waits until a GifView is the container's last child, then hands it a null result.
 * Only then is the parts' RelativeLayout the last child again, so each test reads the parts from
 * the layout it returns. Parts are read by position: 0 image, 1 link text, 2 video.
 */
package com.renbezo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabevik.main.QuabevikBannerAd;
import com.quabevik.main.QuabevikBrowser;
import com.quabevik.main.QuabevikFullAd;
import com.quabevik.main.StubServerTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdContainerTest extends StubServerTest {
    private QuabevikBannerAd banner;

    /** A banner on screen with all four parts of the stand-in's ad drawn; answers their layout. */
    private RelativeLayout drawBanner(String id) throws Exception {
        banner = new QuabevikBannerAd(activity, id, 320, 50, false);
        activity.setContentView(banner);
        return drawAfterGif(banner);
    }

    /** Tells the ad's GifView what GifHandler tells it once decoded; answers the parts' layout. */
    private static RelativeLayout drawAfterGif(AdContainer container) throws Exception {
        await(() -> container.getChildAt(container.getChildCount() - 1) instanceof GifView);
        RelativeLayout layout = (RelativeLayout) container.getChildAt(0);
        // At this point the layout holds a single child.
        assertEquals(1, layout.getChildCount());
        ((GifView) container.getChildAt(container.getChildCount() - 1)).listener.onResult(null);
        assertEquals(layout, container.getChildAt(container.getChildCount() - 1));
        return layout;
    }

    @Test
    public void bannerDrawsEachPartOfTheServersAd() throws Exception {
        RelativeLayout layout = drawBanner("b3");
        assertTrue(layout.getChildAt(0) instanceof RemoteImageView);
        assertTrue(layout.getChildAt(1) instanceof LinkTextView);
        assertTrue(layout.getChildAt(2) instanceof VideoAdView);
        // Size, query height and body height are all 50 here, unlike the banner built with height
        // 0.
        assertTrue(seen("POST /ad?cid=b3&pid=&size=320x50&w=320&h=50 {\"cid\":\"b3\",\"adType\":0,\"width\":320,\"height\":50,\"bannerHeight\":50,"));
        await(() -> ((RemoteImageView) layout.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void aTapOpensTheTargetUnlessTheListenerTakesIt() throws Exception {
        RelativeLayout layout = drawBanner("b4");
        layout.getChildAt(0).performClick();
        TextView text = (TextView) ((LinkTextView) layout.getChildAt(1)).getChildAt(0);
        ((Spanned) text.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(text);
        await(() -> seen("POST /log") && seen("click,b4,"));
        // The image tap and the link tap each start QuabevikBrowser with the landing address, so
        // two intents are queued, and a POST to /log and a request carrying click,b4 must both
        // have appeared.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(QuabevikBrowser.class.getName(), intent.getComponent().getClassName());
            assertEquals(server.base + "/landing.html", intent.getStringExtra("URLADDRESS"));
        }
        // A handler that returns true takes the click, so no activity starts.
        banner.setFullAdCallbackBannerView(url -> true);
        layout.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFullScreenAdTellsWhenItsVideoCompletes() throws Exception {
        List<String> calls = new ArrayList<String>();
        QuabevikFullAd ad = new QuabevikFullAd(activity, "f6");
        ad.setFullAdVideoCallBack(() -> calls.add("video"));
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        // show is retried on every await pass until the ad has loaded and accepts it.
        await(() -> ad.show(screen));
        RelativeLayout layout = drawAfterGif((AdContainer) screen.getChildAt(0));
        ((VideoAdView) layout.getChildAt(2)).onStatusChanged(4);
        assertEquals(Arrays.asList("video"), calls);
    }
}
