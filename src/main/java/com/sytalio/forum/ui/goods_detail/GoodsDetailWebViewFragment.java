/*
 * Shows a goods description page from a URL inside an ExtendedWebView. getInstance puts the URL in
 * the fragment arguments, getBundleData copies it into mGoodsDes, and setupViews finds the web
 * view, applies the shared settings and loads it. The URL must be read before setupViews runs, or
 * the empty default string is loaded.
 */
package com.sytalio.forum.ui.goods_detail;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gm.hybird.util.WebViewCommonSettingUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_detail.view.ExtendedWebView;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class GoodsDetailWebViewFragment extends GMBaseFragment {
    /**
     * Holds the URL to load; stays empty until getBundleData runs.
     */
    private String mGoodsDes = "";
    private final static String KEY_URL = "KEY_URL";

    public static GoodsDetailWebViewFragment getInstance(String url) {
        GoodsDetailWebViewFragment fragment = new GoodsDetailWebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        // getString gives null if the arguments lack KEY_URL, and that null is then passed to
        // loadUrl.
        mGoodsDes = arguments.getString(KEY_URL);
    }

    @Override
    protected void setupViews(View contentView) {
        super.setupViews(contentView);
        ExtendedWebView ewb_goods = (ExtendedWebView) v(contentView, R.id.ewb_goods);
        setWebView(ewb_goods);
    }

    private void setWebView(ExtendedWebView webView) {
        WebViewCommonSettingUtil.setCommonSetting(webView);
        // A plain WebViewClient makes links open inside this web view rather than in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        // The agent is told about the chrome client and about the load, matching the two calls it
        // accompanies.
        VdsAgent.setWebChromeClient((WebView) webView, webChromeClient);
        webView.loadUrl(mGoodsDes);
        VdsAgent.loadUrl((View) webView, mGoodsDes);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.goods_detail_webview_fragment;
    }
}
