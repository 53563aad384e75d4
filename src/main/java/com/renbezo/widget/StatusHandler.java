/*
 * Updates a video's countdown label on the handler's looper.
 */
package com.renbezo.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Writes the remaining playback time, posted in ms in arg1, as seconds into the time label.
 */
final class StatusHandler extends Handler {
    private VideoAdView view;

    StatusHandler(VideoAdView videoAdView) {
        this.view = videoAdView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Integer division drops the remainder: 4999 ms shows 4 and 999 ms shows 0.
        this.view.timeLabel.setText(String.valueOf(msg.arg1 / 1000));
    }
}
