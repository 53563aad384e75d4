/*
 * Fetches and draws ads in a frame. The constructor sets the sizes and starts a daemon Timer that
 * runs RefreshTimerTask. Each AdBox arrives through setAdBox on the main thread, which replaces
 * the drawn views, and clicks end in onAdClick. A show is appended as a comma-separated line to
 * the ResourceCache log that LogSendTask sends, while a click line goes straight to a LogSendTask.
 * The full-screen form adds a close button whose tap goes to mCloseButtonOnClickListener. URL,
 * TestLogSendCount and ScreenInfo.screenHeight are static and shared by every banner in the
 * process.
 */
package com.quabevik.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renbezo.model.AdSlot;
import com.renbezo.model.AdTarget;
import com.renbezo.widget.AdContainer;
import com.sdk.cache.ImageCache;
import com.sdk.model.AdBox;
import com.sdk.model.Solution;
import com.sdk.net.AdConfig;
import com.sdk.net.JsonRequest;
import com.sdk.util.FullAdLog;
import com.sdk.util.ResourceCache;
import com.sdk.util.ScreenInfo;
import com.sdk.util.SharedCache;

import java.io.IOException;
import java.util.Timer;

/**
 * 横幅广告: asks the ad server for an AdBox at once and, unless full screen, every 30 s, and draws
 * its first solution. The full-screen and interstitial ads are built on it.
 */
public class QuabevikBannerAd extends AdContainer {
    /**
     * The ad server's address when set; AdConfig.serverUrl otherwise.
     */
    public static String URL;
    public static int TestLogSendCount;

    String mCID;
    String mSize;
    int mWidth;
    int mHeight;
    FullAdLog mLog;
    int bannerDefinitionHeight = 50;
    /**
     * Screen height in dp.
     */
    int screenDefinitionHeight;
    JsonRequest requestJSON;
    Context mContext;
    boolean isfullAd;
    LoadOverCallback loadover;
    FullAdCallbackBannerView listener;
    AdBox mAdbox;
    AdRequestHandler mHandler;
    /**
     * Full screen only.
     */
    ImageView mCloseButton;
    View.OnClickListener mCloseButtonOnClickListener;

