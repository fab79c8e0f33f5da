/*
 * Bridges native data into the post-detail page in a WebView. Each method builds a javascript: URL
 * that calls a page function, loads it with webView.loadUrl, and then passes the same URL to
 * VdsAgent.loadUrl. Methods marked @JavascriptInterface can also be called from page script once
 * this object is registered with the WebView. Arguments are embedded through toJsLiteral (JSON
 * values) or toJsString (plain strings), so caller text stays inside a literal. refresh and
 * appendPosts pull the posts array out of a server response and add the sort tag from
 * getReverseTag.
 */
package com.sytalio.forum.ui.tab_club.h5post;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.umeng.util.ErrorUtil;
import com.google.gson.Gson;
import com.sytalio.forum.entity.club.ClubDetailPostImageModel;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PostJSInterface {
    /**
     * These two tags are the only sort values sent to the page's reloadPosts and appendPosts;
     * getReverseTag maps isDesc true to "reversed" and false to "natural".
     */
    public static final String REVERSE_TRUE = "reversed";
    public static final String REVERSE_FALSE = "natural";
    Activity mContext;
    WebView webView;

    public PostJSInterface(Activity mContext, WebView webView) {
        this.mContext = mContext;
        this.webView = webView;
    }

    // 刷新
    @JavascriptInterface
    public void refresh(String data, boolean isDesc) {
        long uid = UserUtil.getUid();
        String reverse = getReverseTag(isDesc);

        String headerInfo;
        String posts = "[]";
        // The response is parsed once. Invalid JSON returns before any script is built, so the
        // page keeps what it already shows.
        try {
            JSONObject responseObject = new JSONObject(data);
            try {
                // When posts is an array, getString returns its JSON text. A missing key throws,
                // the exception is swallowed, and posts stays "[]".
                posts = responseObject.getString("posts");
            } catch (Exception e) {
            }
            if (StringUtils.isEmpty(posts)) {
                posts = "[]";
            }
            // headerInfo is the whole response re-serialized, posts array included, so the header
            // call also receives the posts.
            headerInfo = responseObject.toString();
        } catch (Exception e) {
            return;
        }

        // The header reload is issued before the posts reload. The uid goes in as a quoted string,
        // e.g. reloadHeaderInfo({...},'42').
        String reloadHeaderUrl = "javascript:reloadHeaderInfo(" + toJsLiteral(headerInfo) + ",'" + uid + "')";
        webView.loadUrl(reloadHeaderUrl);
        VdsAgent.loadUrl((View) webView, reloadHeaderUrl);

        String reloadPostsUrl = "javascript:reloadPosts(" + toJsLiteral(posts) + ",'" + reverse + "')";
        webView.loadUrl(reloadPostsUrl);
        VdsAgent.loadUrl((View) webView, reloadPostsUrl);
    }

    // 加载更多
    @JavascriptInterface
    public void appendPosts(String data, boolean isDesc) {
        String reverse = getReverseTag(isDesc);

        String posts = "[]";
        try {
            JSONObject responseObject = new JSONObject(data);
            try {
                posts = responseObject.getString("posts");
            } catch (Exception e) {
            }
            if (StringUtils.isEmpty(posts)) {
                posts = "[]";
            }
        } catch (Exception e) {
            return;
        }

        // Uses the same posts extraction as refresh but sends no header, e.g. isDesc false gives
        // appendPosts([...],'natural').
        String url = "javascript:appendPosts(" + toJsLiteral(posts) + ",'" + reverse + "')";
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }

    /**
     * 添加一条
     */
    @JavascriptInterface
    public void appendItem(PostFloorModel item) {
        // Each image with a valid medium URL is folded into the message text, e.g. message "hi"
        // with one image at u becomes hi[attach]u[/attach].
        List<ClubDetailPostImageModel> image = item.getImage();
        StringBuilder sb = new StringBuilder(item.getMessage());
        for (ClubDetailPostImageModel clubDetailPostImageModel : image) {
            if (GMStrUtil.isValid(clubDetailPostImageModel.getMediumImageUrl()))
                sb.append("[attach]").append(clubDetailPostImageModel.getMediumImageUrl()).append("[/attach]");
        }
        // Clears the image, comment and user lists on the caller's own object, so Gson writes them
        // as empty lists; the passed item is changed in place.
        item.getImage().clear();
        item.getComment().clear();
        item.getUsers().clear();

        item.setMessage(sb.toString());
        // Wrapped in brackets so the page's appendPosts receives a one-element array; here it is
        // called without a sort tag.
        String s = "[" + new Gson().toJson(item) + "]";
        String url = "javascript:appendPosts(" + toJsLiteral(s) + ")";
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }


    @JavascriptInterface
    public void setPraiseAvatar(String asString) {
        try {
            // A NullPointerException raised in this block is sent to ErrorUtil.report instead of
            // being thrown; other exceptions still propagate.
            String url = "javascript:reloadPraiseAvatar(" + toJsLiteral(asString) + ")";
            webView.loadUrl(url);
            VdsAgent.loadUrl((View) webView, url);
        } catch (NullPointerException e) {
            ErrorUtil.report(e.getMessage());
        }
    }

    @JavascriptInterface
    public void setMineAvatar(PetGotTalentResp selectPetGotTalent) {
        String asString = new Gson().toJson(selectPetGotTalent);
        String url = "javascript:reloadMineAvatar(" + toJsLiteral(asString) + ")";
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }

    @JavascriptInterface
    public void praise(String floorId, int islike) {
        // floorId becomes a quoted JS string and islike quoted digits, e.g. praise("7",'1').
        String url = "javascript:praise(" + toJsString(floorId) + ",'" + islike + "')";
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }

    @JavascriptInterface
    public void comment(String floorId, String asString) {
        String url = "javascript:comment(" + toJsString(floorId) + "," + toJsLiteral(asString) + ")";
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }

    @JavascriptInterface
    public void deleteFloor(String floorId) {
        // Unlike praise and comment, floorId goes through toJsLiteral, so a numeric id such as 12
        // reaches the page as the number 12, not a string.
        String url = "javascript:deleteFloor(" + toJsLiteral(floorId) + ")";
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }

    public void deleteFloorReply(String pid, String cid) {
        String url = "javascript:deleteFloorReply(" + toJsString(pid) + "," + toJsString(cid) + ")";
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView, url);
    }

    private String getReverseTag(boolean isDesc) {
        return isDesc ? REVERSE_TRUE : REVERSE_FALSE;
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    /**
     * Reads one JSON value and prints it again. Strings are re-quoted; objects, arrays, numbers
     * and booleans are printed by their toString; JSON null prints as null. Unparsable input
     * yields null. Only the first value is read, so trailing text is dropped, and unquoted words
     * are read leniently as strings.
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
