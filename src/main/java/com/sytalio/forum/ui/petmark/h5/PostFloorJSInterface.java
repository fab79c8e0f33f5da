/*
 * Pushes floor data from Java into the page by calling named JavaScript functions through
 * WebView.loadUrl. Each argument string is spliced verbatim into the script text.
 */
package com.sytalio.forum.ui.petmark.h5;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class PostFloorJSInterface {

    Activity mContext;
    WebView webView;

    /**
     * Instantiate the interface and set the context
     */
    public PostFloorJSInterface(Activity context, WebView webView) {
        this.mContext = context;
        this.webView = webView;
    }

    /**
     * fistFloor must already be a JavaScript literal, such as a JSON object string, because it is
     * inserted unquoted.
     */
    @JavascriptInterface
    public void reloadPostFloor(final String fistFloor) {
        webView.loadUrl("javascript:" + "reloadPostFloor(" + fistFloor + ")");
    }


    @JavascriptInterface
    public void appendFloorComments(final String posts) {
        webView.loadUrl("javascript:" + "appendFloorComments(" + posts + ")");
    }


    @JavascriptInterface
    public void setMyUid(final String uid) {
        webView.loadUrl("javascript:" + "setMyUid(" + uid + ")");
    }



    /**
     * Unlike the methods above, this wraps pid and cid in single quotes so the page receives them
     * as strings. It also has no JavascriptInterface annotation.
     */
    public void deleteFloorReply(String pid,String cid) {
        webView.loadUrl("javascript:" + "deleteFloorReply(" + "'"+pid+"','"+cid + "')");
    }

}
