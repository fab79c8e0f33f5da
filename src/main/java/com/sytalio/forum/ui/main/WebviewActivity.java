/*
 * Shows a titled web page and sends certain links to native screens instead of loading them.
 * Title, URL and share text come from saved state, the launch bundle or a new intent.
 * loadUrlWithCheck then either finishes the activity for an empty or special URL, or loads the
 * page with the user's uid and token appended. Links tapped inside the page go through
 * CustomWebViewClient, which drops quick repeats and passes tel:, .apk and gm_app_client links to
 * handleSpecialUrl, where login, share, detail and join commands open native screens. EventBus
 * reload events and login events of one type reload the current URL.
 */
package com.sytalio.forum.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gm.analytics.stat.ErrorLog;
import com.gm.analytics.stat.StatUtil;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.LogUtil;
import com.gm.core.utils.NetworkUtil;
import com.gm.core.utils.PhoneUtil;
import com.gm.lib.utils.TextUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.data.GlobalConstants;
import com.sytalio.forum.entity.share.ShareModel;
import com.sytalio.forum.event.LoginEvent;
import com.sytalio.forum.event.ReloadEvent;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.ui.tab_club.ClubPostDetailActivity;
import com.sytalio.forum.ui.tab_homepage.MengDetailsActivity;
import com.sytalio.forum.ui.tab_homepage.VideoDetailsActivity;
import com.sytalio.forum.ui.tab_publish.ShootingActivity;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.data.UserPreference;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.JsonUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.share.ShareHelper;
import com.sytalio.share.ShareParamModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import de.greenrobot.event.EventBus;

/**
 * WebView 的封装，处理一些特殊的 URL
 */
public class WebviewActivity extends GMBaseActivity {

    private final static String KEY_TITLE = "KEY_TITLE";
    private final static String KEY_URL = "KEY_URL";
    private final static String KEY_SHARE_DESC = "KEY_SHARE_DESC";


    /**
     * Passes an empty share description.
     */
    public static void start(Context context, String title, String url) {
        start(context, title, url, "");
    }

