package com.gm.hybird.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gm.common.utils.LogUtil;
import com.gm.hybird.handle.ErrorHandler;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class HyBirdWebViewClient extends WebViewClient {
    private Activity mActivity;
    private Map<String, UrlHandler> mHyBridHandlerMap;
    private WebView mWebview;

    public HyBirdWebViewClient(Activity activity, WebView webview) {
        mActivity = activity;
        mWebview = webview;
        mHyBridHandlerMap = new HashMap<>();
    }
    // 添加hybird 交互页面
    public Map<String, UrlHandler> addHyBirdUrlHandler(UrlHandler handler) {
        // Keyed by the handler's own host string; registering a second handler with the same host
        // replaces the first.
        mHyBridHandlerMap.put(handler.getHandledUrlHost(), handler);
        return mHyBridHandlerMap;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.v("onPageFinished url %s", url);
        // The title is taken from the page before the ready script runs.
        if (mActivity != null)
            mActivity.setTitle(view.getTitle());
        // 加载完页面添加一个ready自定义事件，
        String url1 = "javascript:if (typeof(gm) != 'undefined' && typeof(gm.ready) == 'function'){ gm.ready(); }";
        // The typeof guards make this a no-op on pages without a gm object or ready function; the
        // same URL is then passed to VdsAgent.
        view.loadUrl(url1);
        VdsAgent.loadUrl(view, url1);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        LogUtil.e("onReceivedError = %s" + failingUrl);
        LogUtil.e("errorCode = %s" + errorCode + " description " + description);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    // 拦截该协议 外链http时 要判断一下是不是符合自己h5的规则 否则在当前webview中加载
    // 重复 使用webview
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d("shouldOverrideUrlLoading = %s" + url);
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (UrlHandler.HYBRID_SCHEME.equalsIgnoreCase(scheme)) {
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                // 针对host 跳转操作
                UrlHandler handler = mHyBridHandlerMap.get(host);
                // A new ErrorHandler is made for each unknown host and answers the page's callback
                // with ERR_APP_NO_METHOD.
                if (handler == null) {
                    // 不支持该操作
                    ErrorHandler errorHandler = new ErrorHandler(mActivity, mWebview);
                    errorHandler.handleUrl(uri);
                } else {
                    // onHandleSuccess, which sends SUCCESS to the page's callback, runs only when
                    // handleUrl returns true; a false result sends nothing more from here.
                    if (handler.handleUrl(uri)) {
                        handler.onHandleSuccess();
                    }
                }
            }
            return true;
        } else if (UrlHandler.HTTPS.equalsIgnoreCase(scheme)
                || UrlHandler.HTTP.equalsIgnoreCase(scheme)) {
            // Both branches return true: URLs the subclass claims are dropped here, and the rest
            // are reloaded in this same WebView rather than handed to another app.
            if (checkGMUrl(url)) {
                return true;
            } else {
                view.loadUrl(url);
                VdsAgent.loadUrl(view, url);
                return true;
            }
        } else if (UrlHandler.TEL.equalsIgnoreCase(scheme)) {
            telDialPhone(url);
            return true;
        } else if (UrlHandler.SMSTO.equalsIgnoreCase(scheme)) {
            smsTo(url);
            return true;
        } else if (UrlHandler.MAILTO.equalsIgnoreCase(scheme)) {
            String[] email = {uri.getSchemeSpecificPart().split("\\?")[0]};
            composeEmail(email, null);
            return true;
        } else {
            // Other schemes get the default WebViewClient decision.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * 是否是自己的H5
     *
     * @param url
     * @return
     */
    public abstract boolean checkGMUrl(String url);
    // 拨打电话
    private void telDialPhone(final String url) {
        // A failure to start the dialer, such as no app for ACTION_DIAL, is caught and printed, so
        // link handling goes on.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void smsTo(String url) {
        // The whole smsto URL becomes the SENDTO data; errors are printed rather than thrown, as
        // with dialing.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 邮箱
    public void composeEmail(String[] addresses, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The intent starts only if some activity resolves it, so a device without an email app
        // does nothing instead of throwing.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(intent);
        }
    }

    /**
     * Returns null for a host with no registered handler.
     */
    public UrlHandler getUrlHandler(String host) {
        return mHyBridHandlerMap.get(host);
    }

}
