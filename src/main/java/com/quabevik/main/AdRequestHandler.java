/*
 * Builds and fires an ad JSON request for one banner, copying the banner's id, size and definition
 * heights into a new JsonRequest that gets the banner itself as its callback.
 */
package com.quabevik.main;

import android.os.Handler;
import android.os.Message;

import com.sdk.net.JsonRequest;
import com.sdk.util.ScreenInfo;

final class AdRequestHandler
  extends Handler
{
  private QuabevikBannerAd bannerAd;
  
  AdRequestHandler(QuabevikBannerAd ad)
  {
    this.bannerAd = ad;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    try
    {
      // Any message other than -101 carries a new address in obj and overwrites the static URL; a
      // -101 message reuses the URL already set.
      if (msg.what != -101) {
        QuabevikBannerAd.URL = ((String)msg.obj);
      }
      String urladdress = bannerAd.getUrlAddress(bannerAd.mCID, bannerAd.mSize, bannerAd.mWidth, bannerAd.mHeight);
      if (bannerAd.mLog != null) {
        bannerAd.mLog.log("adress-url:" + urladdress);
      }
      // The zero-height default is applied only after the address is built, so the URL still
      // carries the height as it was.
      if (bannerAd.mHeight == 0) {
        bannerAd.mHeight = bannerAd.bannerDefinitionHeight;
      }
      bannerAd.requestJSON = new JsonRequest(bannerAd.mContext, bannerAd.mCID, urladdress, bannerAd);
      if (bannerAd.isfullAd) {
        bannerAd.requestJSON.setAdType(1);
      }
      bannerAd.requestJSON.width = bannerAd.mWidth;
      bannerAd.requestJSON.height = bannerAd.mHeight;
      bannerAd.requestJSON.bannerHeight = bannerAd.bannerDefinitionHeight;
      bannerAd.requestJSON.screenHeight = bannerAd.screenDefinitionHeight;
      // When both dimensions are positive, the request uses the caller's height as banner height
      // and the live ScreenInfo height instead of the stored definition values.
      if ((bannerAd.mWidth > 0) && (bannerAd.mHeight > 0))
      {
        bannerAd.requestJSON.bannerHeight = bannerAd.mHeight;
        bannerAd.requestJSON.screenHeight = ScreenInfo.screenHeight;
      }
      bannerAd.requestJSON.execute();
    }
    catch (Exception e) {}
  }
}
