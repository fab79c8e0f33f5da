/*
 * Posts a comment, or a reply to a comment when comid is set, and parses the result as a
 * ResultModel. httpData sends it through the shared GMNetRequest instance.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import org.json.JSONObject;

/**
 * 目前有评论列表: 1晒宠  4精品文章的评论  6 视频评论列表  8话题
 */

public class SharecommentReq extends AbsGMRequest {

    public String id;//被评论的晒宠参数
    public String content = "";
    public String comid;//评论的评论id

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/sharecomment";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",id);
            // Under Android's org.json a null comid is never added as a key, so a plain comment
            // goes out without comid.
            jsonObject.put("comid",comid);
            jsonObject.put("content",content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(final Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context,this,handler);
    }
}
