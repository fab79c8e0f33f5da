/*
 * Builds the request that posts a reply to a pet-home item. The caller sets object_id and content,
 * then calls httpReq, which hands this object to the shared GMNetRequest as a POST. getUrl,
 * getJsonObject and getJsonCls supply the v4 reply address, the body and the class the reply is
 * parsed into.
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
 * 宠家 - 回复
 */
public class PetMarkReplyReq extends AbsGMRequest {

    public int object_id;
    public String content;

    @Override
    public Class getJsonCls() {
        return PetArticleFloorModel.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/chong-jia/reply";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            String OBJECT_ID = "object_id";
            jsonObject.put(OBJECT_ID, object_id);

            String CONTENT = "content";
            // org.json drops a key whose value is null, so a null content leaves the body without
            // a content field.
            jsonObject.put(CONTENT, content);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void httpReq(Context context, GMApiHandler<PetArticleFloorModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
