/*
 * Null-tolerant helpers that tie a WebView to its host's lifecycle. Pause and resume affect both
 * the global timers and the view itself. Destroy detaches the view, stops loading, disables
 * JavaScript and clears its content before releasing it.
 */
package com.gm.lib.utils;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewLifeCycleUtil {

    public static void pauseWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // pauseTimers acts on every WebView in the process, not just this one.
        webView.pauseTimers();
        webView.onPause();
    }

    public static void resumeWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Restarts the process-wide timers that pauseWebView stopped.
        webView.resumeTimers();
        webView.onResume();
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // 销毁前先从父容器中移除webView
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearView();
        webView.removeAllViews();

        // Called last, after detaching and clearing; the view must not be used afterwards.
        webView.destroy();
    }
}
