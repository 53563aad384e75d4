/*
 * Holds a tag and an ad id and writes each message as "id: message" under that tag, only while
 * debug is on.
 */
package com.sdk.util;

import android.content.Context;
import android.util.Log;

import com.quabevik.main.QuabevikManager;

/**
 * Log lines of one ad, written only while QuabevikManager.getDebug().
 */
public final class FullAdLog {
    private String tag;
    private String id;

    public FullAdLog(Context context, String tag, String id) {
        this.tag = tag;
        this.id = id;
    }

    public void log(String message) {
        if (QuabevikManager.getDebug()) {
            Log.d(tag, id + ": " + message);
        }
    }
}
