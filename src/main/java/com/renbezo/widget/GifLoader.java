/*
 * Fetches a GIF on a background thread and buffers the whole response in memory, reading 4 KB at a
 * time. The bytes are saved through ResourceCache and wrapped in an in-memory stream. That stream
 * is sent to the handler, which GifView creates as a GifHandler, for decoding. Any exception ends
 * the thread without sending a message.
 */
package com.renbezo.widget;

import android.os.Handler;
import android.os.Message;

import com.sdk.util.AppUtils;
import com.sdk.util.ResourceCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

final class GifLoader extends Thread {
    private String url;
    private String fileId;
    private Handler handler;
    private GifView view;

    GifLoader(GifView gifView, String url, String fileId, Handler handler) {
        this.view = gifView;
        this.url = url;
        this.fileId = fileId;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            // The counter lives on the GifView, and setting it to 0 after a complete read ends the
            // loop, so a pass that succeeds makes one request.
            this.view.retryCount = 3;
            while (this.view.retryCount > 0) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] bytes = new byte[4096];
                // try-with-resources closes the network stream even when a read throws.
                try (InputStream openStream = new URL(this.url).openStream()) {
                    while (true) {
                        int read = openStream.read(bytes);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(bytes, 0, read);
                    }
                }
                byte[] buf = outputStream.toByteArray();
                // The handler decodes from this in-memory copy, so the network is not touched
                // again.
                InputStream in = new ByteArrayInputStream(buf);
                AppUtils.log(this.view.retryCount + " request bitmap=" + in);
                if (buf != null) {
                    // The cache key is the view's url field, not the download URL, which matches
                    // the openStream(url, gifId) lookup in GifView's constructor.
                    ResourceCache.getInstance().saveBytes(this.view.url, this.fileId, buf);
                }
                this.view.retryCount = 0;
                Message message = new Message();
                message.obj = in;
                this.handler.sendMessage(message);
            }
        } catch (Exception e) {
        }
    }
}
