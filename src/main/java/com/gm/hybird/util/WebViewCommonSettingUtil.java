/*
 * Applies a shared set of WebView settings: single-column layout, a user agent, storage,
 * JavaScript, file access, image loading, mixed content from API 21, and cookie acceptance.
 * setCommonSetting fetches the settings through getWebSettings before changing anything.
 */
package com.gm.hybird.util;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.AppUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.config.WebViewConfig;

/**
 * This class is the utils class to set webview's setting like cookie, useragent..
 */
public class WebViewCommonSettingUtil {

  public static void setCommonSetting(WebView webView) {
    WebSettings webSettings = getWebSettings(webView);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    String ua = WebViewConfig.USERAGENT;

    // An empty configured agent falls back to the WebView default plus " package/versionName
    // gm_js/JS_VERSION system/SDK", e.g. default + " pkg/1.2 gm_js/3 system/28"; a non-empty value
    // replaces the default outright.
    if (StringUtils.isEmpty(WebViewConfig.USERAGENT)) {
      ua = webSettings.getUserAgentString() + " " + AppUtil.getPackageName(GlobalContext.getContext()) + "/"
          + AppUtil.getVersionName(GlobalContext.getContext()) + " gm_js/" + WebViewConfig.JS_VERSION + " system/"
          + android.os.Build.VERSION.SDK_INT;
    }

    LogUtil.v("web ua = %s", ua);

    // 设置 user agent
    webSettings.setUserAgentString(ua);

    webSettings.setAppCacheEnabled(true);
    // 开启 database storeage API 功能
    webSettings.setDatabaseEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    // 设置可以加载图片喔！
    webSettings.setBlockNetworkImage(false);
    webSettings.setAllowFileAccess(true);

    // setMixedContentMode only exists from API 21, so older devices skip the call.
    if (android.os.Build.VERSION.SDK_INT >= 21) {
      // Android L上默认不支持HTTP/HTTPS混合内容，需要开启
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    // CookieManager is a process-wide singleton, so accepting cookies here applies to every
    // WebView in the app.
    CookieManager cookieManager = CookieManager.getInstance();
    // 允许保存cookie
    cookieManager.setAcceptCookie(true);
  }

  public static WebSettings getWebSettings(WebView webView) {
    // 得到webview配置
    return webView.getSettings();
  }
}
