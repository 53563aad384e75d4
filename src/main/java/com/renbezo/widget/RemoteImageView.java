/*
 * ImageView that shows a bitmap fetched from a URL. setImageUrl checks ImageCache under imageKey
 * and fileId first. On a hit it posts the bitmap to its ImageHandler; on a miss it starts a
 * BitmapLoader, which calls downloadBitmap on a background thread and posts the result to the same
 * handler. Both paths end in setImageBitmap on the handler's thread, which also notifies the
 * ImageListener. retries and imageKey are shared with BitmapLoader.
 */
package com.renbezo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.sdk.cache.ImageCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class RemoteImageView extends ImageView {
    /**
     * BitmapLoader writes its remaining attempt count here.
     */
    int retries = 0;
    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null in
     * cache calls.
     */
    String imageKey;
    private ImageListener imageListener;
    private int viewWidth;
    private int viewHeight;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the view, so images
     * are applied on that thread.
     */
    final Handler handler = new ImageHandler(this);

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, String key) {
        super(context);
        this.imageKey = key;
    }

    /**
     * url is the download URL. fileId is passed to BitmapLoader and is the cache lookup
     * key together with imageKey.
     */
    public final void setImageUrl(String url, String fileId) {
        Bitmap cachedBitmap =
                ImageCache.getInstance().getBitmap(this.imageKey, fileId, true);
        if (cachedBitmap != null) {
            Message message = new Message();
            message.obj = cachedBitmap;
            // A cache hit also goes through the handler, so the image is set on a later message
            // rather than inside this call.
            this.handler.sendMessage(message);
        } else {
            new BitmapLoader(this, url, fileId).start();
        }
    }

    /**
     * Returns null when opening, reading or decoding fails, including on OutOfMemoryError. It also
     * returns null when BitmapFactory cannot decode the bytes. BitmapLoader treats null as a
     * failed attempt.
     */
    Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try (InputStream openStream = new URL(url).openStream()) {
            // The whole body is read first so that decodeByteArray gets the complete image.
            byte[] readBytes = readBytes(openStream);
            bitmap =
                    BitmapFactory.decodeByteArray(readBytes, 0, readBytes.length);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        while (true) {
            // A read may return fewer than 1024 bytes, so only read bytes are copied each time.
            int read = in.read(bytes, 0, 1024);
            if (read == -1) {
                break;
            }
            outputStream.write(bytes, 0, read);
            outputStream.flush();
        }
        return outputStream.toByteArray();
    }

    @Override
    public final void setImageBitmap(Bitmap bitmap) {
        try {
            super.setImageBitmap(bitmap);
            if (this.imageListener != null) {
                this.imageListener.onImageLoaded(bitmap);
            }
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
        try {
            super.setImageDrawable(drawable);
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Drawing errors are dropped so that the size bookkeeping below still runs.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
        }
        // Only positive sizes are recorded, so the last real size survives a pass where the view
        // measures zero.
        if (getWidth() > 0 && getHeight() > 0) {
            this.viewWidth = getWidth();
            this.viewHeight = getHeight();
        }
    }

    public final void setListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }
}
