/*
 * Posts a comment on a video, or a reply when reply_id is set, and parses the response as an
 * AwardModel. httpData sends it with the caller's handler through the shared GMNetRequest
 * instance.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.award.AwardModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @func 目前有评论列表
 * 1 晒宠  4 精品文章的评论  6 视频评论列表  8 话题
 */

public class VideoCommentSendReq extends AbsGMRequest {

    private static final String KEY_DIARY_ID = "video_id";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_REPLY_ID = "reply_id";

    public String video_id;      // 被评论的视频id,文章,或者晒宠的id
    public String content;      // 被评论的内容
    public String reply_id;      // 被回复的评论id

    @Override
    public String getUrl() {
        return BaseUrl+"/videocomment";
    }

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_DIARY_ID, video_id);
            jsonObject.put(KEY_CONTENT, content);
            // Under Android's org.json a null reply_id adds no key, so a top-level comment is sent
            // without it.
            jsonObject.put(KEY_REPLY_ID, reply_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(final Context context, GMApiHandler<AwardModel> handler) {
        GMNetRequest.getInstance().post(context,this,handler);
    }
}
