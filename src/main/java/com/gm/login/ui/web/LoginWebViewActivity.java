/*
 * Shows a web page inside the login module under a styled title bar. A caller starts it through
 * launch, which packs the title, URL and share text into the intent extras. onCreate reads them
 * back, preferring the saved-instance bundle over the intent so a recreated activity keeps the
 * same page, and uses the app name when the title is empty. It then sets up the title bar and the
 * WebView, while onSaveInstanceState writes the same three keys for the next onCreate.
 */
package com.gm.login.ui.web;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.utils.LoginStyleUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 网页active
 */
public class LoginWebViewActivity extends GMBaseActivity {

    /**
     * Bundle keys shared by launch, onCreate and onSaveInstanceState; renaming one in only one
     * place breaks restoring that value.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_SHARE_DESC = "KEY_SHARE_DESC";

    /**
     * These empty defaults remain only when neither a saved state nor intent extras exist.
     */
    String title = "";
    String url = "";
    String shareDesc;
    ProgressBar mProgressBar;
    WebView mWebView;



    /**
     * Builds the extras bundle and starts this activity through the shared helper; shareDesc is
     * carried and saved but not used when showing the page.
     */
    public static void launch(Context context, String title, String url,
                              String shareDesc) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_SHARE_DESC, shareDesc);

        ActivityUtil.startActivity(context, LoginWebViewActivity.class, bundle);
    }

    public static void launch(Context context, String title, String url) {
        // Passes an empty share text, so the four-argument path always gets a non-null value.
        launch(context, title, url, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_webview_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_webview_progressbar);
        mWebView = (WebView) findViewById(R.id.wv_webview);


        // A non-null saved state means the activity is being recreated, so its values take
        // priority over the original intent.
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString(KEY_TITLE);
            this.url = savedInstanceState.getString(KEY_URL);
            this.shareDesc = savedInstanceState.getString(KEY_SHARE_DESC);
        } else {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                this.title = bundle.getString(KEY_TITLE);
                this.url = bundle.getString(KEY_URL);
                this.shareDesc = bundle.getString(KEY_SHARE_DESC);
            }
        }
        // Covers both a missing and an empty title; for example, launch(ctx, "", url) shows the
        // app name.
        if (StringUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }

        initTitle(title);

        // Runs after the views are bound above, since setWebView needs mWebView.
        setWebView(mWebView, url);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_URL, url);
        outState.putString(KEY_SHARE_DESC, shareDesc);
    }

    private void initTitle(String title) {
        AbTitleBar titleBar = (AbTitleBar) findViewById(R.id.wv_titlebar);
        LoginStyleUtil.setTitleBar(titleBar, title);
    }


    /**
     * Settings and clients are applied before loadUrl so that they already hold for the first
     * page.
     */
    private void setWebView(WebView webView, String url) {
        WebSettings webSettings = webView.getSettings();
        // 设置布局方式
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置可以执行javascript代码
        webSettings.setJavaScriptEnabled(true);
        // DOM storage is enabled for pages that use web storage.
        webSettings.setDomStorageEnabled(true);
        // 允许加载网络图片
        webSettings.setBlockNetworkImage(false);

        // Cookies are accepted through the shared CookieManager, so this applies process-wide and
        // not just to this view.
        CookieManager.getInstance().setAcceptCookie(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        WebChromeClient wvcc = new WebChromeClient();
        webView.setWebChromeClient(wvcc);
        // Each WebView call is also reported to VdsAgent with the same client and URL.
        VdsAgent.setWebChromeClient(webView, wvcc);

        webView.loadUrl(url);
        VdsAgent.loadUrl(webView, url);
    }

}
