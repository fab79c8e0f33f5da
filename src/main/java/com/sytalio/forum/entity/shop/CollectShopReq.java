/*
 * Posts a collect or uncollect action for one shop to the ACT shop host. id goes into both the URL
 * path and the body, and type selects the action.
 */
package com.sytalio.forum.entity.shop;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectShopReq extends AbsGMRequest {

    /**
     * Defaults to 0, which gives the path /collect-shop/0, so set it before sending.
     */
    public int id;
    /**
     * Starts at 0, which is TYPE_COLLECT, so a request sent without setCollect collects the shop.
     */
    public int type;

    public static final int TYPE_COLLECT = 0; // 收藏
    public static final int TYPE_CANCEL = 1; // 取消收藏

    /**
     * Maps true to TYPE_COLLECT (0) and false to TYPE_CANCEL (1).
     */
    public void setCollect(boolean isCollect) {
        if (isCollect) {
            type = TYPE_COLLECT;
        } else {
            type = TYPE_CANCEL;
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/collect-shop/" + id;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> gmApiHandler) {
        GMNetRequest.getInstance().post(context, this, gmApiHandler);
    }
}
