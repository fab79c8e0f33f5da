/*
 * Pushes data into the floor-detail page in a WebView. Each method builds a javascript: URL
 * calling a page function, loads it with webView.loadUrl, then passes the same URL to
 * VdsAgent.loadUrl. JSON arguments go through toJsLiteral, which prints the parsed value again.
 * Plain ids go through toJsString.
 */
package com.sytalio.forum.ui.tab_club.h5postnew;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PostFloorJSInterface {
    Activity mContext;
    WebView webView;

    public PostFloorJSInterface(Activity mContext, WebView webView) {
        this.mContext = mContext;
        this.webView = webView;
    }

    // 刷新
    @JavascriptInterface
    public void reloadPostFloor(String json) {
        String url = "javascript:reloadPostFloor(" + toJsLiteral(json) + ")";
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }


    @JavascriptInterface
    public void appendFloorComments(String json) {
        String url = "javascript:appendFloorComments(" + toJsLiteral(json) + ")";
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }


    @JavascriptInterface
    public void setMyUid(String json) {
        String url = "javascript:setMyUid(" + toJsLiteral(json) + ")";
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }

    public void deleteFloorReply(String pid, String cid) {
        String url = "javascript:deleteFloorReply(" + toJsString(pid) + "," + toJsString(cid) + ")";
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    /**
     * Parses one JSON value and prints it again, with % escaped. Unparsable or null input becomes
     * null, and text after the first value is dropped.
     */
    private static String toJsLiteral(String value) {
        if (value == null) {
            return "null";
        }
        try {
            Object parsed = new JSONTokener(value).nextValue();
            String literal = parsed instanceof String ? JSONObject.quote((String) parsed) : String.valueOf(parsed);
            return literal.replace("%", "\\u0025");
        } catch (JSONException e) {
            return "null";
        }
    }

}