    public static void start(Context context, String title, String url, String shareDesc) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_SHARE_DESC, shareDesc);

        ActivityUtil.start(context, WebviewActivity.class, bundle);
    }

    String shareDesc;

    String title = "";
    String url = "";
    /**
     * Local asset page loaded in place of any page whose load reports an error.
     */
    String noNetworkUrl = "file:///android_asset/no_network/index.html";

    WebView webView;
    ProgressBar progressBar;
    ShareHelper shareHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        EventBus.getDefault().register(this);

        progressBar = (ProgressBar) findViewById(R.id.pb_webview_progressbar);
        webView = (WebView) findViewById(R.id.wv_webview);
        configureWebView(webView);

        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());

        // 解析 参数
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            url = savedInstanceState.getString(KEY_URL);
            shareDesc = savedInstanceState.getString(KEY_SHARE_DESC);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                title = bundle.getString(KEY_TITLE);
                url = bundle.getString(KEY_URL);
                shareDesc = bundle.getString(KEY_SHARE_DESC);
            }
        }

        // A missing or empty title falls back to the app name.
        if (TextUtil.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        setTitleBar(title);
        loadUrlWithCheck(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ReloadEvent.ListReloadEvent event) {
        // 重新加载页面
        loadUrlWithCheck(url);
    }

    public void onEvent(LoginEvent event) {
        // Only LoginEvent type 4369 triggers a reload; the reload runs appendUserParams again, so
        // the page picks up the newly stored uid and token.
        if (4369 == event.type) {
            loadUrlWithCheck(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no network, Back closes the activity at once instead of stepping through web
        // history. With history it goes back one page. Otherwise it finishes and still passes the
        // key on to super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && webView != null) {
            if (!NetworkUtil.checkNetwork(this)) {
                this.finish();
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }

            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Makes getIntent return this newer intent, so later reads see the values loaded here.
        setIntent(intent);
        // 接收数据
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            title = bundle.getString(KEY_TITLE);
            url = bundle.getString(KEY_URL);
            shareDesc = bundle.getString(KEY_SHARE_DESC);
        } else {
            GMToastUtil.showToast(R.string.error_model_null);
            this.finish();
        }

        if (TextUtil.isEmpty(title)) {
            title = getString(R.string.app_name);
        }

        setTitleBar(title);
        loadUrlWithCheck(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 清空 H5 传递的文字
        GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_VALUE, "");
        webView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as start, so onCreate reads saved state and the launch bundle in the
        // same way.
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_URL, url);
        outState.putString(KEY_SHARE_DESC, shareDesc);
        super.onSaveInstanceState(outState);
    }

    private void configureWebView(WebView webView) {
        // JavaScript and DOM storage are enabled for pages; CookieManager is process-wide, so the
        // cookie setting applies to every WebView in the app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);// 添加本地存储 功能
        webView.getSettings().setBlockNetworkImage(false);

        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * shareHelper is built on first use and reused; each call replaces its parameters. The Weibo
     * summary is the content with a fixed suffix.
     */
    private void showShare(final ShareModel shareModel) {
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
        ShareParamModel param = new ShareParamModel();
        param.setTitel(shareModel.title);
        param.setSummary(shareModel.content);
        param.setWeiboSummary(shareModel.content + "@示例宠物网");
        param.setTargetUrl(shareModel.url);
        shareHelper.setShareParams(param);

        // 分享次数增加
        StatUtil.onEvent(mContext, "SHARE_CLICK_COUNT");
        shareHelper.show();
    }

    /**
     * Every caller passes the url field, which the checks read directly. A special URL is handled
     * natively and the activity closes, because no page is left to show.
     */
    private void loadUrlWithCheck(String targetUrl) {

        if (TextUtil.isEmpty(url)) {
            GMToastUtil.showToast(R.string.error_model_null);
            this.finish();
        } else if (handleSpecialUrl(url)) {
            this.finish();
        } else {
            // 除了特殊 处理的 URL 全部 加了 user id 和 token
            String newUrl = appendUserParams(targetUrl);
            webView.loadUrl(newUrl);
        }
    }

    /**
     * Loads targetUrl as given, without user parameters or special-URL handling.
     */
    private void loadUrl(String targetUrl) {
        if (TextUtil.isEmpty(url)) {
            GMToastUtil.showToast(R.string.error_model_null);
            this.finish();
        }

        webView.loadUrl(targetUrl);
    }

    private String appendUserParams(String url) {
        String userId = UserPreference.getInstance().getUserUid();
        String token = UserPreference.getInstance().getToken();

        if (GMStrUtil.isValid(userId) && GMStrUtil.isValid(token)) {

            if (url.contains("?")) {
                if (url.endsWith("?")) {
                    url += "uid=" + userId + "&token=" + token;
                } else {
                    url += "&uid=" + userId + "&token=" + token;
                }
            } else {
                url += "?uid=" + userId + "&token=" + token;
            }
        }

        return url;
    }

    /**
     * 给 webview 中 titlebar 赋值
     */
    private void setTitleBar(String title) {
        // The title bar is looked up again on every call, so this also works from onNewIntent.
        AbTitleBar titleBar = (AbTitleBar) findViewById(R.id.wv_titlebar);
        titleBar.setTitleText(title);
        titleBar.setLeftVisible();
    }

    /**
     * webClient  处理需要跳转本地 client 的情形
     */
    private class CustomWebViewClient extends WebViewClient {

        /**
         * Debounce state belongs to this client instance and so covers all navigations in the one
         * WebView.
         */
        long lastClickTime = 0;
        private String lastUrl = "";

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d("onPageStarted() url:" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d("onPageFinished() url:" + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);
            // Every reported error, whatever its code, replaces the page with the no-network
            // asset.
            view.loadUrl(noNetworkUrl);

        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            LogUtil.d("onFormResubmission() url:");

            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.w("onReceivedSslError");
            // SSL证书错误时取消加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 防抖
            if (System.currentTimeMillis() - lastClickTime > 500 || !lastUrl.equals(url)) {
                lastClickTime = System.currentTimeMillis();
                LogUtil.d("shouldOverrideUrlLoading() url:" + url);
                lastUrl = url;

                if (handleSpecialUrl(url)) {
                    return true;
                }

                // Ordinary links are loaded here by hand, and true is returned on every path, so
                // the WebView never loads a link on its own. Dropped repeats are simply ignored,
                // and in-page links do not get the user parameters.
                view.loadUrl(url);
            } else {
                LogUtil.w("shouldOverrideUrlLoading click error " + url);
            }

            return true;
        }

    }

    // 拿到一个URL，找到最后一个 / 过滤 后面的id出来
    private String getLastPathSegment(String url) {

        // "x/detail_video/42" gives "42"; a URL with no "/" or ending in "/" gives "". A query
        // string stays attached, so "x/42?a=1" gives "42?a=1".
        if (url.contains("/") && !url.endsWith("/")) {
            int start = url.lastIndexOf("/");
            url = url.substring(start + 1, url.length());
            return url;
        } else {
            return "";
        }
    }

    /**
     * 返回 true 则不继续 执行 网页加载
     */
    private boolean handleSpecialUrl(String url) {
        // tel
        if (url.startsWith("tel")) {
            // 弹出拨电号码
            PhoneUtil.dial(mContext, url);
            return true;
        }

        // apk
        if (url.endsWith(".apk")) {
            // An .apk link is handed to an ACTION_VIEW intent. If starting it throws, the toast
            // shows and the method falls through to the later checks.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                // 调用 外部浏览器 失败
                GMToastUtil.showToast("调用系统浏览器失败");
            }
        }

        // 客户端协议
        if (url.contains("gm_app_client")) {

            // Matching is by substring, and "login" is tested first, so a client URL that contains
            // "login" anywhere opens login even if it also names share or detail.
            if (url.contains("login")) {
                LoginUtil.startLoginActivity(this);
                return true;
            }

            if (url.contains("share")) {
                try {

                    // The payload starts six characters after "share", the word plus one
                    // separator: ".../share/ABC" gives "ABC". That text is Base64-decoded into
                    // JSON for ShareModel. Any failure is logged through ErrorLog, and the method
                    // still returns true.
                    String json = url.substring(url.indexOf("share") + 6);

                    LogUtil.d("json %s", json);
                    String shareJson = new String(Base64.decode(json, Base64.DEFAULT));
                    LogUtil.d("jsondata %s", shareJson);
                    ShareModel shareModel = JsonUtil.getInstance().getGson()
                            .fromJson(shareJson, ShareModel.class);

                    LogUtil.d("shareModel %s", shareModel.toString());
                    if (shareModel != null) {
                        showShare(shareModel);
                    } else {
                        GMToastUtil.showToast(R.string.share_fail);
                        ErrorLog.report(WebviewActivity.class, "share fail " + url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLog.report(WebviewActivity.class, e.getMessage());
                }
                return true;
            }

            if (url.contains("detail_")) {
                String id = getLastPathSegment(url);
                if (TextUtil.isEmpty(id)) {
                    GMToastUtil.showToast(R.string.error_bundle_null);
                    return true;
                }

                // The target screen is chosen by substrings of the whole URL; a detail URL with
                // none of video, diary or thread opens nothing but is still consumed.
                if (url.contains("video")) {
                    VideoDetailsActivity.start(mContext, id);
                } else if (url.contains("diary")) {
                    MengDetailsActivity.start(mContext, id);
                } else if (url.contains("thread")) {
                    // 跳转到话题详情页面
                    ClubPostDetailActivity.start(mContext, id);
                }

                return true;
            }

            if (url.contains("join_")) {
                // gm_app_client/join_video 参加相应的活动
                String title = getLastPathSegment(url);
                if (TextUtil.isEmpty(title)) {
                    title = "神秘活动";
                }

                try {
                    title = URLDecoder.decode(title, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                GMPrefUtils.getInstance().saveString(GlobalConstants.H5_PASS_TEXT_VALUE, title);
                // 跳转到录制界面
                if (url.contains("video")) {
                    ShootingActivity.start(mContext);
                } else if (url.contains("diary")) {
                    ShootingActivity.start(mContext);
                } else if (url.contains("thread")) {
                    ErrorLog.report(WebviewActivity.class, "app cant post thread by h5 now");
                }

                return true;
            }

            return true;
        }

        return false;
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            {
                // The bar is shown at 0 and hidden at 100; values in between only move it, so a
                // load that never reports 0 keeps whatever visibility the bar had before.
                progressBar.setProgress(newProgress);
                LogUtil.d("newProgress %s", newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else if (newProgress == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // 处理 js alert 函数
            LogUtil.d("onJsAlert url %s message %s result %s", url, message, result.toString());
            // The alert is only logged; the default WebChromeClient handling then runs.
            return super.onJsAlert(view, url, message, result);
        }
    }
}
