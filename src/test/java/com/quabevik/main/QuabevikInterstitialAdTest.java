/*
 * Checks that an interstitial refuses to show before it is ready, then shows its banner in a
 * dialog and reports ready, show and dismiss in that order when closed.
 */
package com.quabevik.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.renbezo.model.AdSlot;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuabevikInterstitialAdTest extends StubServerTest {
    @Test
    public void showsTheAdInADialogUntilClosed() throws Exception {
        List<String> calls = new ArrayList<String>();
        QuabevikInterstitialAd ad = new QuabevikInterstitialAd(activity, "i1", 320, 330);
        ad.setInterstitialAdListener(new InterstitialAdListener() {
            public void onReadyInterstitialAd(int type) { calls.add("ready " + type); }
            public void onShowInterstitialAd() { calls.add("show"); }
            public void onDismissInterstitialAd() { calls.add("dismiss"); }
            public boolean onClickInterstitialAd(String url) { return calls.add("click"); }
        });
        assertFalse(ad.show());
        await(ad::isReady);
        assertTrue(ad.show());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The layout sits in the dialog's window: its root view is the dialog's decor view.
        assertEquals(dialog.getWindow().getDecorView(), ad.getLayout().getRootView());
        assertEquals(ad.mQuabevikBannerAd, ad.getLayout().getChildAt(0));
        ad.mCloseButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("ready " + AdSlot.TYPE_IMAGE, "show", "dismiss"), calls);
    }
}
