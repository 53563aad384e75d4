/*
 * Shows a banner ad as a dialog-hosted interstitial: the constructor builds a QuabevikBannerAd of
 * the requested size plus a close button, and show places both in a frame layout inside a new
 * InterstitialDialog. show needs isReady true and a non-null mAdbox, package-visible fields that
 * this class only reads. The close button dismisses the dialog and tells the
 * InterstitialAdListener.
 */
package com.quabevik.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sdk.model.AdBox;
import com.sdk.ui.InterstitialDialog;

import java.io.IOException;

/**
 * 插屏式广告
 * 
 ***/
public class QuabevikInterstitialAd implements OnClickListener {

	ViewGroup.LayoutParams mFrameLayoutParams;
	FrameLayout.LayoutParams mCloseButtonParams;
	FrameLayout.LayoutParams adViewParams;

	AdBox mAdbox;
	QuabevikBannerAd mQuabevikBannerAd;
	InterstitialAdListener listener;
	boolean isReady;
	private int mInterval;
	ImageView mCloseButton;
	FrameLayout frameLayout;
	Context mContext;
	int mAdviewWidth; // 广告宽
	int mAdviewHeight;

	/**
	 * The banner is built with the caller's size and the last argument false, and this object is
	 * handed to its load and banner-view callbacks.
	 */
	public QuabevikInterstitialAd(Context pContext, String pId, int pWidth, int pHeight) {
		mContext = pContext;
		frameLayout = new FrameLayout(pContext);
		mQuabevikBannerAd = new QuabevikBannerAd(pContext, pId, pWidth, pHeight, false);
		mQuabevikBannerAd.setLoadOverCallback(new InterstitialLoadOverCallback(this));
		mQuabevikBannerAd.setFullAdCallbackBannerView(new InterstitialBannerCallback(this));
		mAdviewWidth = pWidth;
		mAdviewHeight = pHeight;
		mCloseButton = new ImageView(pContext);
		mCloseButton.setOnClickListener(this);
		try {
			// If the close image asset cannot be read, the button is still created and listens for
			// clicks, just without an image.
			mCloseButton.setImageBitmap(BitmapFactory.decodeStream(pContext
					.getAssets().open("adsamewindowsclose.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}

		initAdViewAndCloseParams();
	}

	private void initAdViewAndCloseParams() {
		if (adViewParams == null) {
			adViewParams = new FrameLayout.LayoutParams(mAdviewWidth,
					mAdviewHeight, Gravity.LEFT | Gravity.TOP);
		}

		// The ad sits at the top left, 12 px down; the 50 by 50 close button sits at the top right
		// over it.
		adViewParams.topMargin = 12;
		mQuabevikBannerAd.setLayoutParams(adViewParams);

		if (mCloseButtonParams == null) {
			mCloseButtonParams = new FrameLayout.LayoutParams(
					50, 50,
					Gravity.RIGHT | Gravity.TOP);
		}
		mCloseButton.setLayoutParams(mCloseButtonParams);

		// The frame is 12 px larger each way than the ad, e.g. 300 by 250 gives 312 by 262, which
		// leaves room for the top margin.
		mFrameLayoutParams = new ViewGroup.LayoutParams(mAdviewWidth + 12,
				mAdviewHeight + 12);
	}

	private void createFrameLayout() {
		// Clearing first lets the same banner and close button be added again on every show, since
		// a view can have only one parent.
		frameLayout.removeAllViews();
		frameLayout.setBackgroundColor(Color.TRANSPARENT);
		frameLayout.setLayoutParams(mFrameLayoutParams);
		frameLayout.addView(mQuabevikBannerAd);
		frameLayout.addView(mCloseButton);
	}

	public FrameLayout getLayout() {
		return frameLayout;
	}

	public boolean isReady() {
		return isReady;
	}

	public boolean show() {
		if (isReady) {
			if (mAdbox != null) {
				return addView(mContext, mAdbox);
			}
		}
		return false;
	}

	public void setInterstitialAdListener(InterstitialAdListener pListener) {
		listener = pListener;
	}

	private boolean addView(final Context pContext, AdBox pAdbox) {

		createFrameLayout();

		// An interval of zero or less falls back to 2.
		mInterval = pAdbox.getInterval();
		if (mInterval <= 0) {
			mInterval = 2;
		}
		mQuabevikBannerAd.setBackgroundColor(pAdbox.getBackgroundColor());
		try {
			// Any earlier dialog is dismissed before a new one is built, so repeated show calls
			// keep at most one dialog from this object.
			if(mInterstitialAdDialog != null){
		         mInterstitialAdDialog.dismiss();
		         mInterstitialAdDialog = null;
			 }
			mInterstitialAdDialog = new InterstitialDialog(pContext,
					 frameLayout);
			// The show is logged and the listener told only after the dialog was created without
			// error.
			mQuabevikBannerAd.putLogToShowTimeHashMap(mQuabevikBannerAd.getFullBanner());

			if (listener != null)
				listener.onShowInterstitialAd();
			return true;
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return false;
	}

	InterstitialDialog mInterstitialAdDialog = null;

	/**
	 * 用于广告调用完成要销毁对象.
	 */
	public synchronized void release() {
		try {
			mQuabevikBannerAd = null;
			mCloseButton = null;
			mCloseButtonParams = null;
			System.gc();
		} catch (Exception e) {
		}
	}

	private void close() {
		try {
			// If no dialog exists, this call throws and the exception is swallowed before the
			// listener is told.
			mInterstitialAdDialog.dismiss();
			mInterstitialAdDialog = null;
			if (listener != null) {
				listener.onDismissInterstitialAd();
			}
			System.gc();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View pView) {

		if (pView == mCloseButton) {
			close();
		}
	}
}
