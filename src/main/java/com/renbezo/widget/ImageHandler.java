/*
 * Applies images to a RemoteImageView on the handler's thread. A message whose obj is a single
 * Bitmap sets it as the image. Any other obj is cast to a Bitmap array whose first two entries
 * become a StateListDrawable.
 */
package com.renbezo.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
    private RemoteImageView view;

    ImageHandler(RemoteImageView remoteImageView) {
        this.view = remoteImageView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A single Bitmap comes from a cache hit in setImageUrl or from BitmapLoader.
        if (msg.obj instanceof Bitmap) {
            this.view.setImageBitmap((Bitmap) msg.obj);
            return;
        }
        // Two bitmaps: normal and pressed state
        Bitmap[] bitmapArr = (Bitmap[]) msg.obj;
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.view.getResources(), bitmapArr[0]);
        BitmapDrawable bitmapDrawable2 =
                new BitmapDrawable(this.view.getResources(), bitmapArr[1]);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Index 0 is registered for the enabled state, and index 1 for pressed and enabled
        // together.
        stateListDrawable.addState(new int[] {android.R.attr.state_enabled}, bitmapDrawable);
        stateListDrawable.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, bitmapDrawable2);
        this.view.setImageDrawable(stateListDrawable);
    }
}
