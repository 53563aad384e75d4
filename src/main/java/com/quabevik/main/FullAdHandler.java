/*
 * Runs on the handler's looper, so the listener is always called there, whatever thread sent the
 * message.
 */
package com.quabevik.main;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the full-screen ad's messages into its listener's calls. A dismiss message whose arg1
 * reaches the seconds to show dismisses the ad, once.
 */
final class FullAdHandler extends Handler {
    private QuabevikFullAd fullAd;

    FullAdHandler(QuabevikFullAd ad) {
        this.fullAd = ad;
    }

    @Override
    public final void handleMessage(Message msg) {
        // With no listener every message is dropped, including the dismiss message.
        FullAdListener listener = fullAd.listener;
        if (listener == null) {
            return;
        }
        if (msg.what == fullAd.HandlerWhat_onShowFullAd) {
            listener.onShowFullAd();
        } else if (msg.what == fullAd.HandlerWhat_onDismissFullAd) {
            // With mInterval 5, an arg1 of 0 to 4 does nothing and 5 dismisses; the flag then
            // stops every later dismiss message.
            if (msg.arg1 >= fullAd.mInterval && !fullAd.isOnDismissFullAd) {
                fullAd.isOnDismissFullAd = true;
                fullAd.dismiss();
            }
        } else if (msg.what == fullAd.HandlerWhat_onClickFullAd) {
            listener.onClickFullAd((String) msg.obj);
        } else if (msg.what == fullAd.HandlerWhat_onReadyFullAd) {
            listener.onReadyFullAd();
        } else if (msg.what == fullAd.HandlerWhat_onFailedFullAd) {
            listener.onFailedFullAd(msg.arg1);
        }
    }
}
