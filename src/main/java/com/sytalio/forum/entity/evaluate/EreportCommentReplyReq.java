/*
 * Posts a nested reply to a report comment, sending id, content and parent_id to
 * /ereport-comment/reply. The response is read as an AwardModel.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.award.AwardModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :回复测评评论楼中楼
 */
public class EreportCommentReplyReq extends AbsGMRequest {

    public String id;
    public String parent_id;
    public String content;

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/ereport-comment/reply";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        // A null field is left out of the body because put with null removes the key; a
        // JSONException is printed and the partial object is still returned.
        try {
            obj.put("id", id);
            obj.put("content",content);
            obj.put("parent_id", parent_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void httpData(Context ctx, GMApiHandler<AwardModel> handler) {
        GMNetRequest.getInstance().post(ctx, this, handler);
    }
}
