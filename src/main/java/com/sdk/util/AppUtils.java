/*
 * Static helpers used across the library: number parsing, dip-to-pixel conversion, a two-button
 * dialog, debug-gated logging and a background download. download is the one stateful path. It
 * claims key/id in RequestCache, then reads the URL with readAll on a new thread and stores the
 * bytes through ResourceCache. Last, it releases the claim and calls back.
 */
package com.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.quabevik.main.QuabevikManager;
import com.renbezo.util.LoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Small helpers shared by the ads and the widgets.
 */
public final class AppUtils {
    /**
     * 0 for null or text that is not a number.
     */
    public static long parseLong(String text) {
        try {
            // trim drops surrounding spaces, so " 42 " gives 42; a null text throws inside the try
            // and ends at 0, as does a value beyond the long range.
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True for a folder that holds an ad's downloaded files; the library's own sysdata and
     * serverlog folders are not.
     */
    public static boolean isCacheDirName(String name) {
        // The names are matched exactly and case-sensitively; every other folder name counts as a
        // cache folder.
        return !name.equals("sysdata") && !name.equals("serverlog");
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of cutting down: 33
        // dip at density 1.5 is 49.5, plus 0.5 is 50.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * buttons[0] is the positive button, buttons[1] the negative one; both go to listener.
     */
    public static void showDialog(Activity activity, String[] buttons, String title, String message,
                                  DialogInterface.OnClickListener listener, int iconId) {
        // One listener serves both buttons, so it must tell them apart by its which argument
        // (BUTTON_POSITIVE or BUTTON_NEGATIVE); buttons needs at least two entries.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setIcon(iconId)
                .setPositiveButton(buttons[0], listener).setNegativeButton(buttons[1], listener).show();
    }

    public static void log(String message) {
        if (QuabevikManager.getDebug()) {
            Log.d("AdSdk", message);
        }
    }

    /**
     * Reads in to its end.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        // The stream is read until read returns -1 but is not closed here; the caller owns it, as
        // download does with try-with-resources.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * Downloads url on a background thread into ResourceCache under key/id, then tells callback
     * (when not null) with the bytes, or null on failure. A file already under way is not fetched
     * twice.
     */
    public static void download(final String url, final String key, final String id, final LoadCallback callback) {
        final String task = key + "/" + id;
        // putIfAbsent is atomic on the ConcurrentHashMap, so of two callers racing on one key/id
        // only one starts a thread; the other returns at once and its callback is never called.
        if (RequestCache.getInstance().putIfAbsent(task, url) != null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                byte[] bytes = null;
                try (InputStream in = new URL(url).openStream()) {
                    bytes = readAll(in);
                    ResourceCache.getInstance().saveBytes(key, id, bytes);
                } catch (Exception e) {
                    log("download failed " + url + ": " + e);
                }
                // The claim is released on success and failure alike, and before the callback, so
                // a callback may start a new download of the same file.
                RequestCache.getInstance().remove(task);
                if (callback != null) {
                    callback.onResult(bytes);
                }
            }
        }.start();
    }
}
