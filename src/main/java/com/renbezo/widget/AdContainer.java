/*
 * Draws a Solution's parts as views inside a frame. Image, text and video parts go into a
 * RelativeLayout at their x and y. A GIF part is placed on the frame itself, and drawing waits for
 * it. Every part's click and every text link's tap comes back here and goes, with the stored
 * target, to the subclass's onAdClick. Listeners set in the fields before renderAd are handed to
 * the views it builds.
 */
package com.renbezo.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quabevik.main.VideoCompletionCallback;
import com.renbezo.model.AdSlot;
import com.renbezo.model.AdTarget;

/**
 * Frame that draws an ad's parts; a click on any of them goes to onAdClick with the target of
 * the parts on show.
 */
public abstract class AdContainer extends FrameLayout implements View.OnClickListener, LinkClickListener {
    /**
     * Told when an image part shows its bitmap.
     */
    protected ImageListener imageListener;
    /**
     * Told when a video part completes.
     */
    protected VideoCompletionCallback videoCallback;
    /**
     * The target of the latest renderAd call, set before any view is drawn, so each click reports
     * it.
     */
    private AdTarget target;

    public AdContainer(Context context) {
        super(context);
    }

    /**
     * Draws the slot's parts from index on into layout. A GIF part is added to this container
     * and ends the pass: its RefreshCallback draws the rest once the GIF is decoded.
     */
    public void renderAd(AdSlot slot, int index, AdTarget target, String key, RelativeLayout layout) {
        this.target = target;
        // Starts at index so RefreshCallback can resume at i + 1 after a GIF. With parts image,
        // GIF, text, the image is drawn, the GIF is added and the pass stops, and the text waits.
        for (int i = index; i < slot.parts.size(); i++) {
            AdSlot.Part part = slot.parts.get(i);
            if (part.type == AdSlot.TYPE_GIF) {
                GifView gifView = new GifView(getContext(), key, part.url, part.id);
                gifView.x = part.x;
                gifView.y = part.y;
                gifView.width = part.width;
                gifView.height = part.height;
                // The GIF's box is set through fields, not layout params, because it goes on this
                // frame rather than into layout.
                gifView.listener = new RefreshCallback(this, slot, i + 1, target, key, layout);
                gifView.setOnClickListener(this);
                addView(gifView);
                return;
            }
            View view;
            if (part.type == AdSlot.TYPE_IMAGE) {
                RemoteImageView imageView = new RemoteImageView(getContext(), key);
                imageView.setListener(imageListener);
                imageView.setImageUrl(part.url, part.id);
                view = imageView;
            } else if (part.type == AdSlot.TYPE_TEXT) {
                LinkTextView textView = new LinkTextView(getContext(), part.text);
                textView.setLinkListener(this);
                view = textView;
            } else if (part.type == AdSlot.TYPE_VIDEO) {
                VideoAdView videoView = new VideoAdView(getContext(), key, part.video);
                videoView.completeListener = videoCallback;
                view = videoView;
            } else {
                // Unknown part kinds are skipped and draw nothing.
                continue;
            }
            view.setOnClickListener(this);
            // Size and place are in pixels: a part at x 10, y 5, 100 by 40 gets margins of 10 and
            // 5 inside layout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(part.width, part.height);
            params.leftMargin = part.x;
            params.topMargin = part.y;
            layout.addView(view, params);
        }
    }

    /**
     * A click on a drawn part; a container that shows ads acts on it.
     */
    protected abstract void onAdClick(AdTarget target);

    @Override
    public void onClick(View view) {
        onAdClick(target);
    }

    @Override
    public void onLinkClick(LinkTextView view) {
        onAdClick(target);
    }
}
