/*
 * Tests the widgets one by one against the local server. RemoteImageView and GifView download
 * once, then serve from memory or the file cache. LinkTextView styles its text from TextAdInfo and
 * reports a tap, and VideoAdView plays, counts down, completes and offers a replay. VideoView's
 * clock thread must end when the view leaves the window before a player exists. Request counts
 * prove the caching.
 */
package com.renbezo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.quabevik.main.StubServerTest;
import com.renbezo.model.TextAdInfo;
import com.renbezo.model.VideoAdInfo;
import com.sdk.cache.ImageCache;
import com.sdk.util.ResourceCache;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WidgetsTest extends StubServerTest {
    @Test
    public void remoteImageViewDownloadsOnceThenShowsFromMemoryOrFile() throws Exception {
        List<Bitmap> shown = new ArrayList<Bitmap>();
        RemoteImageView first = new RemoteImageView(activity, "w1");
        first.setListener(shown::add);
        first.setImageUrl(server.base + "/ad.png?w1", "img");
        // The first view both hands its bitmap to the listener and stores the file.
        await(() -> shown.size() == 1 && ResourceCache.getInstance().hasFile("w1", "img"));
        assertNotNull(ImageCache.getInstance().getBitmap("w1", "img", false));
        // Pass 0 is served from the memory ImageCache; clearing it then forces pass 1 to read the
        // file.
        for (int i = 0; i < 2; i++) {
            RemoteImageView next = new RemoteImageView(activity, "w1");
            next.setImageUrl(server.base + "/ad.png?w1", "img");
            await(() -> next.getDrawable() != null);
            ImageCache.getInstance().clear();
        }
        // One GET for three views shows that only the first touched the network.
        assertEquals(1, count("/ad.png?w1"));
    }

    @Test
    public void gifViewDownloadsAndCachesItsGif() throws Exception {
        new GifView(activity, "w2", server.base + "/ad.gif?w2", "gif");
        await(() -> ResourceCache.getInstance().hasFile("w2", "gif"));
        // The second GifView finds the file and opens a stream on it instead of downloading.
        GifView cached = new GifView(activity, "w2", server.base + "/ad.gif?w2", "gif");
        await(() -> cached.stream != null);
        assertEquals(1, count("/ad.gif?w2"));
    }

    @Test
    public void linkTextViewDrawsItsTextAndTellsATap() throws Exception {
        TextAdInfo info = new TextAdInfo(new JSONObject("{\"text\": \"Offer\", \"textSize\": 20, \"bold\": 1, \"italic\": 1,"
                + " \"textColor\": \"#ffffff\", \"backgroundColor\": \"#1e5aa8\"}"));
        List<LinkTextView> taps = new ArrayList<LinkTextView>();
        LinkTextView view = new LinkTextView(activity, info);
        view.setLinkListener(taps::add);
        TextView text = (TextView) view.getChildAt(0);
        assertEquals("Offer", text.getText().toString());
        // #ffffff is Color.WHITE, and bold 1 with italic 1 gives BOLD_ITALIC.
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
        ((Spanned) text.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(text);
        // The tap reaches the listener only once the main looper runs, hence the await.
        await(() -> taps.size() == 1);
    }

    @Test
    public void videoAdViewPlaysCountsDownAndOffersAReplay() throws Exception {
        String url = server.base + "/ad.mp4";
        // MediaInfo(3000, 100) makes a 3 s video that takes 100 ms to prepare, which is why the
        // idles below are 200 ms and 3 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(3000, 100));
        List<String> events = new ArrayList<String>();
        VideoAdView view = new VideoAdView(activity, "w4",
                new VideoAdInfo(new JSONObject("{\"id\": \"video\", \"url\": \"" + url + "\", \"textColor\": \"#ffffff\"}")));
        view.completeListener = () -> events.add("completed");
        view.setOnClickListener(v -> events.add("click"));
        activity.setContentView(view);
        await(() -> ResourceCache.getInstance().hasFile("w4", "video"));
        VideoView video = (VideoView) view.getChildAt(0);
        View replay = view.getChildAt(1);
        View loading = view.getChildAt(3);
        // The surface callback is invoked by hand to start preparing; until then the loading view
        // stays up.
        video.surfaceCreated(video.getHolder());
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, loading.getVisibility());
        await(() -> view.timeLabel.getText().length() > 0);
        // Idling past the 3 s length plays to the end, which shows replay and fires
        // completeListener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, replay.getVisibility());
        replay.performClick();
        assertEquals(View.GONE, replay.getVisibility());
        // Replay hides itself and restarts playback after another short prepare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(video.getPlayer().isPlaying());
        // A tap on the video pauses it and also reaches the outer view's click listener, giving
        // the second event.
        video.performClick();
        assertTrue(!video.getPlayer().isPlaying());
        assertEquals(List.of("completed", "click"), events);
    }

    @Test
    public void videoViewStopsItsClockWhenDetachedBeforeItHasAPlayer() throws Exception {
        // This snapshot lets the clock thread be found as the one thread that startClock adds.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        VideoView video = new VideoView(activity, server.base + "/ad.mp4");
        video.startClock(new Handler(Looper.getMainLooper()));
        Thread clock = Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t)).findFirst().get();
        activity.setContentView(video);
        // Replacing the content detaches the video; its clock must stop within the 5 s join.
        activity.setContentView(new View(activity));
        clock.join(5000);
        assertTrue(!clock.isAlive());
    }
}
