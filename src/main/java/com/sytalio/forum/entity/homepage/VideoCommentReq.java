/*
 * Fetches a page of comments for the video whose id ends the URL path, sending only page and count
 * in the body. The reply is parsed as an array of BaseCommentListModel. httpData posts it through
 * the shared GMNetRequest instance.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.base.BaseCommentListModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@func 评论列表
 *     目前有 1 晒宠  4 精品文章的评论  6 视频评论列表  8 话题
 */

public class VideoCommentReq extends AbsGMRequest {

    private static final String KEY_PAGE = "page";
    private static final String KEY_COUNT = "count";

    public String id;      // 视频, 文章或者晒宠的id

    public int page = 1;
    public int count = 10;

    @Override
    public String getUrl() {
        // id must be set before the URL is built, since it forms the last path segment; a null id
        // would appear as the text "null".
        return BaseUrl+"/videocomment/"+id;
    }

    @Override
    public Class getJsonCls() {
        return BaseCommentListModel[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_PAGE, page);
            jsonObject.put(KEY_COUNT, count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(final Context context, GMApiHandler<BaseCommentListModel[]> handler) {
        GMNetRequest.getInstance().post(context,this,handler);
    }
}