    public QuabevikBannerAd(Context context, String id, int width, int height, boolean isFull) {
        super(context);
        mContext = context;
        mCID = id;
        mWidth = width;
        mHeight = height;
        // Width and height are joined, so 320 and 50 give "320x50".
        mSize = width + "x" + height;
        isfullAd = isFull;
        mLog = new FullAdLog(context, QuabevikBannerAd.class.getName(), id);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ScreenInfo.screenHeight = metrics.heightPixels;
        // Pixels divided by density: 1920 px at density 3.0 gives 640 dp.
        screenDefinitionHeight = (int) (metrics.heightPixels / metrics.density);
        if (isFull) {
            mCloseButton = new ImageView(context);
            try {
                mCloseButton.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open("adsamewindowsclose.png")));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A 50 by 50 pixel button in the top right; its clicks come back to onClick, which
            // passes them to mCloseButtonOnClickListener.
            mCloseButton.setLayoutParams(new LayoutParams(50, 50, Gravity.RIGHT | Gravity.TOP));
            mCloseButton.setOnClickListener(this);
        }
        mHandler = new AdRequestHandler(this);
        // A daemon timer, so it never keeps the process alive; its tasks run on the timer's
        // thread, not the main thread.
        Timer timer = new Timer(true);
        if (isFull) {
            // Full screen asks once, right away; a banner asks right away and again every 30000 ms
            // for as long as the timer lives.
            timer.schedule(new RefreshTimerTask(this), 0);
        } else {
            timer.schedule(new RefreshTimerTask(this), 0, 30000);
        }
    }

    String getUrlAddress(String cid, String size, int width, int height) {
        // The base plus the encoded cid and publish id. For example, cid banner1 at 320 by 50
        // gives base?cid=banner1&pid=P&size=320x50&w=320&h=50, where P is the encoded publish id.
        String base = URL != null ? URL : AdConfig.serverUrl;
        return base + "?cid=" + ImageCache.encode(cid) + "&pid=" + ImageCache.encode(AdConfig.publishId)
                + "&size=" + size + "&w=" + width + "&h=" + height;
    }

    public void setLoadOverCallback(LoadOverCallback callback) {
        loadover = callback;
    }

    public void setFullAdCallbackBannerView(FullAdCallbackBannerView callback) {
        listener = callback;
    }

    public void setBannerVideoCallBack(VideoCompletionCallback callback) {
        videoCallback = callback;
    }

    /**
     * The solution on show.
     */
    Solution getFullBanner() {
        // Needs an AdBox with at least one solution; mAdbox is null before the first setAdBox.
        return mAdbox.getSolution(0);
    }

    /**
     * Keeps the show time in SharedCache and adds a show line to the log LogSendTask sends.
     */
    void putLogToShowTimeHashMap(Solution solution) {
        // The same time is stored in SharedCache under the cid and written into the log line,
        // which looks like show,banner1,<target>,<ms>.
        long now = System.currentTimeMillis();
        SharedCache.getInstance().put(mCID, now);
        String log = ResourceCache.getInstance().read("serverlog", "log");
        // A missing log counts as empty, so the first show starts the file.
        ResourceCache.getInstance().write("serverlog", "log",
                (log == null ? "" : log) + "show," + mCID + "," + solution.target.url + "," + now + "\n");
    }

    /**
     * Takes an AdBox of the ad server, on the main thread: sends the stored log, cleans old files
     * and draws solution 0; loadover is told once its image shows, or at once when it has none.
     */
    public void setAdBox(AdBox box) {
        mAdbox = box;
        new LogSendTask(this, 1).execute();
        new CacheCleanTask(this).execute();
        setBackgroundColor(box.getBackgroundColor());
        // The old ad's views go first. The close button is added after the new layout so it is
        // drawn on top of it.
        removeAllViews();
        RelativeLayout layout = new RelativeLayout(mContext);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mCloseButton != null) {
            addView(mCloseButton);
        }
        // Set before renderAd, which hands imageListener to each RemoteImageView it builds.
        imageListener = new BannerBitmapCallback(this, box);
        Solution solution = getFullBanner();
        renderAd(solution.slot, 0, solution.target, mCID, layout);
        boolean hasImage = false;
        // GIF, text and video parts do not count here. A slot with no TYPE_IMAGE part tells
        // loadover right away.
        for (AdSlot.Part part : solution.slot.parts) {
            hasImage |= part.type == AdSlot.TYPE_IMAGE;
        }
        if (!hasImage && loadover != null) {
            loadover.onLoadOver(box);
        }
        // Drawn on screen, the ad is on show; the other ads log their own show.
        if (isShown()) {
            putLogToShowTimeHashMap(solution);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the close button goes only to mCloseButtonOnClickListener. Every other view is
        // an ad part, so its tap goes through AdContainer's onClick to onAdClick.
        if (view == mCloseButton) {
            if (mCloseButtonOnClickListener != null) {
                mCloseButtonOnClickListener.onClick(view);
            }
        } else {
            super.onClick(view);
        }
    }

    /**
     * Sends the click at once; unless the listener takes it, opens the target in QuabevikBrowser.
     */
    @Override
    protected void onAdClick(AdTarget target) {
        // The click task is given its line, such as click,banner1,<target>,<ms>; setAdBox starts
        // its task with no line.
        new LogSendTask(this, 0).execute("click," + mCID + "," + target.url + "," + System.currentTimeMillis());
        if (!new BannerClickCallback(this).handleClick(target.url)) {
            Intent intent = new Intent(mContext, QuabevikBrowser.class);
            intent.putExtra("URLADDRESS", target.url);
            // Needed because mContext need not be an Activity, and Android requires NEW_TASK to
            // start an activity from any other Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
