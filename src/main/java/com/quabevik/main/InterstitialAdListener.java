/*
 * Callbacks for interstitial ready, show, dismiss and click events; the click callback returns a
 * boolean.
 */
package com.quabevik.main;

public interface InterstitialAdListener {
    public void onReadyInterstitialAd(int type);
    
    public void onShowInterstitialAd();
    
    public void onDismissInterstitialAd();
    
    public  boolean onClickInterstitialAd(String pClickUrl);
}
