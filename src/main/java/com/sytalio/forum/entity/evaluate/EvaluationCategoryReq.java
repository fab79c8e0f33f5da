/*
 * Fetches the pet categories for the evaluation home page from /evaluation-category on the shop
 * host and parses the reply as an EvaluationCategoryModel array.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 测评首页- 宠物列表
 */
public class EvaluationCategoryReq extends AbsGMRequest {


    @Override
    public Class getJsonCls() {
        return EvaluationCategoryModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/evaluation-category";
    }

    @Override
    public JSONObject getJsonObject() {
        // The endpoint takes no parameters, so the body is an empty JSON object.
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<EvaluationCategoryModel[]> callback) {
        GMNetRequest.getInstance().post(context, this, callback);
    }

}
