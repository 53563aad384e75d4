package com.renbezo.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renbezo.model.TextAdInfo;

/**
 * Frame holding one TextView whose whole text is a link. Taps go through LinkSpan, which posts to
 * handler.
 */
public final class LinkTextView extends FrameLayout implements View.OnClickListener {
    Handler handler = new LinkMessageHandler(this);
    LinkClickListener listener;

    public LinkTextView(Context context, TextAdInfo textAdInfo) {
        super(context);
        setBackgroundColor(textAdInfo.getBackgroundColor());
        TextView textView = new TextView(context);
        SpannableString spannableString = new SpannableString(textAdInfo.text);
        int length = textAdInfo.text.length();
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The span covers the whole text, so any tap on the text
        // counts as a link click.
        spannableString.setSpan(new LinkSpan(this, textAdInfo), 0, length, 33);
        textView.setText(spannableString);
        // Transparent, so the frame's background color shows through.
        textView.setBackgroundColor(0);
        textView.setTextColor(textAdInfo.getTextColor());
        textView.setLinkTextColor(textAdInfo.getTextColor());
        // A textSize of 0 or less keeps the TextView's default size.
        if (textAdInfo.textSize > 0) {
            textView.setTextSize((float) textAdInfo.textSize);
        }
        // Typeface style: 1 = bold, 2 = italic
        int i = 0;
        if (textAdInfo.bold != 0) {
            i = 1;
        }
        if (textAdInfo.italic != 0) {
            // Both flags set give 3, bold italic.
            i |= 2;
        }
        textView.setTypeface(Typeface.DEFAULT, i);
        if (textAdInfo.underline != 0) {
            textView.getPaint().setUnderlineText(true);
        }
        int alignment = textAdInfo.alignment;
        // The TextView itself takes no clicks or focus; LinkMovementMethod still routes taps to
        // the span.
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setLongClickable(false);
        textView.setFocusableInTouchMode(false);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // -2 is WRAP_CONTENT and 51 is TOP | LEFT, so the text keeps its own size in the top-left
        // corner.
        addView(textView, new LayoutParams(-2, -2, 51));
    }

    public final void setLinkListener(LinkClickListener linkClickListener) {
        this.listener = linkClickListener;
    }

    @Override
    public final void onClick(View view) {
        if (this.listener != null) {
            this.listener.onLinkClick(this);
        }
    }
}
