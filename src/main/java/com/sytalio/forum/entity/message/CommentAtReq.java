/*
 * Builds the timestamp-paged request for the comments-and-mentions list. The caller sets last_time
 * and count, then calls httpData, whose handler receives a CommentAtResp array.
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
 * 消息-评论和@
 */
public class CommentAtReq extends AbsGMRequest {

    /**
     * Paging cursor, sent unchanged; it stays 0 unless the caller sets it.
     */
    public int last_time;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return CommentAtResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/message/comment-list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("last_time", last_time);
            json.put("count", count);
        } catch (JSONException e) {
            // The exception is only printed, so the object built so far is still returned and
            // sent.
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<CommentAtResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
