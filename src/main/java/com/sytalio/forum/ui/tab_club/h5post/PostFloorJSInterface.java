/*
 * Connects native code to the floor web page. Each method forwards its string by calling a page
 * function of the same name through webView.loadUrl with a javascript: URL. data is inserted
 * unquoted, so it must already be a script expression such as JSON.
 */
package com.sytalio.forum.ui.tab_club.h5post;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class PostFloorJSInterface {

    Activity mContext;
    WebView webView;

    public PostFloorJSInterface(Activity context, WebView webView) {
        mContext = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void reloadPostFloor(String data) {
        webView.loadUrl("javascript:reloadPostFloor(" + data + ")");
    }

    //异步加载评论
    @JavascriptInterface
    public void appendFloorComments(String data) {
        webView.loadUrl("javascript:appendFloorComments(" + data + ")");
    }

    @JavascriptInterface
    public void setMyUid(String data) {
        webView.loadUrl("javascript:setMyUid(" + data + ")");
    }

    public void deleteFloorReply(String pid, String cid) {
        webView.loadUrl("javascript:deleteFloorReply('" + pid + "','" + cid + "')");
    }
}
