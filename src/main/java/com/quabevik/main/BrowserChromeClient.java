/*
 * Ties a WebView's load progress to the browser's progress bar.
 */
package com.quabevik.main;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the browser's spinner while a page loads and hides it when the page is done.
 */
final class BrowserChromeClient extends WebChromeClient {
    private QuabevikBrowser browser;

    BrowserChromeClient(QuabevikBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Progress runs from 0 to 100, so 99 keeps the bar visible and 100 hides it; GONE also
        // frees the bar's space.
        browser.progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }
}
