/*
 * Backs a dialog that offers to leave QuabevikBrowser for another app.
 */
package com.quabevik.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * On the dialog's first button, opens the browser's current page in the system's browser.
 */
final class OpenInBrowserListener implements DialogInterface.OnClickListener {
    private QuabevikBrowser browser;

    OpenInBrowserListener(QuabevikBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // ACTION_VIEW lets the system pick an app for currentUrl; any other button does
            // nothing.
            browser.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browser.currentUrl)));
        }
    }
}
