/*
 * Fetches the carousel items for the evaluation home page from /evaluation-focus on the shop host.
 * It sends an empty body and parses the reply as an array of DiscoverResp.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.find.DiscoverResp;

import org.json.JSONObject;

/**
 * 获取测评首页 轮播图
 */
public class EvaluationFocusReq extends AbsGMRequest {


    @Override
    public Class getJsonCls() {
        // Each carousel item uses the same DiscoverResp type as the discover package.
        return DiscoverResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/evaluation-focus";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<DiscoverResp[]> callback) {
        GMNetRequest.getInstance().post(context, this, callback);
    }

}
