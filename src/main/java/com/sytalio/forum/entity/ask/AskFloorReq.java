/*
 * Loads one answer floor with its comments, one page at a time. The question id, answer id and
 * page are sent to the ask host's /floor path through RequestManager, and the reply parses into an
 * array of AskFloorResp.
 */
package com.sytalio.forum.entity.ask;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回答楼层详情（回答和它的评论）
 */
public class AskFloorReq extends BaseRequest {

    public String qst_id; // 问题id
    public String ans_id; // 回答id
    /**
     * Starts at 0 unless set and is sent unchanged.
     */
    public int page;

    @Override
    public Class getJsonCls() {
        return AskFloorResp[].class;
    }

    @Override
    public String getUrl() {
        // Uses getAskHost rather than the versioned paid-ask host that the payment requests use.
        return AskRequestAPI.getAskHost() + "/floor";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("qst_id", qst_id);
            json.put("ans_id", ans_id);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, HttpCallback callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
