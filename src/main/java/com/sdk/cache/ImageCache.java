/*
 * Keeps decoded bitmaps in one map shared across the process, keyed by key and file id and backed
 * by the files ResourceCache writes. It also holds the request helpers: URL encoding, a device
 * string and a plain HTTP POST.
 */
package com.sdk.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;

import com.sdk.util.AppUtils;
import com.sdk.util.ResourceCache;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bitmaps in memory, by key and file id, and the HTTP helpers of the senders.
 */
public final class ImageCache {
    private static final ImageCache instance = new ImageCache();
    /**
     * A ConcurrentHashMap lets image loads on other threads read and write it. It takes no null
     * values, so putting a null bitmap throws NullPointerException.
     */
    private final ConcurrentHashMap<String, Bitmap> bitmaps = new ConcurrentHashMap<String, Bitmap>();

    public static ImageCache getInstance() {
        return instance;
    }

    /**
     * The file copy is written apart, by ResourceCache.saveBitmap.
     */
    public void putBitmap(String key, String id, boolean onDisk, Bitmap bitmap) {
        // Key "banner1" and id "img7" give the entry "banner1/img7".
        bitmaps.put(key + "/" + id, bitmap);
    }

    /**
     * With fromDisk, a memory miss decodes the file that ResourceCache.saveBitmap wrote.
     */
    public Bitmap getBitmap(String key, String id, boolean fromDisk) {
        // Memory is checked first, then the disk only when asked and only if ResourceCache has the
        // file. A decoded file is put back in memory so the next call skips the disk; a file that
        // will not decode gives null.
        Bitmap bitmap = bitmaps.get(key + "/" + id);
        if (bitmap == null && fromDisk && ResourceCache.getInstance().hasFile(key, id)) {
            bitmap = BitmapFactory.decodeFile(ResourceCache.getInstance().getFilePath(key, id));
            if (bitmap != null) {
                putBitmap(key, id, true, bitmap);
            }
        }
        return bitmap;
    }

    public void clear() {
        bitmaps.clear();
    }

    public static String encode(String text) {
        try {
            // Form-style UTF-8 encoding turns a space into + and & into %26. On any failure,
            // including a null text, the result is empty.
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Model, Android version and screen size in pixels.
     */
    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Build.MODEL, then the release, then the size, joined by semicolons, such as
        // MODEL;Android RELEASE;1080x1920.
        return Build.MODEL + ";Android " + Build.VERSION.RELEASE + ";" + metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * HTTP POST of body; returns the response body.
     */
    public static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Turning on output makes an HttpURLConnection send a POST instead of its default GET.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // A status of 400 or more makes getInputStream throw, and the error goes to the caller.
        try (InputStream in = connection.getInputStream()) {
            return new String(AppUtils.readAll(in), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
