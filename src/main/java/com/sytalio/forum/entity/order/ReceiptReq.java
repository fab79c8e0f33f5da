/*
 * Confirms receipt of an order. The order number in id is placed both in the ACT shop host's
 * /receipt/ path and in the JSON body, and httpData posts this request through the shared
 * GMNetRequest instance with a ResultModel handler.
 */
package com.sytalio.forum.entity.order;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逛逛 
 * 订单确认收货接口
 */
public class ReceiptReq extends AbsGMRequest {
    
    public String id; // 订单编号 
    
    public ReceiptReq() {
    } 
    
    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        // Set id before the request is sent; a null id is concatenated as the text null.
        return ShopRequestAPI.getACTShopHost()+"/receipt/"+id;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jb = new JSONObject();
        try {
            jb.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb;
    }

    public void httpData(Context mContext, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(mContext, this, handler);
    }
}
