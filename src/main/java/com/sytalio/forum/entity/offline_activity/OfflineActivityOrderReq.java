/*
 * Builds the request that creates an offline activity order. setJoinerInfo turns the people and
 * pet lists into the joiner_info object, getJsonObject sends that object with activity_id, and
 * httpData posts the request with the reply read as PayOrderResp. setJoinerInfo must run before
 * the body is built; otherwise joiner_info is null and org.json drops that key.
 */
package com.sytalio.forum.entity.offline_activity;

import android.content.Context;

import com.gm.common.utils.CollectionUtil;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.google.gson.Gson;
import com.sytalio.forum.data.ActivityRequestAPI;
import com.sytalio.forum.entity.order.PayOrderResp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineActivityOrderReq extends AbsGMRequest {

    public int activity_id;


    /**
     * joiner_info :
     * {"people": [...], "dog": [...]}
     */

    public JSONObject joiner_info;

    /**
     * Replaces joiner_info and returns the same object.
     */
    public JSONObject setJoinerInfo(ArrayList<JoinPeopleModel> peopleList, ArrayList<JoinPetModel> petList) {
        JSONObject joinerInfo = new JSONObject();
        Gson gson = new Gson();
        // Both lists must pass isListMoreOne. If either fails, joiner_info becomes an empty object
        // rather than null.
        if (CollectionUtil.isListMoreOne(peopleList) && CollectionUtil.isListMoreOne(petList)) {
            try {
                // Gson writes each model list to a JSON string, which is parsed back into a
                // JSONArray, so the keys in each array follow the model field names.
                JSONArray peopleJsonArray = new JSONArray(gson.toJson(peopleList));
                JSONArray dogJsonArray = new JSONArray(gson.toJson(petList));
                joinerInfo.put("people", peopleJsonArray);
                joinerInfo.put("dog", dogJsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        joiner_info = joinerInfo;
        return joiner_info;
    }

    @Override
    public Class getJsonCls() {
        return PayOrderResp.class;
    }

    @Override
    public String getUrl() {
        return ActivityRequestAPI.OFFLINE_ACTIVITY_HOST + "/activity/offline/order";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject params = new JSONObject();
        try {
            params.put("activity_id", activity_id);
            params.put("joiner_info", joiner_info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public void httpData(Context context, GMApiHandler<PayOrderResp> handler) {
        // The handler type matches getJsonCls, which parses the reply as PayOrderResp.
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
