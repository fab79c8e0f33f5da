/*
 * Requests recommended clubs for a province and city. Set the fields and call httpReq; the v3
 * response is parsed into an array of FreshRecommendClubResp and handed to the handler.
 */
package com.sytalio.forum.entity.register;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.user.FreshRecommendClubResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取推荐的俱乐部列表
 */
public class FreshClubRecommendReq extends AbsGMRequest {
    /**
     * Province and city default to empty strings, so both keys are sent even when the location is
     * unknown.
     */
    public String province = ""; // 省
    public String city = ""; // 市
    /**
     * Asks for 6 clubs unless the caller changes it.
     */
    public int count = 6; // 个数

    @Override
    public Class getJsonCls() {
        return FreshRecommendClubResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/recommend/club";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            String PROVINCE_KEY = "province";
            jsonObject.put(PROVINCE_KEY, province);

            String CITY_KEY = "city";
            jsonObject.put(CITY_KEY, city);

            String COUNT_KEY = "count";
            jsonObject.put(COUNT_KEY, count);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void httpReq(Context context, GMApiHandler<FreshRecommendClubResp[]> handler) {
        // Posts this object through the shared GMNetRequest; the handler's array type must match
        // getJsonCls.
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
