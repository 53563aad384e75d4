/*
 * Renders a text ad as a FrameLayout that holds one TextView. A LinkSpan covers the entire text of
 * that TextView. Color, size, bold, italic and underline come from TextAdInfo. A tap on the text
 * makes the span send a message to handler, a LinkMessageHandler built with this view. onClick
 * passes this view to the LinkClickListener set by setLinkListener.
 */
package com.renbezo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renbezo.model.TextAdInfo;

public final class LinkTextView extends FrameLayout implements View.OnClickListener {
    /**
     * Field initializers run before the constructor body, so handler is already set when the
     * LinkSpan is created and can read it.
     */
    Handler handler = new LinkMessageHandler(this);
    LinkClickListener listener;

    public LinkTextView(Context context, TextAdInfo textAdInfo) {
        super(context);
        setBackgroundColor(textAdInfo.getBackgroundColor());
        TextView textView = new TextView(context);
        SpannableString spannableString = new SpannableString(textAdInfo.text);
        int length = textAdInfo.text.length();
        // The span covers the whole text, so any tap on the text counts as a link click.
        spannableString.setSpan(new LinkSpan(this, textAdInfo), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setTextColor(textAdInfo.getTextColor());
        textView.setLinkTextColor(textAdInfo.getTextColor());
        // A size of 0 or less keeps the TextView's default size; setTextSize takes the value in
        // sp.
        if (textAdInfo.textSize > 0) {
            textView.setTextSize(textAdInfo.textSize);
        }
        int style = Typeface.NORMAL;
        // Example: bold 1 and italic 0 give BOLD, and bold 0 and italic 1 give ITALIC.
        if (textAdInfo.bold != 0) {
            style = Typeface.BOLD;
        }
        if (textAdInfo.italic != 0) {
            // Both flags set give BOLD_ITALIC.
            style |= Typeface.ITALIC;
        }
        textView.setTypeface(Typeface.DEFAULT, style);
        if (textAdInfo.underline != 0) {
            // This underlines the whole TextView's paint; LinkSpan clears the underline separately
            // when the flag is 0.
            textView.getPaint().setUnderlineText(true);
        }
        // The TextView takes no focus or clicks of its own, so taps reach the span through the
        // movement method below.
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setLongClickable(false);
        textView.setFocusableInTouchMode(false);
        // Without LinkMovementMethod, tapping the text would not call ClickableSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The text keeps its own size in the top-left corner.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT));
    }

    public final void setLinkListener(LinkClickListener linkClickListener) {
        this.listener = linkClickListener;
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, the click is dropped.
        if (this.listener != null) {
            this.listener.onLinkClick(this);
        }
    }
}
