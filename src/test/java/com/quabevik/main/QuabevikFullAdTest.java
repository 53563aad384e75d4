/*
 * Checks the callback order of QuabevikFullAd: each listener records its events, prefixed by the
 * ad id, into one shared list, so the order across ads can be asserted. It covers an ad that
 * closes by itself, one closed by its close button, and shows refused before loading or too soon
 * after another show.
 */
package com.quabevik.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuabevikFullAdTest extends StubServerTest {
    private final List<String> calls = new ArrayList<String>();

    private QuabevikFullAd newAd(final String id) {
        QuabevikFullAd ad = new QuabevikFullAd(activity, id);
        ad.setFullAdListener(new FullAdListener() {
            public void onReadyFullAd() { calls.add(id + " ready"); }
            public void onShowFullAd() { calls.add(id + " show"); }
            public void onDismissFullAd() { calls.add(id + " dismiss"); }
            // ArrayList.add always returns true, so every click is reported as handled.
            public boolean onClickFullAd(String url) { return calls.add(id + " click"); }
            public void onFailedFullAd(int type) { calls.add(id + " failed " + type); }
        });
        return ad;
    }

    @Test
    public void readyShowAndDismissComeInOrder() throws Exception {
        QuabevikFullAd ad = newAd("f1");
        await(() -> calls.contains("f1 ready"));
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        assertTrue(ad.show(layout));
        // Showing puts the ad's banner in as the container's first child.
        assertEquals(ad.mQuabevikBannerAd, layout.getChildAt(0));
        // Nothing is clicked here: dismiss must come on its own after the show.
        await(() -> calls.contains("f1 dismiss"));
        assertEquals(Arrays.asList("f1 ready", "f1 show", "f1 dismiss"), calls);
    }

    @Test
    public void theCloseButtonDismissesAtOnce() throws Exception {
        QuabevikFullAd ad = newAd("f2");
        await(() -> calls.contains("f2 ready"));
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        ad.show(layout);
        await(() -> calls.contains("f2 show"));
        ad.mQuabevikBannerAd.mCloseButton.performClick();
        // Checked without await, so the close button reports dismiss at once.
        assertEquals(Arrays.asList("f2 ready", "f2 show", "f2 dismiss"), calls);
    }

    @Test
    public void aShowTooSoonOrBeforeTheLoadFails() throws Exception {
        FrameLayout layout = new FrameLayout(activity);
        assertFalse(newAd("f3").show(layout));
        QuabevikFullAd first = newAd("f4");
        await(() -> calls.contains("f4 ready"));
        assertTrue(first.show(layout));
        newAd("f5");
        await(() -> calls.contains("f5 dismiss"));
        // f3, shown before loading, reports 203 and is dismissed; f5, made right after f4 was
        // shown, reports 201 and later dismisses without ever being shown.
        assertTrue(calls.containsAll(Arrays.asList("f3 failed 203", "f3 dismiss", "f5 failed 201")));
    }
}
