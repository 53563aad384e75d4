/*
 * Shows an animated GIF that comes either from ResourceCache or from a GifLoader thread, with
 * GifHandler decoding the stream into a Movie. The package-private fields are shared with those
 * two classes. x, y, width and height give the area the handler centers the movie in, and listener
 * is told when the movie is ready. onDraw keeps the animation looping by invalidating itself after
 * each frame.
 */
package com.renbezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.renbezo.util.LoadCallback;
import com.sdk.util.ResourceCache;

import java.io.InputStream;

public final class GifView extends View {
    Movie movie;
    InputStream stream;
    private long startTime;
    String url;
    int x;
    int y;
    int width;
    int height;
    LoadCallback listener;
    int retryCount;

    /**
     * url is the cache key, and gifUrl is where the GIF is downloaded from when there is no cached
     * copy.
     */
    public GifView(Context context, String url, String gifUrl, String gifId) {
        super(context);
        this.url = url;
        Handler handler = new GifHandler(this);
        // Use the cached GIF if there is one, otherwise download it
        InputStream res = ResourceCache.getInstance().openStream(url, gifId);
        if (res != null) {
            Message message = new Message();
            message.obj = res;
            message.arg1 = -1;
            // A cached stream also goes through the handler, so decoding and layout happen the
            // same way as after a download.
            handler.sendMessage(message);
            return;
        }
        new GifLoader(this, gifUrl, gifId, handler).start();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        if (this.movie != null) {
            long now = SystemClock.uptimeMillis();
            // A startTime of 0 marks the first drawn frame, and the animation clock starts from
            // there.
            if (this.startTime == 0) {
                this.startTime = now;
            }
            int dur = this.movie.duration();
            // A zero duration would make the modulo below divide by zero, so 100 ms is used
            // instead.
            if (dur == 0) {
                dur = 100;
            }
            // Example: 2500 ms after the start, a 1000 ms movie is set to time 500, so playback
            // wraps around.
            this.movie.setTime((int) ((now - this.startTime) % dur));
            this.movie.draw(canvas, 0.0f, 0.0f);
            // Invalidating inside onDraw schedules the next frame, so the animation runs as long
            // as the view is drawn.
            invalidate();
        }
        super.onDraw(canvas);
    }
}
