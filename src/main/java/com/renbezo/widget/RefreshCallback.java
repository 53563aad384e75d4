/*
 * LoadCallback that redraws one ad once its content has loaded. It keeps the arguments for
 * AdContainer.renderAd and calls renderAd when onResult fires. It then moves the layout to the end
 * of the container's children. The result object is ignored, which fits GifHandler passing null.
 */
package com.renbezo.widget;

import android.widget.RelativeLayout;

import com.renbezo.model.AdSlot;
import com.renbezo.model.AdTarget;
import com.renbezo.util.LoadCallback;

final class RefreshCallback implements LoadCallback {
    private AdContainer container;
    private AdSlot slot;
    private int index;
    private AdTarget target;
    private String key;
    private RelativeLayout layout;

    RefreshCallback(AdContainer adContainer, AdSlot adSlot, int index, AdTarget adTarget, String key,
                    RelativeLayout relativeLayout) {
        this.container = adContainer;
        this.slot = adSlot;
        this.index = index;
        this.target = adTarget;
        this.key = key;
        this.layout = relativeLayout;
    }

    @Override
    public final void onResult(Object obj) {
        // The layout is rendered before it is re-added, so it goes back into the container with
        // its new content.
        this.container.renderAd(this.slot, this.index, this.target, this.key, this.layout);
        // Re-add the layout so it is drawn on top of the other children
        this.container.removeView(this.layout);
        this.container.addView(this.layout);
    }
}
