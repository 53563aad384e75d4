/*
 * Gives VideoAdView's playback status changes as plain int codes.
 */
package com.renbezo.widget;

/**
 * Told of VideoView's status: 2 preparing, 3 prepared, 4 completed.
 */
public interface VideoStatusListener {
    void onStatusChanged(int status);
}
