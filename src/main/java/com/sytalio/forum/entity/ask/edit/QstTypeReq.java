/*
 * Requests the question categories available for the pet given by pet_id from the v3 question-type
 * endpoint. The body holds only pet_id, and the reply is parsed as QstTypeResp through the handler
 * given to httpData.
 */
package com.sytalio.forum.entity.ask.edit;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class QstTypeReq extends AbsGMRequest {

    public String pet_id;

    @Override
    public Class getJsonCls() {
        return QstTypeResp.class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskByVersion("v3") + "/" + "question-type";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // A null pet_id is stored as a removal by JSONObject.put, so the key is then left out
            // of the body.
            json.put("pet_id", pet_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public void httpData(Context context, GMApiHandler<QstTypeResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
