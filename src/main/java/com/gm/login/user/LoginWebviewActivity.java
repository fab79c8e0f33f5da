/*
 * Shows a URL in a WebView under a title bar. start packs a title, a URL and a share description
 * into the launch extras. onCreate reads these values from the saved state if there is one, and
 * otherwise from the intent. It then falls back to the app name for an empty title and loads the
 * page. onSaveInstanceState writes the same three keys, so a recreated activity restores the same
 * title and page.
 */
package com.gm.login.user;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gm.common.utils.ActivityUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.utils.TitleBarHelper;
import com.growingio.android.sdk.agent.VdsAgent;

public class LoginWebviewActivity extends GMBaseActivity {
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_SHARE_DESC = "KEY_SHARE_DESC";

    String title = "";
    String url = "";
    String shareDesc;


    WebView webView;
    ProgressBar progressBar;

    /**
     * The three keys used here are also the keys that onCreate and onSaveInstanceState use, so all
     * three places must stay in step.
     */
    public static void start(Context context, String title, String url, String shareDesc) {
        Bundle b = new Bundle();
        b.putString(LoginWebviewActivity.KEY_TITLE, title);
        b.putString(LoginWebviewActivity.KEY_URL, url);
        b.putString(LoginWebviewActivity.KEY_SHARE_DESC, shareDesc);
        ActivityUtils.startActivity(context, LoginWebviewActivity.class, b);
    }

    public static void start(Context context, String title, String url) {
        start(context, title, url, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_webview_layout);

        progressBar = (ProgressBar) findViewById(R.id.pb_webview_progressbar);
        webView = (WebView) findViewById(R.id.wv_webview);
        //数据初始化
        if (savedInstanceState!=null){
            title = savedInstanceState.getString(KEY_TITLE);
            url = savedInstanceState.getString(KEY_URL);
            shareDesc = savedInstanceState.getString(KEY_SHARE_DESC);
        } else {
            Bundle b = this.getIntent().getExtras();
            if (b != null) {
                title = b.getString(KEY_TITLE);
                url = b.getString(KEY_URL);
                shareDesc = b.getString(KEY_SHARE_DESC);
            }
        }
        // For example, start(context, "", url) shows the app name as the title.
        if (StringUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        // The title is set before the page starts loading, so it shows while the page loads.
        initTitle(title);
        initWebView(webView, url);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_URL, url);
        outState.putString(KEY_SHARE_DESC, shareDesc);
    }

    private void initTitle(String title) {
        TitleBarHelper.setTitle((AbTitleBar) findViewById(R.id.wv_titlebar), title);
    }

    private void initWebView(WebView webView, String url) {
        WebSettings setting = webView.getSettings();
        // The settings are applied before loadUrl, so the first page load already has JavaScript,
        // DOM storage and network images enabled.
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);//设置启用或禁用DOM本地存储 (web storage)
        setting.setBlockNetworkImage(false);
        // CookieManager is a process-wide singleton, so accepting cookies here affects every
        // WebView in the app, not just this one.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        WebChromeClient chromeClient = new WebChromeClient();
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(chromeClient);
        } else {
            VdsAgent.setWebChromeClient((WebView) webView, chromeClient);
        }
        webView.loadUrl(url);
    }

}
