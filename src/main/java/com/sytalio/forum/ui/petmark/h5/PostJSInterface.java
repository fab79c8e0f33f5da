/*
 * Connects a WebView page with native code: the page calls the @JavascriptInterface methods, and
 * each one builds a "javascript:" URL that calls a named page function and loads it into the held
 * WebView. Arguments are pasted straight into the script text, and objects are first serialized
 * with Gson. refresh and appendPosts parse a JSON object string, take its "posts" field and add a
 * sort-order tag. Only refresh moves its loads onto the activity's UI thread.
 */
package com.sytalio.forum.ui.petmark.h5;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.UserUtil;
import com.gm.umeng.util.ErrorUtil;
import com.google.gson.Gson;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.entity.petmark.PetArticleFloorModel;

import org.json.JSONObject;

public class PostJSInterface {

    /**
     * Used only by refresh, to post the WebView loads onto the main thread.
     */
    Activity mContext;
    WebView webView;
    /**
     * Sent as the last argument of the page's reloadPosts and appendPosts; getReverseTag is only
     * called with false here, so "natural" is sent.
     */
    public static final String REVERSE_TRUE = "reversed";
    public static final String REVERSE_FALSE = "natural";

    /**
     * Instantiate the interface and set the context
     */
    public PostJSInterface(Activity context, WebView webView) {
        this.mContext = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void refresh(final String data) {
        long myId = UserUtil.getUid();
        String reverse = getReverseTag(false);
        String posts = "[]";

        JSONObject jsonObject;
        // If data is not a JSON object, the call ends quietly and nothing is loaded.
        try {
            jsonObject = new JSONObject(data);
        } catch (Exception e) {
            return;
        }

        try {
            posts = jsonObject.getString("posts");
        } catch (Exception e) {
        }
        // A missing or empty "posts" value becomes "[]", so the script never gets an empty
        // argument.
        if (StringUtils.isEmpty(posts)) posts = "[]";

        // Holds the whole object, "posts" included; for example {"posts":[1],"t":"x"} with uid 42
        // gives reloadHeaderInfo({"posts":[1],"t":"x"},'42') and then reloadPosts([1],'natural').
        final String headers=jsonObject.toString();
        final String reloadPosts = "javascript:" + "reloadPosts(" + posts + ",'" + reverse + "')";
        // 页面脚本经桥调用时在桥线程上，WebView 只能在主线程上调用；主线程上的调用照旧立即执行
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + "reloadHeaderInfo(" + headers + ",'" + myId + "')");
                webView.loadUrl(reloadPosts);
            }
        });
    }


    @JavascriptInterface
    public void appendPosts(final String data) {
        String reverse = getReverseTag(false);
        String posts = "[]";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
        } catch (Exception e) {
            return;
        }
        try {
            posts = jsonObject.getString("posts");
        } catch (Exception e) {
        }
        if (StringUtils.isEmpty(posts)) posts = "[]";
        webView.loadUrl("javascript:" + "appendPosts(" + posts + ",'" + reverse + "')");
    }


    @JavascriptInterface
    public void appendItem(final PetArticleFloorModel model) {
        StringBuilder message = new StringBuilder(model.getMessage());
        Gson gson = new Gson();
        // Wraps the single model in a one-element array, the same shape that appendPosts receives;
        // no order tag is passed.
        String posts = "[" + gson.toJson(model) + "]";
        webView.loadUrl("javascript:" + "appendPosts(" + posts + ")");
    }


    @JavascriptInterface
    public void setPraiseAvatar(final String imgList) {

        try {
            // imgList is pasted as it is, so it must already be a valid script expression, such as
            // JSON array text.
            webView.loadUrl("javascript:" + "reloadPraiseAvatar(" + imgList + ")");
        }catch (NullPointerException e) {
            ErrorUtil.report(e.getMessage());
        }


    }


    @JavascriptInterface
    public void setMineAvatar(final PetGotTalentResp resp) {

        Gson gson = new Gson();
        String result = gson.toJson(resp);
        webView.loadUrl("javascript:" + "reloadMineAvatar(" + result + ")");
    }

    @JavascriptInterface
    public void praise(final String pid,final int isLike) {
      // Both values are quoted, for example praise('12','1').
      webView.loadUrl("javascript:" + "praise('"+pid+"','"+isLike+"')");
    }
    @JavascriptInterface
    public void comment(final String pid,final String type) {
        // type is not quoted, so it must already be a script literal.
        webView.loadUrl("javascript:" + "comment('"+pid+"',"+type+")");
    }

    @JavascriptInterface
    public void deleteFloor(final String pid) {
        webView.loadUrl("javascript:" + "deleteFloor(" + pid + ")");
    }

    public void deleteFloorReply(String pid,String cid) {
        webView.loadUrl("javascript:" + "deleteFloorReply(" + "'"+pid+"','"+cid + "')");
    }

    private String getReverseTag(boolean tag) {
        return tag ? REVERSE_TRUE : REVERSE_FALSE;
    }

}
