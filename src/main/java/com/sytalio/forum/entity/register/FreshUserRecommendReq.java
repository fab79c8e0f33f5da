/*
 * Requests recommended users for a province and city. Fill the fields and call httpReq; the v3
 * response is parsed into an array of FreshRecommendUserResp for the handler.
 */
package com.sytalio.forum.entity.register;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.user.FreshRecommendUserResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取推荐用户列表
 */
public class FreshUserRecommendReq extends AbsGMRequest {
    public String province = ""; // 省份
    public String city = ""; // 城市
    /**
     * type has no default, so it is sent as 0 unless set; count asks for 5 users.
     */
    public int type;
    public int count = 5;


    public FreshUserRecommendReq() {

    }

    @Override
    public Class getJsonCls() {
        return FreshRecommendUserResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/recommend/users";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Empty province and city are still sent, since only null values are dropped by
            // org.json.
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("count", count);
            jsonObject.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpReq(Context context, GMApiHandler<FreshRecommendUserResp[]> handler) {
        // The handler must accept FreshRecommendUserResp[], the type named in getJsonCls.
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
