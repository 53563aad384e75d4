/*
 * SurfaceView that plays a video from a URL or a file path through MediaPlayer. The player is
 * created when the surface is first created, prepared asynchronously, and started from onPrepared.
 * When a surface is created again while displayReady is true, the display is reattached and
 * playback resumes, or the player is prepared again after an error. The paused, error and
 * completed flags are read once a second by PlaybackClockTask on the Timer thread. Status codes 2,
 * 3 and 4 go to the VideoStatusListener.
 */
package com.renbezo.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Timer;

public final class VideoView extends SurfaceView implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback {
    MediaPlayer player;
    boolean paused;
    boolean error;
    boolean completed;
    private String source;
    private Context context;
    private boolean displayReady;
    private SurfaceHolder holder;
    private Timer timer;
    private VideoStatusListener statusListener;

    protected VideoView(Context context, String source) {
        super(context);
        this.context = context;
        this.source = source;
        this.holder = getHolder();
        this.holder.addCallback(this);
        // Starting paused keeps the clock silent until play runs.
        this.paused = true;
        // While true, a surface that is created again resumes playback; VideoAdView sets it back
        // to true whenever its button restarts or resumes.
        this.displayReady = true;
        this.completed = false;
        this.error = false;
        // Older Android versions require push buffers for video surfaces.
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public final void startClock(Handler handler) {
        if (this.timer == null) {
            this.timer = new Timer();
        }
        // Each call schedules another task on the same timer, running at once and then every 1000
        // ms.
        this.timer.schedule(new PlaybackClockTask(this, handler), 0L, 1000L);
    }

    public final void setDisplayReady(boolean displayReady) {
        this.displayReady = displayReady;
    }

    public final MediaPlayer getPlayer() {
        return this.player;
    }

    public final void pause() {
        if (this.player != null && this.player.isPlaying()) {
            this.paused = true;
            this.player.pause();
        }
    }

    public final void play() {
        // Needs a prepared player; it is called from onPrepared, from surfaceCreated and from
        // VideoAdView's play button.
        this.player.start();
        this.paused = false;
        this.completed = false;
    }

    public final void restart() {
        try {
            this.paused = false;
            this.completed = false;
            // A fresh player is prepared, and playback starts from onPrepared, not here; any
            // exception is dropped.
            preparePlayer();
        } catch (Exception e) {
        }
    }

    private void preparePlayer() {
        // Any old player is stopped and released before it is replaced, so only one MediaPlayer is
        // held at a time.
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
        this.player = new MediaPlayer();
        // Listeners are attached before prepareAsync, so the prepared, error and completion
        // callbacks reach this view.
        this.player.setOnPreparedListener(this);
        this.player.setOnErrorListener(this);
        this.player.setOnInfoListener(this);
        this.player.setOnCompletionListener(this);
        try {
            if (this.source.startsWith("http://")) {
                this.player.setDataSource(this.context, Uri.parse(this.source));
            } else {
                this.player.setDataSource(this.source);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
        }
        this.player.setDisplay(this.holder);
        this.player.prepareAsync();
        if (this.statusListener != null) {
            // Status 2 is reported once prepareAsync returns, and VideoAdView then shows its
            // loading overlay.
            this.statusListener.onStatusChanged(2);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (this.player != null) {
                try {
                    // stop throws in the error state; release must still run.
                    this.player.stop();
                } catch (IllegalStateException e) {
                }
                this.player.release();
            }
            // Cancelling stops further clock ticks, and clearing the field lets a later startClock
            // create a new Timer.
            this.timer.cancel();
            this.timer = null;
        } catch (Exception e) {
        }
    }

    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // When the first surface arrives, the player is created and prepared.
            if (this.player == null) {
                preparePlayer();
            } else if (this.displayReady) {
                this.player.setDisplay(this.holder);
                if (!this.error) {
                    play();
                } else {
                    preparePlayer();
                }
            }
        } catch (Exception e) {
            // Any failure above gets one retry with a fresh player; if that also fails, error is
            // set so the clock stops sending.
            try {
                preparePlayer();
            } catch (Exception e2) {
                this.error = true;
            }
        }
    }

    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        try {
            // Playback pauses when the surface goes away, so it does not run without a display.
            pause();
        } catch (Exception e) {
        }
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        // A successful prepare clears any earlier error, starts playback and reports status 3.
        this.error = false;
        play();
        if (this.statusListener != null) {
            this.statusListener.onStatusChanged(3);
        }
    }

    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.error = true;
        // Returning false makes MediaPlayer also call onCompletion, where the error flag keeps
        // status 4 from being reported.
        return false;
    }

    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Completion after an error is not reported, so the replay button stays hidden, but
        // completed is still set so the clock stops sending.
        if (!this.error && this.statusListener != null) {
            this.statusListener.onStatusChanged(4);
        }
        this.completed = true;
    }

    public final void setStatusListener(VideoStatusListener videoStatusListener) {
        this.statusListener = videoStatusListener;
    }
}
