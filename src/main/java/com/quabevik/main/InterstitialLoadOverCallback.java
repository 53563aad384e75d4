/*
 * Turns a banner's load into the interstitial's ready state.
 */
package com.quabevik.main;

import com.sdk.model.AdBox;

/**
 * Keeps the loaded AdBox, marks the interstitial ready and tells its listener the kind of the
 * ad's first part.
 */
final class InterstitialLoadOverCallback implements LoadOverCallback {
    private QuabevikInterstitialAd interstitialAd;

    InterstitialLoadOverCallback(QuabevikInterstitialAd ad) {
        this.interstitialAd = ad;
    }

    @Override
    public final void onLoadOver(AdBox box) {
        // The box and flag are set before the listener is told, so a listener that calls show() at
        // once, as ExampleActivity does, finds them. Solution 0 must have a part, or get(0)
        // throws.
        interstitialAd.mAdbox = box;
        interstitialAd.isReady = true;
        if (interstitialAd.listener != null) {
            interstitialAd.listener.onReadyInterstitialAd(box.getSolution(0).slot.parts.get(0).type);
        }
    }
}
