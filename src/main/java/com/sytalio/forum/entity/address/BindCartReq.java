/*
 * Binds an ID card number to a delivery address: the caller sets add_id and card_num,
 * getJsonObject puts both into the body, httpData posts it, and the reply is parsed into
 * BindCartResp.
 */
package com.sytalio.forum.entity.address;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给收货地址绑定身份证号（海淘清关用）
 */
public class BindCartReq extends AbsGMRequest {

    public int add_id; // 收货地址id
    public String card_num; // 身份证号

    @Override
    public Class getJsonCls() {
        return BindCartResp.class;
    }

    @Override
    public String getUrl() {
        // BaseUrl comes from the superclass, while the other address requests build their URL on
        // ShopRequestAPI's shop host.
        return BaseUrl + "/bindcard";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("add_id", add_id);
            json.put("card_num", card_num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<BindCartResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
