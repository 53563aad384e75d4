/*
 * Wraps a full-screen QuabevikBannerAd: setup builds the banner and wires this object in as its
 * close-button listener, video callback and load callbacks; show decides whether the loaded ad box
 * may appear and adds the banner to a caller's layout; then a background thread counts the seconds
 * the banner is visible. Show, failure and tick events are posted to handler with the what codes 0
 * to 4, while dismiss calls the listener directly. The volatile flag is shared between the
 * counting thread and clean, which ends the loop. The last successful show time, kept under
 * sysdata/fslast, gates the next show.
 */
package com.quabevik.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.sdk.model.AdBox;
import com.sdk.model.Solution;
import com.sdk.util.AppUtils;
import com.sdk.util.FullAdLog;
import com.sdk.util.ResourceCache;

/**
 * 全屏广告
 * 
 **/
public class QuabevikFullAd implements OnClickListener,VideoCompletionCallback,Runnable{
    /**
     * 广告没显示,广告还在展示倒计时阶段
     */
	public static final int FAILED_TYPE_201 = 201;
	/**
	 * 广告没显示,广告数据没加载完成
	 */
	public static final int FAILED_TYPE_202 = 202;
	/**
	 * 广告没显示,广告没加载
	 */
	public static final int FAILED_TYPE_203 = 203;
	
	QuabevikBannerAd mQuabevikBannerAd;
	int mInterval;
	private Thread mThread;
	FullAdListener listener;
	protected Object mObject;
	private Context mContext;
	private VideoCompletionCallback videoCallback = null;
	
	private static final String FullShowLastTimeFile = "fslast";

	/**
	 * 广告已加载完成
	 */
	boolean mOnReady = false;
	
	public QuabevikFullAd(Context pActivityOrContext, String pId) {
		init(pActivityOrContext, pId);
	}

	private void init(Context pActivityOrContext, String pId) {
		init(pActivityOrContext, pId, false);
		mOnReady = false;
	}

	/**
	 * Resets the callback and timer state, then builds a banner with both sizes -1 and the last
	 * argument true, and routes its close button and video completion back to this object.
	 */
	private void init(Context pContext, String pId, boolean pIsGif) {
		isOnDismissFullAd = false;
		isOnReadyFullAd = false;

		time = 0;
		flag = false;

		mContext = pContext;
		mLog = new FullAdLog(pContext, QuabevikFullAd.class.getName(), pId);

		mQuabevikBannerAd = new QuabevikBannerAd(pContext, pId, -1, -1, true);
		mQuabevikBannerAd.mCloseButtonOnClickListener = this;

		mQuabevikBannerAd.setBannerVideoCallBack(this);

		final long startTime = System.currentTimeMillis();
		// startTime is taken here, when loading is set up, and handed to the load callback
		// together with the gif flag.
		mQuabevikBannerAd.setLoadOverCallback(new FullAdLoadOverCallback(this, pContext, startTime, pIsGif));
		mQuabevikBannerAd.setFullAdCallbackBannerView(new FullAdBannerCallback(this));
	}

	/**
	 * 在指定布局中显示全屏广告
	 */
	public boolean show(ViewGroup pLayout) {
		// The public entry passes the current time as the start, so the timeout check below
		// measures only from this call; the timestamp is stored only after the banner was really
		// added.
		long showTime = System.currentTimeMillis();
		boolean show = show(mContext, showTime, mObject, false);
		if (show) {
			show = addView(mContext, mObject, pLayout);
		}
		if (show) {
			ResourceCache.getInstance().write("sysdata", FullShowLastTimeFile,
					System.currentTimeMillis() + "");
		}
		return show;
	}

	final boolean show(final Context pContext, final long pStartTime,
			Object pObj, boolean pIsLoadOver) {
		mObject = pObj;
		// A null box means nothing is loaded: failure 202 when called after a finished load, 203
		// otherwise.
		if (pObj == null) {
			if (listener != null) {
				if (pIsLoadOver) {
					sendOnFailedMessage(FAILED_TYPE_202);
				} else {
					sendOnFailedMessage(FAILED_TYPE_203);
				}
			}
			return false;
		}
		long lastShowTime = AppUtils.parseLong(ResourceCache.getInstance().read("sysdata", FullShowLastTimeFile));
		Solution solution = ((AdBox) pObj).getSolution(0);
		long delTime = System.currentTimeMillis() - lastShowTime;
		mLog.log("adnovaFull difftime=" + delTime + ",solution showintval=" + (solution.getShowInterval() * 1000));
		// Example: showInterval 30 gives 30000 ms; a last show 20000 ms ago fails with 201, one
		// 40000 ms ago goes on to the timeout check.
		if (delTime >= solution.getShowInterval() * 1000) {
			
			long difftime = System.currentTimeMillis() - pStartTime;
			// The allowed age is the box timeout plus 5000 ms; with a 3000 ms timeout, a call 9000
			// ms after pStartTime fails with 200.
			int timeout = ((AdBox) pObj).getTimeout() + 5 * 1000;
			if (difftime < timeout) {
				return true;
			} else {
				sendOnFailedMessage(FAILED_TYPE_200);
			}
		} else {
			sendOnFailedMessage(FAILED_TYPE_201);
		}
		return false;
	}

