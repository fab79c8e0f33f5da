/*
 * Opens grab answering on a question: qst_id and an optional list of user ids go as the JSON body
 * to the v3 grab/open endpoint. httpData posts it with a ResultModel handler through GMNetRequest.
 */
package com.sytalio.forum.entity.ask.detail;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启抢答请求
 *
 */
public class GrabOpenReq extends AbsGMRequest {

    public int qst_id;
    /**
     * User ids are kept as strings, so they go out as a JSON array of strings.
     */
    public ArrayList<String> uids = new ArrayList<>();

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {

        return AskRequestAPI.getAskByVersion("v3") + "/grab/open";
    }


    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("qst_id", qst_id);
            // When uids is null or empty the uids key is omitted rather than sent as an empty
            // array.
            if (uids != null && uids.size() > 0) {
                json.put("uids", new JSONArray(uids));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
