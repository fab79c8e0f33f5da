/*
 * Displays an HTML snippet in a WebView inside this fragment. getInstance stores the string under
 * KEY_URL, and getBundleData reads it back into mGoodsDes. setupViews finds the web view and
 * configures it. It then wraps the string in a fixed page head and body through filterData and
 * loads the result as inline HTML. The string is treated as markup, never as an address to fetch.
 */
package com.sytalio.forum.ui.evaluate;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.gm.common.utils.LogUtil;
import com.gm.hybird.util.WebViewCommonSettingUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_detail.view.ExtendedWebView;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 商品详情web
 */
public class EvaluateDetailWebViewFragment extends GMBaseFragment {

    private static final String KEY_URL = "KEY_URL";

    /**
     * filterData calls replaceAll on this value, so a bundle without KEY_URL, which yields null
     * from getString, would fail there.
     */
    private String mGoodsDes = "";

    public static EvaluateDetailWebViewFragment getInstance(String url) {
        EvaluateDetailWebViewFragment fragment = new EvaluateDetailWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mGoodsDes = bundle.getString(KEY_URL);
    }

    @Override
    protected void setupViews(View contentView) {
        super.setupViews(contentView);
        ExtendedWebView webView = (ExtendedWebView) v(contentView,
                R.id.ewb_goods);

        setWebView(webView);
    }

    /**
     * The viewport meta fits the page to the device width and disables zoom. The img rule keeps
     * every image within the screen width and centred.
     */
    String header = "<!DOCTYPE html>"
            	+ "<head> "
            	+ "<meta http-equiv=\"Content-Type\" content=\"text/html\" />"
            	+ " <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\">"
            	+ "  <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">" 
            	+ " <meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\">" 
            	+ " <meta content=\"telephone=no\" name=\"format-detection\">"
            	+ " <title></title>"
            	+ " <style type=\"text/css\">"
            	+ " img {"
            	+ "display: block;"
            	+ "max-width: 100%;"
            	+ "margin: 0 auto;"
            	+ "}"
            	+ " </style>"
            	+ "</head>" 
            	+ "<body>";

    String footer = "</body></html>";

    /**
     * The pattern only matches the exact text style="height:Npx; width:Npx" followed by " />",
     * with digits for N and one space after the semicolon. For example, style="height:300px;
     * width:400px" /> is removed, but style="height: 300px; width:400px" /> is left untouched.
     */
    public String filterData(String srcData) {
        String finallData = header;
        String bodyData = srcData.replaceAll(
                "style=\"height:\\d+px; width:\\d+px\" />", "");
        LogUtil.d("DATA %s", bodyData);
        finallData += bodyData;
        finallData += footer;
        return finallData;
    }

    private void setWebView(ExtendedWebView webView) {
        WebViewCommonSettingUtil.setCommonSetting(webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        WebChromeClient wvcc = new WebChromeClient();
        webView.setWebChromeClient(wvcc);
        VdsAgent.setWebChromeClient(webView, wvcc);
        // filterData runs twice here, once for the log and once for loading; both give the same
        // string.
        LogUtil.d("DATA %s", filterData(mGoodsDes));
        String data = filterData(mGoodsDes);
        webView.loadData(data, "text/html; charset=UTF-8",
                null);
        // VdsAgent is given the same HTML and MIME type that the WebView just loaded.
        VdsAgent.loadData(webView, data, "text/html; charset=UTF-8",
                null);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.goods_detail_webview_fragment;
    }

}
