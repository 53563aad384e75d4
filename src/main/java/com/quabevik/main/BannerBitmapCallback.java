/*
 * Image-load listener that ignores the decoded bitmap and reports the ad box it was built with to
 * the banner's load-over callback, if one is set.
 */
package com.quabevik.main;

import android.graphics.Bitmap;

import com.sdk.model.AdBox;
import com.renbezo.widget.ImageListener;

final class BannerBitmapCallback
  implements ImageListener
{
  private AdBox adbox;
  private QuabevikBannerAd bannerAd;
  
  BannerBitmapCallback(QuabevikBannerAd ad, AdBox box) {
    bannerAd = ad;
    adbox = box;
  }
  
  @Override
  public final void onImageLoaded(Bitmap bitmap) {
    if (bannerAd.loadover != null) {
      bannerAd.loadover.onLoadOver(adbox);
    }
  }
}
