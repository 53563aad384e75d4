/*
 * Runs on the handler's thread when a GIF stream arrives, either from the cache in GifView's
 * constructor or from GifLoader. It decodes the stream into a Movie, sizes the view to the movie,
 * places it in the view's area, notifies the listener, and invalidates so onDraw starts animating.
 */
package com.renbezo.widget;

import android.graphics.Movie;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.io.InputStream;

final class GifHandler extends Handler {
    private GifView view;

    GifHandler(GifView gifView) {
        this.view = gifView;
    }

    @Override
    public final void handleMessage(Message msg) {
        GifView view = this.view;
        // Movie drawing needs a software layer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        view.stream = (InputStream) msg.obj;
        view.movie = Movie.decodeStream(view.stream);
        // If decoding fails, movie stays null, so there is no layout change or callback, and
        // onDraw draws nothing.
        if (view.movie != null) {
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(view.movie.width(), view.movie.height(), Gravity.TOP | Gravity.LEFT);
            // Center the movie inside the area given by x, y, width and height
            layoutParams.leftMargin = view.x + ((view.width - view.movie.width()) / 2);
            // Example: with width 300 and a movie 200 wide, leftMargin is x + 50; a movie larger
            // than the area gives a negative offset.
            layoutParams.topMargin = view.y + ((view.height - view.movie.height()) / 2);
            view.setLayoutParams(layoutParams);
            if (view.listener != null) {
                // The callback gets null; it only signals that the movie is ready.
                view.listener.onResult(null);
            }
        }
        view.invalidate();
    }
}
