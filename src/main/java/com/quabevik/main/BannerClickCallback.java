/*
 * Forwards a banner click URL to the banner's listener and returns its answer, or false when no
 * listener is set.
 */
package com.quabevik.main;

import com.sdk.view.AdClickHandler;

final class BannerClickCallback
  implements AdClickHandler
{
  private QuabevikBannerAd bannerAd;
  
  BannerClickCallback(QuabevikBannerAd ad) {
    bannerAd = ad;
  }
  
  @Override
  public final boolean handleClick(String clickUrl)
  {
    if (bannerAd.listener != null) {
      return bannerAd.listener.onClickAd(clickUrl);
    }
    return false;
  }
}
