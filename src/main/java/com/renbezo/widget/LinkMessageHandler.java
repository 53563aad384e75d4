/*
 * Moves a link tap onto the handler's looper.
 */
package com.renbezo.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Turns LinkSpan's tap message into the view's click.
 */
final class LinkMessageHandler extends Handler {
    private LinkTextView view;

    LinkMessageHandler(LinkTextView linkTextView) {
        this.view = linkTextView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The message's contents are ignored, so any message counts as one click.
        this.view.onClick(this.view);
    }
}