	/**
	 * 广告没显示,广告请求超时
	 */
	public static final int FAILED_TYPE_200 = 200;

	/**
	 * 
	 * @param pType
	 *            请参考: FAILED_TYPE_200, FAILED_TYPE_201, FAILED_TYPE_202, FAILED_TYPE_203
	 */
	private void sendOnFailedMessage(int pType) {
		// Each failure posts the failure code, then a dismiss message with arg1 10000, and resets
		// mInterval; nothing is posted without a listener.
		if (listener != null) {
			Message message = new Message();
			message.what = HandlerWhat_onFailedFullAd;
			message.arg1 = pType;
			handler.sendMessage(message);

			Message message1 = new Message();
			message1.what = HandlerWhat_onDismissFullAd;
			message1.arg1 = 10000;
			mInterval = 0;
			handler.sendMessage(message1);
		}
	}

	public void setFullAdListener(FullAdListener pListener) {
		listener = pListener;
	}

	private boolean addView(Context pContext, Object pObj, ViewGroup pLayout) {
		try {
			// An interval of zero or less falls back to 2.
			mInterval = ((AdBox) pObj).getInterval();
			if (mInterval <= 0) {
				mInterval = 2;
			}
			int bgColor = ((AdBox) pObj).getBackgroundColor();

			mQuabevikBannerAd.setBackgroundColor(bgColor);
			/***
			 * 即将显示该广告
			 */
			LayoutParams layoutparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			pLayout.addView(mQuabevikBannerAd, layoutparams);

			// flag must be true before the thread starts, or run would leave its loop at once.
			flag = true;
			mThread = new Thread(this);
			mThread.start();

			// The show is logged only after the view is in the layout and the counting thread is
			// running.
			mQuabevikBannerAd.putLogToShowTimeHashMap(mQuabevikBannerAd.getFullBanner());
			if (listener != null) {
				Message message = new Message();
				message.what = HandlerWhat_onShowFullAd;
				handler.sendMessage(message);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	FullAdLog mLog;
	boolean isOnDismissFullAd = false; // 是否调用过消息回调

	boolean isOnReadyFullAd = false;

	final int HandlerWhat_onShowFullAd = 0;
	final int HandlerWhat_onDismissFullAd = 1;
	final int HandlerWhat_onClickFullAd = 2;
	final int HandlerWhat_onReadyFullAd = 3;
	final int HandlerWhat_onFailedFullAd = 4;

	Handler handler = new FullAdHandler(this);

	private volatile boolean flag = false;

	private int time = 0;

	/**
	 * Notifies the listener directly, not through handler, then releases the banner and stops the
	 * counting loop.
	 */
	synchronized void dismiss() {
		if (listener != null) {
			listener.onDismissFullAd();
		}
		release();
	}

	private void clean() {
		// Clearing flag is what stops run; the thread exits after its current sleep.
		time = 0;
		flag = false;
		mThread = null;
	}

	/**
	 * 用于广告调用完成要销毁对象.
	 */
	public synchronized void release() {
		try {
			clean();
			mQuabevikBannerAd = null;
			System.gc();
		} catch (Exception e) {
		}
	}

	@Override
	public void run() {
		// Ticks once a second until flag is cleared; time grows only while the banner is shown,
		// and each tick posts a dismiss-code message carrying the seconds counted so far.
		while (flag) {
			try {
				if (mQuabevikBannerAd.isShown()) {
					time++;
					Message message1 = new Message();
					message1.what = HandlerWhat_onDismissFullAd;
					message1.arg1 = time;
					handler.sendMessage(message1);
				}
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
		mThread = null;
	}
	
	@Override
	public void onClick(View pView) {
		if (pView == mQuabevikBannerAd.mCloseButton) {
			dismiss();
		}
	}
	/***
	 * 视频回调
	 */
	@Override
	public void onCompletion() {
		// Copied to a local so a concurrent setFullAdVideoCallBack cannot swap it between the null
		// check and the call.
		VideoCompletionCallback listener = videoCallback;
		if (listener != null) {
			listener.onCompletion();
		}
	}
	/***
	 * 设置回调监听
	 * @param listener
	 */
	public void setFullAdVideoCallBack(VideoCompletionCallback listener) {
		this.videoCallback = listener;
	}
}
