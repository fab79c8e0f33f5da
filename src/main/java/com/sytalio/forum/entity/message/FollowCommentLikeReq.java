/*
 * Requests one page of follow, comment and like messages, paged by page number rather than by
 * timestamp. Set page and count, then call httpData, whose handler receives a
 * FollowCommentLikeResp array.
 */
package com.sytalio.forum.entity.message;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注、评论、赞消息
 */
public class FollowCommentLikeReq extends AbsGMRequest {

    /**
     * Page number, sent unchanged; it stays 0 unless the caller sets it.
     */
    public int page;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return FollowCommentLikeResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/message/follow-comment-like";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<FollowCommentLikeResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
