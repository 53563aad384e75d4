/*
 * In-app browser activity: onCreate builds a full-screen layout in code, with a bottom toolbar of
 * five image buttons, a web view stretched above it and a centered progress bar, then loads the
 * address passed in the URLADDRESS intent extra. Toolbar clicks and the back key drive the web
 * view's history, and the browser button asks through a confirm dialog whether to open the current
 * page outside the app. Pause and resume are forwarded to the web view by reflection.
 */
package com.quabevik.main;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sdk.util.AppUtils;
import com.sdk.view.AdWebView;
import com.renbezo.widget.RemoteImageView;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * web浏览类
 ***/
public class QuabevikBrowser  extends Activity implements OnClickListener, OnTouchListener{

	/**
	 * Replaced in onCreate by the intent extra; the initial value stays only if reading the extras
	 * throws first.
	 */
	private String homeUrl ="http://www.adnova.example/product/product.html";
	AdWebView webView;
	public ProgressBar progressBar;
	RemoteImageView backButton;
	RemoteImageView forwardButton;
	private RemoteImageView refreshButton;
	private RemoteImageView browserButton;
	private RemoteImageView closeButton;
	private LinearLayout toolbar;
	String currentUrl=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything after super.onCreate sits in one try, so a failure anywhere leaves the
		// activity with whatever views were built so far and reports nothing.
		try {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout rl = new RelativeLayout(this);
		rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		setContentView(rl);
		
		// Buttons are 40 dp squares converted to pixels, and each gets weight 1 so the toolbar
		// splits its width evenly among the five.
		int buttonWidth = AppUtils.dip2px(this, 40.0F);
		int buttonHeight = buttonWidth;
		
		toolbar = new LinearLayout(this);
		// Id 3 is what the web view's ABOVE rule refers to, keeping the page clear of the toolbar.
		toolbar.setId(3);
		RelativeLayout.LayoutParams navParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		navParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		toolbar.setLayoutParams(navParams);
		toolbar.setBackgroundColor(0xffaaaaaa);
		rl.addView(toolbar);
		
		backButton = new RemoteImageView(this);
		backButton.setPadding(5, 5, 5, 5);
		LinearLayout.LayoutParams bb = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		bb.weight = 1;
		backButton.setLayoutParams(bb);
		
		forwardButton = new RemoteImageView(this);
		forwardButton.setPadding(5, 5, 5, 5);
		LinearLayout.LayoutParams fb = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		fb.weight = 1;
		forwardButton.setLayoutParams(fb);
		refreshButton = new RemoteImageView(this);
		refreshButton.setPadding(5, 5, 5, 5);
		
		LinearLayout.LayoutParams rb = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		rb.weight = 1;
		refreshButton.setLayoutParams(rb);
		
		browserButton = new RemoteImageView(this);
		browserButton.setPadding(5, 5, 5, 5);
		LinearLayout.LayoutParams bbb = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		bbb.weight = 1;
		browserButton.setLayoutParams(bbb);
		
		closeButton = new RemoteImageView(this);
		closeButton.setPadding(5, 5, 5, 5);
		LinearLayout.LayoutParams cb = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		cb.weight = 1;
		closeButton.setLayoutParams(cb);
		// All five asset streams are closed by try-with-resources; if any open fails, no button
		// gets an image, but all are still added below.
		try (InputStream goback = this.getAssets().open("quabevik_goback.png");
				InputStream forward = this.getAssets().open("quabevik_forward.png");
				InputStream refresh = this.getAssets().open("quabevik_refresh.png");
				InputStream browser = this.getAssets().open("quabevik_browser.png");
				InputStream close = this.getAssets().open("quabevik_close.png"))
    	{

			backButton.setImageBitmap(BitmapFactory.decodeStream(goback));
			
		    forwardButton.setImageBitmap(BitmapFactory.decodeStream(forward));
			
		    refreshButton.setImageBitmap(BitmapFactory.decodeStream(refresh));
			
		    browserButton.setImageBitmap(BitmapFactory.decodeStream(browser));
			
		    closeButton.setImageBitmap(BitmapFactory.decodeStream(close));

    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
		toolbar.addView(backButton);
		toolbar.addView(forwardButton);
		toolbar.addView(refreshButton);
		toolbar.addView(browserButton);
		toolbar.addView(closeButton);
		
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		browserButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// The progress bar is added to the root after the web view, so it is drawn on top of the
		// page.
		progressBar = new ProgressBar(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(params);
		webView = new AdWebView(this);
		RelativeLayout.LayoutParams webLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		webLP.addRule(RelativeLayout.BELOW, 1);
		webLP.addRule(RelativeLayout.ABOVE, 3);
		webView.setLayoutParams(webLP);
		rl.addView(webView);
		rl.addView(progressBar);
		// onTouch returns false, so touches still reach the web view's own handling.
		webView.setOnTouchListener(this);
		webView.setOnClickListener(this);
		webView.getSettings().setDomStorageEnabled(true);
		// A missing extra gives a null home URL; getExtras returning null throws instead, into the
		// outer catch.
		homeUrl = getIntent().getExtras().getString("URLADDRESS");
		this.webView.loadPage(this, homeUrl,false);
		
		webView.setWebChromeClient(new BrowserChromeClient(this));
		webView.setWebViewClient(new BrowserViewClient(this));
		} catch (Exception e) {
		}
	}
	
	/**
	 * Calls a public no-argument WebView method by name; a missing method is only logged, so pause
	 * and resume then do nothing to the page.
	 */
	private void callWebViewMethod(String pName)
	{
		if (webView != null)
		{
			try {
				Method m = WebView.class.getMethod(pName);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
				Log.i("No such method: " + pName, e.toString());
			} catch (IllegalAccessException e) {
				Log.i("Illegal Access: " + pName, e.toString());
			} catch (InvocationTargetException e) {
				Log.d("Invocation Target Exception: " + pName, e.toString());
			}catch(Exception e)
			{
				
			}
		}
		
		
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent event) {

		// Back walks the web view's history first; only when there is none does the key fall
		// through to the default handling, which closes the activity.
		if ((pKeyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();

			return true;
		}
		return super.onKeyDown(pKeyCode, event);
	}
	
	/**
	 * Returning false lets each touch continue to the web view.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	public void onConfigurationChanged(Configuration newConfig) {

	}
	@Override
	protected void onPause() {
		super.onPause();
		callWebViewMethod("onPause");
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
	}
	@Override
	public void onClick(View view) {
		if (view == backButton) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else if (view == forwardButton) {
			if (webView.canGoForward()) {
				webView.goForward();
			}

			
		} else if (view == refreshButton) {
			// The progress bar is made visible again while the page reloads.
			webView.reload();
			progressBar.setVisibility(View.VISIBLE);
		}else if (view == closeButton) {
			finish();
		}else if (view == browserButton) {
			// A null or empty current page falls back to the home URL; the null check after it
			// only matters when homeUrl is null as well.
			currentUrl = webView.getUrl();
			if (currentUrl == null || currentUrl.length() == 0) {
				currentUrl = homeUrl;
			}
			if(currentUrl!=null){
				// The dialog offers OK and Cancel and asks whether to open the page in a browser;
				// the choice goes to an OpenInBrowserListener built on this activity, with the
				// address kept in currentUrl.
				AppUtils.showDialog(this, new String[]{"确定","取消"}, null, "是否使用浏览器打开?", new OpenInBrowserListener(this), 0);
			}
		}
	}
	
	
}
