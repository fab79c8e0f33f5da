/*
 * Posts a reply to a comment. It sends id, content and parent_id to the v3
 * "/well/goods/comment/replay" path. getJsonCls and httpData's handler both name AwardModel as the
 * reply.
 */
package com.sytalio.forum.entity.well_good;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.award.AwardModel;

import org.json.JSONException;
import org.json.JSONObject;

public class WellGoodCommentReplyReq extends AbsGMRequest {

    /**
     * All three are strings and may be null. org.json's put with a null value removes the key, so
     * unset fields are left out of the body.
     */
    public String id;
    public String content;
    public String parent_id;

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/well/goods/comment/replay";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("content", content);
            object.put("parent_id", parent_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The request fields must be set before this call, since this object is what gets posted.
     */
    public void httpData(Context context, GMApiHandler<AwardModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
