/*
 * Hosts a hybrid web page inside an activity that has a title bar, and lets the page and the rest
 * of the app control that bar. setupViews builds the title, then calls initBaseConfig and then
 * initConfig to register the built-in and custom URL handlers and to write cookies, and only then
 * loads the page. EventBus events sent from elsewhere show, hide, retitle or close this screen.
 * The URL, title, hybrid version, extra handlers and extra cookies are plain fields, so they must
 * be set before setupViews runs.
 */
package com.gm.lib.hybrid;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.base.HyBirdChromeClient;
import com.gm.hybird.base.HyBirdWebViewClient;
import com.gm.hybird.base.UrlHandler;
import com.gm.hybird.config.WebViewConfig;
import com.gm.hybird.util.WebViewCommonSettingUtil;
import com.gm.hybird.widget.ProgressWebView;
import com.gm.lib.R;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.data.UserPreference;
import com.gm.lib.hybrid.event.GMCloseEvent;
import com.gm.lib.hybrid.event.GMTitleBarEvent;
import com.gm.lib.hybrid.impl.CallServiceHandler;
import com.gm.lib.hybrid.impl.ClearRightBtnHandler;
import com.gm.lib.hybrid.impl.CloseHandler;
import com.gm.lib.hybrid.impl.HomeHandler;
import com.gm.lib.hybrid.impl.LoginHandler;
import com.gm.lib.hybrid.impl.OpenNewPageHandler;
import com.gm.lib.hybrid.impl.SearchHandler;
import com.gm.lib.hybrid.impl.ShareHandler;
import com.gm.lib.hybrid.impl.TitleHandler;
import com.gm.lib.hybrid.impl.TitleLeftHandler;
import com.gm.lib.hybrid.impl.TitleRightHandler;
import com.gm.lib.hybrid.impl.ToastHandler;
import com.gm.lib.hybrid.impl.UserInfoHandler;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.GMAppUtil;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.utils.WebViewLifeCycleUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class GMBaseWebViewActivity extends GMBaseActivity {

    public AbTitleBar mAbTitleBar;
    public ProgressWebView mWebView;
    public String mUrl = "";
    public String mTitle = "";
    /**
     * Passed to WebViewConfig.setJSVersion inside initConfig, so changing it after setupViews has
     * no effect on the current page.
     */
    public String hybridVersion = "1.3";
    /**
     * 处理cookies
     */
    public ArrayMap<String, String> cookies = new ArrayMap<>();
    /**
     * 用户处理自定义Handler
     */
    public ArrayList<UrlHandler> handlers = new ArrayList<>();

    public HyBirdWebViewClient webviewClient;
    /**
     * Kept in a field so the right-button click listeners can reach it; it stays null until
     * initConfig runs, and until then those clicks do nothing.
     */
    TitleRightHandler titleRightHandler;

    @Override
    protected int getRootViewId() {
        return R.layout.base_webview_layout;
    }

    /**
     * The order here matters: the URL must be trimmed before initConfig, because setCookies reads
     * mUrl, and the client and cookies must be set before the page loads. An empty mUrl makes
     * loadUrlWithIdAndToken show a toast and finish.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        mWebView = (ProgressWebView) GMViewUtil.find(this, R.id.wv_webview);
        initTitle(mTitle);
        if (!StringUtils.isEmpty(mUrl)) {
            mUrl = mUrl.trim();
        }
        initBaseConfig(mWebView);
        initConfig(mWebView);
        loadUrlWithIdAndToken(mUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * The web view is torn down before super.onDestroy, and the cookie map is emptied last, so the
     * next instance starts without this page's uid and token entries.
     */
    @Override
    protected void onDestroy() {
        destoryWebView();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        clearCookies();
    }

    /**
     * 关闭当前页面
     *
     * @param event
     */
    public void onEvent(GMCloseEvent event) {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    /**
     * 导航栏显示隐藏
     *
     * @param barShow
     */
    public void onEvent(GMTitleBarEvent.TitleBarShow barShow) {
        if (mAbTitleBar == null || barShow == null) {
            return;
        }
        mAbTitleBar.setVisibility(barShow.visible);
    }

    /**
     * 使用右上角的Icon需要EventBus 进行传参，并进行Icon初始化
     *
     * @param titleBarRightIcon
     */
    public void onEvent(GMTitleBarEvent.TitleBarRightIcon titleBarRightIcon) {
        if (mAbTitleBar == null || titleBarRightIcon == null) {
            return;
        }
        showTitleBar();
        ImageView view = mAbTitleBar.getCommonImageView();
        GMImageLoaderIUtil.loadImage(titleBarRightIcon.icon, view);
        mAbTitleBar.addRightView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (titleRightHandler != null) {
                    titleRightHandler.onHandleSuccess();
                }
            }
        });
    }

    /**
     * 使用右上角文字
     *
     * @param titleBarRightIcon
     */
    public void onEvent(GMTitleBarEvent.TitleBarRightText titleBarRightIcon) {
        if (mAbTitleBar == null || titleBarRightIcon == null) {
            return;
        }
        showTitleBar();
        mAbTitleBar.setRightButton(titleBarRightIcon.text).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (titleRightHandler != null) {
                    titleRightHandler.onHandleSuccess();
                }
            }
        });
    }

    /**
     * 导航栏标题显示
     *
     * @param titleText
     */
    public void onEvent(GMTitleBarEvent.TitleBarTextChanged titleText) {
        if (mAbTitleBar == null || titleText == null) {
            return;
        }
        showTitleBar();
        mAbTitleBar.setTitleText(titleText.title);
    }

    /**
     * 导航栏左侧显示隐藏
     *
     * @param titleText
     */
    public void onEvent(GMTitleBarEvent.TitleBarLeftShow titleText) {
        if (mAbTitleBar == null || titleText == null) {
            return;
        }
        showTitleBar();
        mAbTitleBar.getLefIcon().setVisibility(titleText.visible);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseWebView();
    }

    /**
     * 初始化导航栏 需要自定义在继承或修改这里
     *
     * @param pageTitle
     */
    public void initTitle(String pageTitle) {
        mAbTitleBar = (AbTitleBar) GMViewUtil.find(this, R.id.wv_titlebar);
        if (StringUtils.isEmpty(pageTitle)) {
            mAbTitleBar.setTitleText(GMAppUtil.getAppName(mContext));
        } else {
            mAbTitleBar.setTitleText(pageTitle);
        }
        mAbTitleBar.setLeftVisible();
    }

    /**
     * 当导航栏隐藏时，请求显示 导航栏
     */
    private void showTitleBar() {
        if (mAbTitleBar.isShown()) {
            return;
        }
        mAbTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * A value of 0 falls back to the default progress drawable. The call does nothing before
     * setupViews, while mWebView is still null.
     */
    public void setProgressDrawable(int drawableRes) {
        if (mWebView != null) {
            if (drawableRes == 0) {
                mWebView.getProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.default_webview_progressbar_drawable));
            } else {
                mWebView.getProgressBar().setProgressDrawable(getResources().getDrawable(drawableRes));
            }
        }
    }

    public void setHybridVersion(String version) {
        this.hybridVersion = version;
    }

    public HyBirdWebViewClient getWebviewClient() {
        return webviewClient;
    }

    /**
     * 如果需要自定义 WebChromeClient 请override这里
     *
     * @param activity
     * @return
     */
    public HyBirdChromeClient getChromeClient(Activity activity) {
        return new HyBirdChromeClient(this);
    }

    /**
     * 如果需要自定义 WebViewClient 请override这里
     *
     * @param webView
     * @return
     */
    public HyBirdWebViewClient getWebViewClient(WebView webView) {
        // checkGMUrl returns whatever checkUrl returns, so subclasses change which URLs the client
        // treats as their own by overriding checkUrl alone.
        return new HyBirdWebViewClient(this, webView) {
            @Override
            public boolean checkGMUrl(String url) {
                LogUtil.d("url %s", url);
                if (GMBaseWebViewActivity.this.checkUrl(url)) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * 初始化webview 的配置 和添加 URLHandler
     *
     * @param webView
     */
    public void initConfig(WebView webView) {
        WebViewConfig.setJSVersion(hybridVersion);
        WebViewCommonSettingUtil.setCommonSetting(webView);
        webviewClient = getWebViewClient(webView);
        webviewClient.addHyBirdUrlHandler(new LoginHandler(this, mWebView));
        webviewClient.addHyBirdUrlHandler(new ShareHandler(this, mWebView));
        webviewClient.addHyBirdUrlHandler(new SearchHandler(this, mWebView));
        webviewClient.addHyBirdUrlHandler(new HomeHandler(this, mWebView));
        webviewClient.addHyBirdUrlHandler(new TitleHandler(this, mWebView));
        // Both stored and registered, so the page's request and the native button click go to the
        // same handler instance.
        titleRightHandler = new TitleRightHandler(this, mWebView);
        webviewClient.addHyBirdUrlHandler(titleRightHandler);
        webviewClient.addHyBirdUrlHandler(new TitleLeftHandler(this, mWebView));
        webviewClient.addHyBirdUrlHandler(new OpenNewPageHandler(this, mWebView));
        webviewClient.addHyBirdUrlHandler(new CloseHandler(this, mWebView));
        webviewClient.addHyBirdUrlHandler(new UserInfoHandler(this, mWebView));
        webviewClient.addHyBirdUrlHandler(new ToastHandler(this, mWebView));
        webviewClient.addHyBirdUrlHandler(new CallServiceHandler(this, mWebView));
        // Overridden so the clear request removes the title bar's right views and always reports
        // that it was handled.
        webviewClient.addHyBirdUrlHandler(new ClearRightBtnHandler(this, mWebView) {
            @Override
            public boolean onGMParamHandle(ResultModel resultModel) {
                if (GMBaseWebViewActivity.this.mAbTitleBar != null) {
                    GMBaseWebViewActivity.this.mAbTitleBar.clearRightView();
                }
                return true;
            }
        });
        // Custom handlers are registered after all built-in ones, and only when
        // CollectionUtil.isListMoreOne(handlers) holds.
        if (CollectionUtil.isListMoreOne(handlers)) {
            for (UrlHandler handler : handlers) {
                webviewClient.addHyBirdUrlHandler(handler);
            }
        }
        webView.setWebViewClient(webviewClient);
        HyBirdChromeClient webChromeClient = getChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient(webView, webChromeClient);
        // Cookies are written last, once the client is in place and before setupViews loads the
        // page.
        setCookies();
    }

    /**
     * 添加自定义Handler
     *
     * @param urlHandler
     */
    public void setHandlers(UrlHandler urlHandler) {
        if (handlers != null) {
            handlers.add(urlHandler);
        }
    }

    /**
     * 添加cookies
     *
     * @param cookie
     * @param value
     */
    public void setCookiesMap(String cookie, String value) {
        if (cookies != null) {
            cookies.put(cookie, value);
        }
    }

    /**
     * 清空cookies
     */
    public void clearCookies() {
        if (cookies != null) {
            cookies.clear();
        }
    }

    /**
     * 设置cookies 如果现有的cookies 不够需要重写这写
     */
    public void setCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // removeAllCookie wipes every cookie in the app-wide CookieManager, not only this page's,
        // and then the map is written back.
        cookieManager.removeAllCookie();
        if (!StringUtils.isEmpty(mUrl)) {
            if (cookies != null) {
                String Uid = UserPreference.getInstance().getUserUid();
                String token = UserPreference.getInstance().getToken();
                if (GMStrUtil.isValid(Uid) && GMStrUtil.isValid(token) && isSytalioHost(mUrl)) {
                    cookies.put("uid", Uid);
                    cookies.put("token", token);
                }
                // Each entry becomes one cookie for mUrl that lasts an hour; for example uid → 42
                // is written as "uid=42;Max-Age=3600;Path=/".
                for (int i = 0; i < cookies.size(); i++) {
                    String cookieStr = cookies.keyAt(i) + "=" + cookies.valueAt(i) + ";Max-Age=3600;Path=/";
                    cookieManager.setCookie(mUrl, cookieStr);
                }
                // 只记录 cookie 名，避免 token 写入日志
                LogUtil.d("--cookies--- %s", cookies.keySet().toString());
            }
        }
    }

    /**
     * 加载Url，sytalio 的链接缺少 uid 、token 时自动拼装
     *
     * @param url
     */
    public void loadUrlWithIdAndToken(String url) {
        LogUtil.d("url %s", url);
        if (StringUtils.isEmpty(url)) {
            GMToastUtil.showToast(R.string.error_model_null);
            finish();
            return;
        }
        url = url.trim();
        // A true result from checkUrl means a subclass has taken over this URL, so the page closes
        // without loading anything.
        if (checkUrl(url)) {
            finish();
            return;
        }
        // Both parameters are appended when either word is missing anywhere in the URL text, not
        // only in its query part.
        if (isSytalioHost(url) && (!url.contains("uid") || !url.contains("token"))) {
            url = getUrlWithUserId(url);
        }
        // 对 www 进行特俗处理
        if (url.startsWith("www")) {
            url = "http://" + url;
        }
        LogUtil.d("load url %s", url);
        mWebView.loadUrl(url);
        VdsAgent.loadUrl(mWebView, url);
    }

    /**
     * Unlike loadUrlWithIdAndToken, there is no checkUrl check, no uid or token appended and no
     * "www" prefix handling; only empty input and whitespace are handled.
     */
    public void loadUrl(String url){
        if (StringUtils.isEmpty(url)) {
            GMToastUtil.showToast(R.string.error_model_null);
            finish();
            return;
        }
        url = url.trim();
        mWebView.loadUrl(url);
        VdsAgent.loadUrl(mWebView, url);
    }

    /**
     * 判断链接的域名是否为 sytalio
     *
     * @param url
     * @return
     */
    private boolean isSytalioHost(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        String target = url.trim();
        if (target.startsWith("www")) {
            target = "http://" + target;
        }
        try {
            String host = new URL(target).getHost();
            if (host == null) {
                return false;
            }
            String[] labels = host.toLowerCase().split("\\.");
            return labels.length >= 2 && "sytalio".equals(labels[labels.length - 2]);
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * 将Uid与token拼装在Url中
     *
     * @param mUrl
     * @return
     */
    private String getUrlWithUserId(String mUrl) {
        String Uid = UserPreference.getInstance().getUserUid();
        String token = UserPreference.getInstance().getToken();
        String temp = mUrl;
        if (GMStrUtil.isValid(Uid) && GMStrUtil.isValid(token)) {
            try {
                StringBuilder append = new StringBuilder("uid=").append(Uid)
                        .append("&").append("token=").append(token);
                URL url = new URL(mUrl);
                String path = url.getPath();
                String query = url.getQuery();
                // path is extended with the query so the replace below can find the exact
                // "path?query" text and add the new parameters after it.
                if (!StringUtils.isEmpty(query)) {
                    path += "?" + query;
                }
                if (StringUtils.isEmpty(query)) {
                    int hash = temp.indexOf('#');
                    if (hash < 0) {
                        temp = temp + "?" + append.toString();
                    } else {
                        temp = temp.substring(0, hash) + "?" + append.toString() + temp.substring(hash);
                    }
                } else {
                    temp = temp.replace(path, path + "&" + append.toString());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * Called from onPause and onResume so the page stops and restarts its work together with the
     * activity.
     */
    public void pauseWebView() {
        WebViewLifeCycleUtil.pauseWebView(mWebView);
    }

    public void resumeWebView() {
        WebViewLifeCycleUtil.resumeWebView(mWebView);
    }

    public void destoryWebView() {
        WebViewLifeCycleUtil.destroyWebView(mWebView);
    }

    /**
     * 用于拦截自定义url 的方法
     *
     * @param url
     */
    public boolean checkUrl(String url) {
        return false;
    }

    /**
     * 用于在调用LoadUrl 前初始化WebView的方法
     *
     * @param mWebView
     */
    public void initBaseConfig(WebView mWebView) {
    }

}
