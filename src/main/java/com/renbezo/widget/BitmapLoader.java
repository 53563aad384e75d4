/*
 * Downloads a bitmap for a RemoteImageView on a background thread and retries up to three times,
 * waiting 30 seconds after each null result. A bitmap that arrives is stored in ImageCache and
 * posted to the view's handler so it can be shown on that handler's thread. It is then saved
 * through ResourceCache under the view's imageKey and the given fileId.
 */
package com.renbezo.widget;

import android.graphics.Bitmap;
import android.os.Message;

import com.sdk.cache.ImageCache;
import com.sdk.util.ResourceCache;

final class BitmapLoader extends Thread {
    private String url;
    private String fileId;
    private RemoteImageView view;

    BitmapLoader(RemoteImageView remoteImageView, String url, String fileId) {
        this.view = remoteImageView;
        this.url = url;
        this.fileId = fileId;
    }

    @Override
    public final void run() {
        // The attempt counter is kept on the view, not on this thread, so setting it to 0 on
        // success is what ends the loop.
        this.view.retries = 3;
        while (this.view.retries > 0) {
            try {
                Bitmap downloadBitmap = this.view.downloadBitmap(this.url);
                if (downloadBitmap != null) {
                    this.view.retries = 0;
                    ImageCache.getInstance().putBitmap(this.view.imageKey, this.fileId, true, downloadBitmap);
                    Message message = new Message();
                    // A single Bitmap in obj is the case ImageHandler applies directly with
                    // setImageBitmap.
                    message.obj = downloadBitmap;
                    this.view.handler.sendMessage(message);
                    ResourceCache.getInstance().saveBitmap(this.view.imageKey, this.fileId, downloadBitmap);
                } else {
                    this.view.retries--;
                    Thread.sleep(30000L);
                }
            } catch (Exception e) {
            }
        }
    }
}
