/*
 * A WebView with one helper that switches JavaScript on, optionally empties the cache, then loads
 * a URL.
 */
package com.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of the in-app browser.
 */
public class AdWebView extends WebView {
    public AdWebView(Context context) {
        super(context);
    }

    /**
     * Loads url with JavaScript on; clearCache first drops the pages cached before.
     */
    public void loadPage(Activity activity, String url, boolean clearCache) {
        getSettings().setJavaScriptEnabled(true);
        if (clearCache) {
            // The true argument also deletes cached files on disk, not just memory, and runs
            // before loadUrl so the page is not served from the old cache.
            clearCache(true);
        }
        loadUrl(url);
    }
}
