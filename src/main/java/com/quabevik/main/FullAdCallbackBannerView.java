/*
 * Lets a banner's owner take its ad clicks before the browser does.
 */
package com.quabevik.main;

/**
 * Asked first when a banner's ad is clicked; true when the click is handled, false to open the
 * address in QuabevikBrowser.
 */
public interface FullAdCallbackBannerView {
    boolean onClickAd(String clickUrl);
}
