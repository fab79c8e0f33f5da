/*
 * Fetches one page of comments for an item by sending its id, the type code, page and count, and
 * parses the reply as an array of BaseCommentListModel. httpData posts it through the shared
 * GMNetRequest instance with the caller's handler.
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
 * 评论列表
 * 目前有 1晒宠  4精品文章的评论 ， 6 视频评论列表  8话题
 */

public class SharecomlistReq extends AbsGMRequest {

    public String id;
    public int type = 1;
    /**
     * Stays 0 when unset; per the field note, later calls send back the page value that the
     * previous reply returned.
     */
    public int page;//可有可无，调用一次接口后，之后传“count”所返回的“page”的值
    public int count = 10;//条数

    @Override
    public Class getJsonCls() {
        return BaseCommentListModel[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/sharecomlist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(final Context context, GMApiHandler<BaseCommentListModel[]> handler) {
        GMNetRequest.getInstance().post(context,this,handler);
    }


}
