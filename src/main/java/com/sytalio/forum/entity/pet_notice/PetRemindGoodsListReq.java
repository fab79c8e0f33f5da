/*
 * Fetches the goods list for one reminder action by POSTing only action to the v3
 * "/remind/goods_list" endpoint. No pet id is sent. The reply is parsed into a
 * PetRemindGoodsListResp array for the handler given to httpData.
 */
package com.sytalio.forum.entity.pet_notice;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取药品列表
 */
public class PetRemindGoodsListReq extends AbsGMRequest {
    /**
     * The only value sent. If it is left unset, the request asks for action 0.
     */
    public int action;

    @Override
    public Class getJsonCls() {
        return PetRemindGoodsListResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/remind/goods_list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<PetRemindGoodsListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
