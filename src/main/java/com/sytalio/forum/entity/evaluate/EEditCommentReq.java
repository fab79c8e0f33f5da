/*
 * Fetches the pending pet evaluation behind the edit button: httpData posts evaluation_id to the
 * shop host's "/eedit-comment" path through GMNetRequest, and the reply is parsed into
 * EEditCommentResp.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 点击编辑按钮对应的获取待评价宠物评价的详情的接口
 */
public class EEditCommentReq extends AbsGMRequest {

    /**
     * 订单id
     */
    public int evaluation_id;

    @Override
    public Class getJsonCls() {
        return EEditCommentResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/eedit-comment";
    }

    /**
     * 获取请求参数
     */
    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body holds only evaluation_id, so 12 gives {"evaluation_id":12}.
            jsonObject.put("evaluation_id", evaluation_id);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<EEditCommentResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
