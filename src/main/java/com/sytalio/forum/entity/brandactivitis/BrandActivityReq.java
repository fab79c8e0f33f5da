/*
 * Asks the activity shop host for one brand activity: act_id is sent as the only JSON field to
 * "/brand-activity", and the reply is parsed as BrandActivityResp and delivered to the handler
 * passed to httpData.
 */
package com.sytalio.forum.entity.brandactivitis;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 品牌活动请求
 */
public class BrandActivityReq extends AbsGMRequest {

    /**
     * An int field, so an unset id is sent as 0.
     */
    public int act_id; //品牌活动id

    @Override
    public Class getJsonCls() {
        return BrandActivityResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/brand-activity";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("act_id", act_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Posts through the GMNetRequest singleton; the handler type matches getJsonCls.
     */
    public void httpData(Context context, GMApiHandler<BrandActivityResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
