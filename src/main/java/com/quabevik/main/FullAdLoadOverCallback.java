/*
 * Links a banner's load to the full-screen ad's ready message, keeping the context and start time
 * the load began with.
 */
package com.quabevik.main;

import android.content.Context;

import com.sdk.model.AdBox;

/**
 * When the full-screen ad's banner has loaded in time, marks the ad ready, once.
 */
final class FullAdLoadOverCallback implements LoadOverCallback {
    private QuabevikFullAd fullAd;
    private Context context;
    private long startTime;

    FullAdLoadOverCallback(QuabevikFullAd ad, Context context, long startTime, boolean isGif) {
        this.fullAd = ad;
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public final void onLoadOver(AdBox box) {
        // The flag stops a second onLoadOver from sending anything. The listener hears of it later
        // through the handler, not from here.
        if (fullAd.show(context, startTime, box, true) && !fullAd.isOnReadyFullAd) {
            fullAd.isOnReadyFullAd = true;
            fullAd.mOnReady = true;
            fullAd.handler.sendEmptyMessage(fullAd.HandlerWhat_onReadyFullAd);
        }
    }
}
