/*
 * Drives QuabevikBrowser through Robolectric: it loads the address passed as the URLADDRESS extra
 * and keeps followed links in its own web view. Back, forward and the back key walk the history,
 * and the toolbar's reload, open-outside and close buttons act. ShadowWebView supplies the
 * clients, history and reload count that the checks read.
 */
package com.quabevik.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class QuabevikBrowserTest extends StubServerTest {
    @Test
    public void browsesTheAddressOfTheAd() throws Exception {
        String home = server.base + "/landing.html";
        QuabevikBrowser browser = Robolectric.buildActivity(QuabevikBrowser.class,
                new Intent().putExtra("URLADDRESS", home)).setup().get();
        ShadowWebView web = shadowOf(browser.webView);
        assertEquals(home, web.getLastLoadedUrl());
        // Reporting 100 percent progress to the chrome client must hide the progress bar.
        web.getWebChromeClient().onProgressChanged(browser.webView, 100);
        assertEquals(View.GONE, browser.progressBar.getVisibility());
        web.getWebViewClient().shouldOverrideUrlLoading(browser.webView, server.base + "/ad.png");
        assertEquals(server.base + "/ad.png", web.getLastLoadedUrl());
        // Back and forward read the shadow's history, so two entries are pushed first.
        web.pushEntryToHistory(home);
        web.pushEntryToHistory(server.base + "/ad.png");
        browser.backButton.performClick();
        assertEquals(home, browser.webView.getUrl());
        browser.forwardButton.performClick();
        assertEquals(server.base + "/ad.png", browser.webView.getUrl());
        // onKeyDown returns true when it consumes the back key by going back a page.
        assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(home, browser.webView.getUrl());

        // The toolbar has id 3; as the checks below show, its children at 2, 3 and 4 are reload,
        // ask to open outside, and close.
        ViewGroup toolbar = browser.findViewById(3);
        toolbar.getChildAt(2).performClick();
        assertEquals(1, web.getReloadInvocations());
        assertEquals(View.VISIBLE, browser.progressBar.getVisibility());

        toolbar.getChildAt(3).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否使用浏览器打开?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button must start nothing; idling first runs anything the click posted.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(browser).getNextStartedActivity());
        toolbar.getChildAt(3).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts an ACTION_VIEW intent on the loaded address.
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(home, view.getDataString());

        toolbar.getChildAt(4).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void withoutAnAddressNothingLoads() {
        QuabevikBrowser browser = Robolectric.buildActivity(QuabevikBrowser.class).setup().get();
        // Without the extra no URL is ever loaded.
        assertNull(shadowOf(browser.webView).getLastLoadedUrl());
    }
}
