/*
 * Posts a comment on a pet-mark object to the same v4 comment path as PetMarkArticleCommentReq,
 * but takes every id as a string. getJsonObject sends object_id, content, reply_id and comment_id.
 * httpReq posts through the shared GMNetRequest, and the handler gets an AwardModel.
 */
package com.sytalio.forum.entity.petmark;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.award.AwardModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 评论宠迹
 */
public class PetMarkCommentReq extends AbsGMRequest {

//    object_id 			是 	String 	评论对象的pid
//    content 			是 	String 	回复
//    reply_id 			是 		String 	回复的回复pid
//    comment_id 			否 		String 	评论pid

    public String object_id;

    public String content;

    public String reply_id;

    public String comment_id;

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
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
            // JSONObject.put with a null value removes the key, so any of these fields left null
            // is not sent at all.
            jo.put("object_id", object_id);
            jo.put("content", content);
            jo.put("reply_id", reply_id);
            jo.put("comment_id", comment_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }

    public void httpReq(Context context, GMApiHandler<AwardModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
