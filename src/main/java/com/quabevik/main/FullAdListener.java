/*
 * Lets an app follow a full-screen ad; FullAdHandler makes these calls on its looper.
 */
package com.quabevik.main;

/**
 * Callbacks for a full-screen ad being ready, shown, dismissed, clicked or failed.
 */
public interface FullAdListener {
    public void onReadyFullAd();

    public void onShowFullAd();

    public void onDismissFullAd();

    /**
     * true when the app handles the click itself; false lets the address open in QuabevikBrowser.
     */
    public boolean onClickFullAd(String pClickUrl);

    /**
     * @param pType QuabevikFullAd.FAILED_TYPE_200 to FAILED_TYPE_203
     */
    public void onFailedFullAd(int pType);
}
