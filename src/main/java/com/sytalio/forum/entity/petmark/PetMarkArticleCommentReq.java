/*
 * Posts a comment on a pet-mark article to the v4 host. getJsonObject sends object_id, content,
 * reply_id and comment_id. httpData posts through the shared GMNetRequest, and the handler gets a
 * PetMarkArticleCommentResp that carries the new comment_id.
 */
package com.sytalio.forum.entity.petmark;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 宠迹评论
 */
public class PetMarkArticleCommentReq extends AbsGMRequest {

    //评论的帖子id
    public int object_id;

    //回复
    public String content;

    //回复的回复id
    public int reply_id;

    //回复的id
    public int comment_id;

    public String reply_comment_user;

    public int reply_comment_userid;

    @Override
    public Class getJsonCls() {
        return PetMarkArticleCommentResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") +
                "/chong-jia/comment";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            // The int ids go out as JSON numbers, and a zero reply_id or comment_id is still sent
            // rather than left out.
            jo.put("object_id", object_id);
            jo.put("content", content);
            jo.put("reply_id", reply_id);
            jo.put("comment_id", comment_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }

    public void httpData(Context context, GMApiHandler<PetMarkArticleCommentResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
