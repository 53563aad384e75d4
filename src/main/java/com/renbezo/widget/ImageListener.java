/*
 * Lets a container react when one of its image parts shows its bitmap.
 */
package com.renbezo.widget;

import android.graphics.Bitmap;

/**
 * Told when a RemoteImageView shows a bitmap.
 */
public interface ImageListener {
    void onImageLoaded(Bitmap bitmap);
}
