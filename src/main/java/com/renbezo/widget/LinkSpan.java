/*
 * Clickable span that LinkTextView lays over its whole text. It turns the underline off when the
 * ad's underline flag is 0, and on a click it sends an empty message to the text view's handler
 * instead of calling a listener directly.
 */
package com.renbezo.widget;

import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renbezo.model.TextAdInfo;

final class LinkSpan extends ClickableSpan {
    private TextAdInfo info;
    private LinkTextView textView;

    LinkSpan(LinkTextView linkTextView, TextAdInfo textAdInfo) {
        this.textView = linkTextView;
        this.info = textAdInfo;
    }

    public final void updateDrawState(TextPaint textPaint) {
        if (this.info.underline == 0) {
            textPaint.setUnderlineText(false);
        }
    }

    public final void onClick(View view) {
        this.textView.handler.sendMessage(new Message());
    }
}
