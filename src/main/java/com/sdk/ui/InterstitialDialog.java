/*
 * Building the dialog shows it, so no separate show call is needed.
 */
package com.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog without title that shows the view, in its layout params, at once.
 */
public class InterstitialDialog extends Dialog {
    public InterstitialDialog(Context context, View view) {
        super(context);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view, view.getLayoutParams());
        show();
    }
}
