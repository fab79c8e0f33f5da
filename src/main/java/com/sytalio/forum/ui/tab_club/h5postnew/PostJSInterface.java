/*
 * Builds javascript: URLs that call functions of the post web page, loads each one in the WebView
 * and hands the same script to VdsAgent.loadUrl. Incoming JSON text is either parsed and
 * re-serialized with JSONObject or turned into a literal by jsonLiteral; model objects are
 * serialized with Gson, and ids are quoted by jsString. Percent signs are escaped in each case.
 * When input fails to parse, most calls end without sending a script. Methods that take
 * naturalOrReversed pass an order tag from getReverseTag as the last JS argument.
 */
package com.sytalio.forum.ui.tab_club.h5postnew;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.UserUtil;
import com.gm.umeng.util.ErrorUtil;
import com.google.gson.Gson;
import com.sytalio.forum.entity.club.ClubDetailPostImageModel;
import com.sytalio.forum.entity.club.PostDetailNewReplyListModel;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PostJSInterface {
    Activity mContext;
    WebView webView;

    public PostJSInterface(Activity mContext, WebView webView) {
        this.mContext = mContext;
        this.webView = webView;
    }

    public static final String REVERSE_FALSE = "natural";
    public static final String REVERSE_TRUE = "reversed";

    /**
     * Input that is not a JSON object ends the call silently; otherwise the object is
     * re-serialized before it reaches loadMainPost.
     */
    @JavascriptInterface
    public void refreshMainPost(final String firstFloorData) {
        JSONObject object;
        try {
            object = new JSONObject(firstFloorData);
        } catch (Exception e) {
            return;
        }

        String data = escapePercent(object.toString());
        Log.d("zf ", "firstFloorData " + data);
        final String script = "javascript:loadMainPost(" + data + ")";
        webView.loadUrl(script);
        VdsAgent.loadUrl((View) webView, script);
    }

    @JavascriptInterface
    public void refreshReplyData() {
        // Always passes an empty array, so reloadReplyData gets no replies from this side.
        final String script = "javascript:reloadReplyData(" + "[]" + ")";
        webView.loadUrl(script);
        VdsAgent.loadUrl((View) webView, script);
    }

    @JavascriptInterface
    public void setMineAvatar(PetGotTalentResp resp) {
        Gson gson = new Gson();
        String data = escapePercent(gson.toJson(resp));
        String script = "javascript:reloadMineAvatar("+data+")";
        webView.loadUrl(script);
        VdsAgent.loadUrl((View) webView, script);
    }
    /**
     * A null data becomes the JS literal null; text that does not parse as JSON sends nothing.
     */
    @JavascriptInterface
    public void setPraiseAvatar(String data) {
        //捕获NPE并上报
        try{
            String literal = jsonLiteral(data);
            if (literal == null) {
                return;
            }
            String script = "javascript:reloadPraiseAvatar("+literal+")";
            webView.loadUrl(script);
            VdsAgent.loadUrl((View) webView, script);
        }catch(NullPointerException e){
            ErrorUtil.report(e.getMessage());
        }

    }

    /**
     * Example: newData [{"cid":1}] with naturalOrReversed false gives appendReplyData([{"cid":1}],
     * 'natural'); newData that does not parse sends nothing.
     */
    @JavascriptInterface
    public void appendReplyData(final String newData,boolean naturalOrReversed) {
        final String reverse = getReverseTag(naturalOrReversed);
        Log.d("zf ", "append-reply-data " + newData);
        final String data = jsonLiteral(newData);
        if (data == null) {
            return;
        }
        final String script = "javascript:appendReplyData(" + data + ", '" + reverse + "')";
        webView.loadUrl(script);
        VdsAgent.loadUrl((View) webView, script);
    }

    @JavascriptInterface
    public void appendReplyItem(PostDetailNewReplyListModel model) {
        Gson gson = new Gson();
        String data = escapePercent(gson.toJson(model));
        final String script = "javascript:appendReplyItem(" + data + ")";
        webView.loadUrl(script);
        VdsAgent.loadUrl((View) webView, script);
    }
    @JavascriptInterface
    public void scrollPageToReply() {
        final String script = "javascript:scrollPageToReply()";
        webView.loadUrl(script);
        VdsAgent.loadUrl((View) webView, script);
    }

    /**
     * @param jsonStr 模型Json str
     */
    @JavascriptInterface
    public void refresh(final String jsonStr, boolean naturalOrReversed) {
        // Sends two scripts in order: reloadHeaderInfo with the whole object and the current uid
        // as a quoted string, then reloadPosts with the "posts" value. A missing or empty posts
        // value falls back to "[]". If posts does not parse as JSON, only the header script goes
        // out.
        long myUserId = UserUtil.getUid();
        final String reverse = getReverseTag(naturalOrReversed);

        JSONObject object;
        try {
            object = new JSONObject(jsonStr);
        } catch (Exception e) {
            return;
        }

        String posts = "[]";
        try {
            // getString returns the value's text, so an array stored under posts comes back as its
            // JSON text.
            posts = object.getString("posts");
        } catch (Exception e) {
        }
        if (StringUtils.isEmpty(posts)) {
            posts = "[]";
        }

        String data = escapePercent(object.toString());
        String postsLiteral = jsonLiteral(posts);

        final String scriptUserInfo = "javascript:reloadHeaderInfo(" + data + ",'" + myUserId + "')";
        webView.loadUrl(scriptUserInfo);
        VdsAgent.loadUrl((View) webView, scriptUserInfo);

        if (postsLiteral != null) {
            final String scriptRefreshPosts = "javascript:reloadPosts(" + postsLiteral + ",'" + reverse + "')";
            webView.loadUrl(scriptRefreshPosts);
            VdsAgent.loadUrl((View) webView, scriptRefreshPosts);
        }
    }


    /**
     * Extracts posts the same way as refresh, but sends only appendPosts, and sends nothing when
     * posts does not parse.
     */
    @JavascriptInterface
    public void appendPosts(final String newData, boolean naturalOrReversed) {
        final String reverse = getReverseTag(naturalOrReversed);

        JSONObject object;
        try {
            object = new JSONObject(newData);
        } catch (Exception e) {
            return;
        }

        String posts = "[]";
        try {
            posts = object.getString("posts");
        } catch (Exception e) {
        }
        if (StringUtils.isEmpty(posts)) {
            posts = "[]";
        }

        String postsLiteral = jsonLiteral(posts);
        if (postsLiteral == null) {
            return;
        }

        final String scriptAppendPosts = "javascript:appendPosts(" + postsLiteral + ",'" + reverse + "')";
        webView.loadUrl(scriptAppendPosts);
        VdsAgent.loadUrl((View) webView, scriptAppendPosts);
    }

    //图片并入正文后追加单个楼层
    @JavascriptInterface
    public void appendItem(PostFloorModel model) {
        // Mutates the given model: each image with a valid medium URL is appended to the message
        // as an attach tag, then the image, comment and users lists are cleared. Example: message
        // "hi" with one image URL u becomes "hi[attach]u[/attach]".
        List<ClubDetailPostImageModel> image = model.getImage();

        StringBuilder builder = new StringBuilder(model.getMessage());
        for (ClubDetailPostImageModel imageModel : image) {
            if(GMStrUtil.isValid(imageModel.getMediumImageUrl())){
                builder.append("[attach]").append(imageModel.getMediumImageUrl()).append("[/attach]");
            }
        }
        model.getImage().clear();
        model.getComment().clear();
        model.getUsers().clear();
        model.setMessage(builder.toString());

        Gson gson = new Gson();
        String strModel = escapePercent(gson.toJson(model));
        // Brackets make the page's appendPosts receive a one-element array; unlike appendPosts
        // above, no order tag is passed.
        String data = "["+strModel + "]";

        final String scriptAppendPosts = "javascript:appendPosts(" + data + ")";
        webView.loadUrl(scriptAppendPosts);
        VdsAgent.loadUrl((View) webView, scriptAppendPosts);
    }

    /**
     * pid goes as a quoted JS string and islike as a quoted digit, for example praise("12",'1').
     */
    @JavascriptInterface
    public void praise(String pid, int islike) {
        String script = "javascript:praise(" + jsString(pid) + ",'" + islike + "')";
        webView.loadUrl(script);
        VdsAgent.loadUrl((View) webView, script);
    }

    /**
     * A comment that does not parse as JSON sends nothing; a JSON string is re-quoted, and an
     * object or array is re-serialized.
     */
    @JavascriptInterface
    public void comment(String pid, String comment) {
        String commentLiteral = jsonLiteral(comment);
        if (commentLiteral == null) {
            return;
        }
        String script = "javascript:comment(" + jsString(pid) + "," + commentLiteral + ")";
        webView.loadUrl(script);
        VdsAgent.loadUrl((View) webView, script);
    }

    @JavascriptInterface
    public void deleteFloor(String pid) {
        String pidArg;
        try {
            // A numeric pid is sent as a bare number, so "0042" becomes 42; anything else,
            // including null, is sent through jsString.
            pidArg = String.valueOf(Long.parseLong(pid));
        } catch (NumberFormatException e) {
            pidArg = jsString(pid);
        }
        String script = "javascript:deleteFloor(" + pidArg + ")";
        webView.loadUrl(script);
        VdsAgent.loadUrl((View) webView, script);
    }

    /**
     * Both ids are always quoted as strings, whereas deleteFloor may send pid as a number.
     */
    public void deleteFloorReply(String pid, String cid) {
        String script = "javascript:deleteFloorReply(" + jsString(pid) + "," + jsString(cid) + ")";
        webView.loadUrl(script);
        VdsAgent.loadUrl((View) webView, script);
    }

    @JavascriptInterface
    public void praiseComment(String pid, String cid, int isLike) {
        String script = "javascript:praiseComment(" + jsString(pid) + ", " + jsString(cid) + ", '"+ isLike +  "')";
        webView.loadUrl(script);
        VdsAgent.loadUrl((View) webView, script);
    }
    /**
     * true gives "reversed" (REVERSE_TRUE) and false gives "natural" (REVERSE_FALSE).
     */
    private String getReverseTag(boolean natural) {
        return natural ? PostJSInterface.REVERSE_TRUE : PostJSInterface.REVERSE_FALSE;
    }

    private static String escapePercent(String json) {
        return json.replace("%", "\\u0025");
    }

    /**
     * JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and control
     * characters, so the value stays a single JS string argument.
     */
    private static String jsString(String value) {
        return escapePercent(JSONObject.quote(value));
    }

    /**
     * Returns a JS literal for the first JSON value in the text, or null when it does not parse,
     * which callers treat as "send nothing". Null input gives the literal null. A JSON string is
     * re-quoted through jsString, and an object or array is re-serialized. A number or boolean
     * becomes its text, so "42" gives 42 and "true" gives true.
     */
    private static String jsonLiteral(String json) {
        if (json == null) {
            return "null";
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof String) {
                return jsString((String) value);
            }
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return escapePercent(value.toString());
            }
            return escapePercent(String.valueOf(value));
        } catch (JSONException e) {
            return null;
        }
    }
}
