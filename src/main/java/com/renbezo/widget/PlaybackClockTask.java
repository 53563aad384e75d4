/*
 * Timer task that VideoView schedules once a second. While the video is neither paused, in error
 * nor completed, it reads position and duration from the MediaPlayer. It then sends the remaining
 * milliseconds to the handler in arg1. Any exception skips that tick.
 */
package com.renbezo.widget;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

final class PlaybackClockTask extends TimerTask {
    private Handler handler;
    private VideoView video;

    PlaybackClockTask(VideoView videoView, Handler handler) {
        this.video = videoView;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            if (!this.video.paused && !this.video.error && !this.video.completed) {
                Message message = new Message();
                int position = this.video.player.getCurrentPosition();
                int duration = this.video.player.getDuration();
                // Remaining playback time in milliseconds
                int rest = duration - position;
                // Example: duration 30000 and position 30200 give -200, which is sent as 0.
                if (rest < 0) {
                    rest = 0;
                }
                message.arg1 = rest;
                this.handler.sendMessage(message);
            }
        } catch (Exception e) {
        }
    }
}
