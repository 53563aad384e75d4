/*
 * Lets the owner of a banner know its ad can be shown.
 */
package com.quabevik.main;

import com.sdk.model.AdBox;

/**
 * Told when a banner's ad is ready to show.
 */
public interface LoadOverCallback {
    void onLoadOver(AdBox box);
}
