/*
 * Hands an interstitial's click to its InterstitialAdListener.
 */
package com.quabevik.main;

/**
 * A click on an interstitial ad asks its listener.
 */
final class InterstitialBannerCallback implements FullAdCallbackBannerView {
    private QuabevikInterstitialAd interstitialAd;

    InterstitialBannerCallback(QuabevikInterstitialAd ad) {
        this.interstitialAd = ad;
    }

    @Override
    public final boolean onClickAd(String clickUrl) {
        // false when there is no listener, so the address opens in QuabevikBrowser; the && check
        // keeps a null listener from being called.
        return interstitialAd.listener != null && interstitialAd.listener.onClickInterstitialAd(clickUrl);
    }
}
