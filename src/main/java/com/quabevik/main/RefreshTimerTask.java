/*
 * On each timer tick, posts an empty what-0 message to the banner's mHandler, off the timer
 * thread.
 */
package com.quabevik.main;

import java.util.TimerTask;

final class RefreshTimerTask
  extends TimerTask
{
  private QuabevikBannerAd bannerAd;
  
  RefreshTimerTask(QuabevikBannerAd ad) {
    this.bannerAd = ad;
  }
  
  @Override
  public final void run() {
    bannerAd.mHandler.sendEmptyMessage(0);
  }
}
