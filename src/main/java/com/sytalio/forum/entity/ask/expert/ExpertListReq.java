/*
 * Requests one page of available experts of a given kind from the v3 expert/avail endpoint on the
 * pay host. Callers set page, count and type, getJsonObject sends all three, and the reply is
 * parsed as an array of ExpertListModel.
 */
package com.sytalio.forum.entity.ask.expert;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertListReq extends AbsGMRequest implements Serializable {
    /**
     * 1-医疗专家
     */
    public static final int TYPE_MEDICAL_EXPERTS = 1;
    /**
     * 2-养护专家
     */
    public static final int TYPE_MAINTENANCE_EXPERTS = 2;
    /**
     * 3-训导专家
     */
    public static final int TYPE_TRAINER_EXPERTS = 3;

    public int page;
    /**
     * Page size, 20 unless the caller changes it.
     */
    public int count = 20;
    /**
     * Expected to hold one of the TYPE_ constants above; the value is sent unchecked.
     */
    public int type;

    @Override
    public Class getJsonCls() {
        return ExpertListModel[].class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/expert/avail";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("count", count);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public void httpData(Context context, GMApiHandler<ExpertListModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
