/*
 * Keeps link navigation inside the same WebView.
 */
package com.quabevik.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of a page in the browser's own web view.
 */
final class BrowserViewClient extends WebViewClient {
    BrowserViewClient(QuabevikBrowser browser) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // true tells the WebView the load was handled here, since loadUrl has already started it.
        return true;
    }
}
