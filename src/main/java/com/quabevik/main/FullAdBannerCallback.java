/*
 * Hands a full-screen ad's click to its FullAdListener.
 */
package com.quabevik.main;

/**
 * A click on a full-screen ad asks its listener.
 */
final class FullAdBannerCallback implements FullAdCallbackBannerView {
    private QuabevikFullAd fullAd;

    FullAdBannerCallback(QuabevikFullAd ad) {
        this.fullAd = ad;
    }

    @Override
    public final boolean onClickAd(String clickUrl) {
        // With no listener the result is false, so the click goes on to QuabevikBrowser.
        return fullAd.listener != null && fullAd.listener.onClickFullAd(clickUrl);
    }
}
