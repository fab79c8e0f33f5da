/*
 * Shows a single web page in a WebView with a title bar, a load-progress bar and, when a share
 * description is supplied, a share button. The title, URL and share description come from the
 * saved state when the activity is recreated, or else from the launching Intent. They are written
 * back in onSaveInstanceState so they survive recreation. A WebViewClient subclass logs navigation
 * and opens a register or login screen when a finished page's URL matches one of two fixed
 * addresses. A WebChromeClient subclass drives the progress bar, and the share dialog is built on
 * the first tap and reused.
 */
package com.sytalio.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytalio.forum.share.ShareDialog;
import com.sytalio.share.ShareParamModel;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.titlebar.AbTitleBar;

public class WebviewActivity extends BaseActivity {

	public static final String TAG = "WebviewActivity";
	/**
	 * These keys serve both as Intent extra names and as saved-state Bundle keys, so onCreate can
	 * read either source the same way.
	 */
	public static final String KEY_TITLE = "KEY_TITLE";
	public static final String KEY_URL = "KEY_URL";
	public static final String KEY_SHARE_DESC = "KEY_SHARE_DESC";
	
	WebView mWebView;
	ProgressBar mProgressBar;
	
	String title = "";
	String url = "";
	/**
	 * A null or empty shareDesc means initTitle adds no share button.
	 */
	String shareDesc;
	
	TextView titleTv;
	
	ShareDialog mShareDialog;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GMLog.i(TAG, "onCreate");
		
		setAbContentView(R.layout.webview_layout);
		
		mProgressBar = (ProgressBar)findViewById(R.id.webview_progressbar);
		
		mWebView = (WebView)findViewById(R.id.webview);
		// JavaScript is turned on for the loaded pages; the SuppressLint annotation above only
		// silences the lint warning about it.
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Both clients are attached before loadUrl at the end of onCreate, so the first load
		// already reports to them.
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());

		
		// A non-null Bundle means the activity is being recreated, so the values saved in
		// onSaveInstanceState take priority over the Intent extras.
		if (savedInstanceState != null) {
			title = savedInstanceState.getString(KEY_TITLE);
			url = savedInstanceState.getString(KEY_URL);
			shareDesc = savedInstanceState.getString(KEY_SHARE_DESC);
		} else {
			title = getIntent().getStringExtra(KEY_TITLE);
			url = getIntent().getStringExtra(KEY_URL);
			shareDesc = getIntent().getStringExtra(KEY_SHARE_DESC);
		}
		// A missing or empty title falls back to the app name; the URL gets no fallback.
		if (title == null || title.length() == 0) {
			title = getString(R.string.app_name);
		}
		// initTitle reads shareDesc, so it must run after shareDesc has been assigned above.
		initTitle(title);
		mWebView.loadUrl(url);

	}

	private void initTitle(String title) {
		AbTitleBar mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(title);
		mAbTitleBar.setLeftIcon(getString(R.string.back),
				R.drawable.title_bar_return);
		if(shareDesc != null && shareDesc.length() > 0){
			// A CheckBox with the share drawable as its button image acts as the share button, and
			// each click opens the share dialog.
			CheckBox shareBtn = new CheckBox(this);
			shareBtn.setButtonDrawable(R.drawable.title_bar_share);
			shareBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showShareDialog();
				}
			});
			mAbTitleBar.addRightView(shareBtn);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The same three keys are read back in onCreate when the activity is recreated.
		outState.putString(KEY_TITLE, title);
		outState.putString(KEY_URL, url);
		outState.putString(KEY_SHARE_DESC, shareDesc);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the back key's down event the WebView is destroyed before the event is passed to the
		// superclass, so the WebView must not be used after this point.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			//返回前，清理web
			if (mWebView != null) {
				mWebView.destroyDrawingCache();
				mWebView.destroy();	
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private class MyWebViewClient extends WebViewClient {
		/**
		 * The two addresses differ only in their fragment, and onPageFinished compares them by
		 * exact string equality.
		 */
		public static final String Url_register = "http://www.forum.example/app/activity/activity1.html#reg#";
		public static final String Url_login = "http://www.forum.example/app/activity/activity1.html#login#";

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			GMLog.d(TAG, "onPageStarted() url:" + url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			GMLog.d(TAG, "onPageFinished() url:" + url);

			// the activity page signals register/login through its url fragment
			if (url.equals(Url_register)) {
				Intent intent = new Intent(WebviewActivity.this,
						UserRegisterFragment.class);
				// The new screen starts on top of this one, and the web page stays loaded
				// underneath.
				startActivity(intent);
			} else if (url.equals(Url_login)) {
				Intent intent = new Intent(WebviewActivity.this,
						UserLoginFragment.class);
				startActivity(intent);
			}
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			// No URL is available in this callback, so the log line ends with the label only.
			GMLog.d(TAG, "onFormResubmission() url:");
			super.onFormResubmission(view, dontResend, resend);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			GMLog.d(TAG, "shouldInterceptRequest() url:" + url);
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			GMLog.d(TAG, "shouldOverrideUrlLoading() url:" + url);
			// Returning the superclass result keeps the default loading behaviour for every URL.
			return super.shouldOverrideUrlLoading(view, url);
		}

	}
	
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			
			mProgressBar.setProgress(newProgress);
			
			// Progress 100 hides the bar and progress 1 shows it again; any other value only moves
			// the bar, so it stays hidden until a value of exactly 1 arrives.
			if (newProgress == 100) {
				mProgressBar.setVisibility(View.GONE);
			} else if (newProgress == 1){
				mProgressBar.setVisibility(View.VISIBLE);
			}
			
			super.onProgressChanged(view, newProgress);
		}
	}
	
	private void showShareDialog() {
		// The dialog and its parameters are built only on the first tap, so later taps show the
		// values captured then.
		if (mShareDialog == null) {
			mShareDialog = new ShareDialog(this);
			ShareParamModel shareParamModel = new ShareParamModel();
			shareParamModel.setTitel("铃铛-宠物社区");
			shareParamModel.setSummary(shareDesc);
			// The second summary is the share description with a fixed suffix appended.
			shareParamModel.setWeiboSummary(shareDesc + "@示例宠物网-宠物之家");
			// The target is the URL loaded at start, not any page the user has since navigated to
			// inside the WebView.
			shareParamModel.setTargetUrl(url);
			String imageUrl = "";
			shareParamModel.setImageUrl(imageUrl);
			mShareDialog.setShareParam(shareParamModel);
		}
		mShareDialog.show();
	}

}
