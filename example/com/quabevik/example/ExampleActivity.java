/*
 * Builds a vertical screen with one banner, a frame for the full-screen ad and an interstitial,
 * and gives each ad a listener that prints every call and shows the ad as soon as it is ready. The
 * server address comes from the launching Intent, so the caller picks which ad server answers.
 */
package com.quabevik.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quabevik.main.FullAdListener;
import com.quabevik.main.InterstitialAdListener;
import com.quabevik.main.QuabevikBannerAd;
import com.quabevik.main.QuabevikFullAd;
import com.quabevik.main.QuabevikInterstitialAd;
import com.sdk.net.AdConfig;

/**
 * Plays an app's part: shows a banner, a full-screen ad and an interstitial from the ad server
 * at the address in the extra "server", and prints each listener call.
 */
public class ExampleActivity extends Activity {
    QuabevikInterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any ad is built, because a banner's constructor schedules its first request
        // with no delay and getUrlAddress falls back to AdConfig.serverUrl.
        AdConfig.serverUrl = getIntent().getStringExtra("server");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);

        // Not full screen, so it asks again every 30 s and gets no close button.
        QuabevikBannerAd banner = new QuabevikBannerAd(this, "banner1", 320, 50, false);
        banner.setLoadOverCallback(box -> print("banner: ready"));
        root.addView(banner);

        final FrameLayout fullLayout = new FrameLayout(this);
        root.addView(fullLayout);
        final QuabevikFullAd fullAd = new QuabevikFullAd(this, "full1");
        fullAd.setFullAdListener(new FullAdListener() {
            public void onReadyFullAd() {
                print("full-screen: ready");
                // Shown into fullLayout the moment it is ready; that frame is already in root.
                fullAd.show(fullLayout);
            }

            public void onShowFullAd() {
                print("full-screen: show");
            }

            public void onDismissFullAd() {
                print("full-screen: dismiss");
                // Empties the frame the ad was shown in, so the screen is left as it was before.
                fullLayout.removeAllViews();
            }

            public boolean onClickFullAd(String url) {
                print("full-screen: click " + url);
                // false lets the ad open the address in QuabevikBrowser.
                return false;
            }

            public void onFailedFullAd(int type) {
                print("full-screen: failed " + type);
            }
        });

        // Kept in a field so ExampleRun can reach its layout and tap its close button.
        interstitial = new QuabevikInterstitialAd(this, "interstitial1", 320, 330);
        interstitial.setInterstitialAdListener(new InterstitialAdListener() {
            public void onReadyInterstitialAd(int type) {
                print("interstitial: ready, first part of kind " + type);
                interstitial.show();
            }

            public void onShowInterstitialAd() {
                print("interstitial: show");
            }

            public void onDismissInterstitialAd() {
                print("interstitial: dismiss");
            }

            public boolean onClickInterstitialAd(String url) {
                print("interstitial: click " + url);
                return false;
            }
        });
    }

    private static void print(String line) {
        System.out.println(line);
    }
}
