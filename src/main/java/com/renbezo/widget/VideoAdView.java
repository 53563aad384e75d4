/*
 * Video ad built from a VideoView, a centered play button, a top-right time label and a full-size
 * "Loading..." overlay, stacked in that order. It plays the file from ResourceCache when one
 * exists for the key and ad id, and otherwise streams the URL while AppUtils.download fetches it.
 * VideoView reports status 2 while preparing, 3 when prepared and 4 on completion. Its
 * once-a-second clock also sends remaining time to a StatusHandler. The status field decides what
 * a tap on the play button does.
 */
package com.renbezo.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbezo.model.VideoAdInfo;
import com.sdk.util.AppUtils;
import com.sdk.util.ResourceCache;
import com.quabevik.main.VideoCompletionCallback;

import java.io.InputStream;

public final class VideoAdView extends FrameLayout implements View.OnClickListener, VideoStatusListener {
    TextView timeLabel;
    /**
     * When set, it is called each time completion status 4 arrives.
     */
    VideoCompletionCallback completeListener = null;
    private Context context = null;
    private VideoView videoView;
    private ImageView playButton;
    /**
     * Button state: 3 after completion makes a tap restart, 0 makes a tap resume, and 1, the
     * initial state, ignores taps.
     */
    private int status = 1;
    private TextView loadingView = null;
    private VideoAdInfo adInfo;
    private OnClickListener clickListener;
    /**
     * Receives the remaining-time messages from the video's clock through startClock.
     */
    private Handler handler = new StatusHandler(this);

    public VideoAdView(Context context, String key, VideoAdInfo videoAdInfo) {
        super(context);
        this.context = context;
        this.adInfo = videoAdInfo;
        // Play the cached file if present, otherwise stream and download it
        if (ResourceCache.getInstance().hasFile(key, videoAdInfo.adId)) {
            this.videoView = new VideoView(context, ResourceCache.getInstance().getFilePath(key, videoAdInfo.adId));
        } else {
            this.videoView = new VideoView(context, videoAdInfo.videoUrl);
            // Streaming starts from the URL now, while the download lets a later VideoAdView with
            // the same key and ad id find the file in the cache.
            AppUtils.download(videoAdInfo.videoUrl, key, videoAdInfo.adId, null);
        }
        this.videoView.setOnClickListener(this);
        // The clock can start before the surface exists, because PlaybackClockTask skips ticks
        // while VideoView is still paused.
        this.videoView.startClock(this.handler);
        // The listener is set before addView, so the status 2 that preparePlayer reports once the
        // surface is created reaches this view.
        this.videoView.setStatusListener(this);
        addView(this.videoView);
        this.playButton = new ImageView(context);
        this.playButton.setOnClickListener(this);
        // The button stays hidden until completion.
        LayoutParams layoutParams = new LayoutParams(100, 100);
        layoutParams.gravity = Gravity.CENTER;
        this.playButton.setVisibility(View.GONE);
        // 100 by 100 is only the initial size; onAttachedToWindow resizes the button relative to
        // this view's width.
        addView(this.playButton, layoutParams);
        this.timeLabel = new TextView(context);
        this.timeLabel.setTextColor(videoAdInfo.getTextColor());
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 30 dp right margin keeps the label off the right edge.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // dip2px converts 30 dp to pixels, while the other margins are 10 raw pixels.
        layoutParams.setMargins(10, 10, AppUtils.dip2px(context, 30.0f), 10);
        addView(this.timeLabel, layoutParams);
        this.loadingView = new TextView(this.context);
        this.loadingView.setText("Loading...");
        this.loadingView.setTextColor(Color.WHITE);
        this.loadingView.setGravity(Gravity.CENTER);
        // The overlay is added last so it draws above the video and the label.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(this.loadingView, layoutParams);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Play button is a quarter of the width, at least 100 px
        LayoutParams layoutParams = (LayoutParams) this.playButton.getLayoutParams();
        // Example: a width of 600 gives 150 px, and a width of 320 gives 80, raised to 100. Before
        // the first layout, getWidth is 0, so the button gets the 100 px minimum.
        int i = getWidth() / 4;
        if (i < 100) {
            i = 100;
        }
        layoutParams.width = i;
        layoutParams.height = i;
        this.playButton.setLayoutParams(layoutParams);
    }

    @Override
    public final void setOnClickListener(OnClickListener onClickListener) {
        // The listener is stored rather than registered on the frame, so it is called only from
        // onClick when the video itself is tapped.
        this.clickListener = onClickListener;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.playButton) {
            if (this.status == 3) {
                // restart replaces the MediaPlayer and prepares it again, and playback begins from
                // onPrepared.
                this.videoView.restart();
                this.videoView.setDisplayReady(true);
                this.playButton.setVisibility(View.GONE);
                this.status = 1;
            } else if (this.status == 0) {
                this.videoView.play();
                this.videoView.setDisplayReady(true);
                this.playButton.setVisibility(View.GONE);
                this.status = 1;
            }
        } else if (view == this.videoView) {
            try {
                // Playback pauses before the click is forwarded; player exceptions here are
                // dropped and the forward is skipped.
                if (this.videoView.getPlayer() != null && this.videoView.getPlayer().isPlaying()) {
                    this.videoView.pause();
                }
                if (this.clickListener != null) {
                    this.clickListener.onClick(this);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onStatusChanged(int videoStatus) {
        switch (videoStatus) {
            case 2:
                // Status 2 means the player is preparing, so the overlay covers the video.
                this.loadingView.setVisibility(View.VISIBLE);
                return;
            case 3:
                // Status 3 means the player is prepared and started.
                this.loadingView.setVisibility(View.GONE);
                return;
            case 4:
                try {
                    // If the replay image cannot be opened or decoded, the button stays hidden,
                    // but status still becomes 3 and the completion callback runs.
                    InputStream open = this.context.getAssets().open("mediaplayer_replay.png");
                    this.playButton.setImageBitmap(BitmapFactory.decodeStream(open));
                    open.close();
                    this.playButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                this.status = 3;
                if (this.completeListener != null) {
                    this.completeListener.onCompletion();
                }
                return;
            default:
                return;
        }
    }
}
