/*
 * Requests dog recommendations from the v3 host path "/pets/user-recommend". The body sends uid,
 * pet and species IDs, a start and end time, first-day and first-week flags, the province and a
 * random value. httpData sends it through RequestManager, and results are parsed as
 * PetRecommendResp[].
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.ui.register.util.LocationUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户喜欢的狗狗推荐接口
 */
public class PetRecommendReq extends BaseRequest {

    public String uid = "";
    public long pet_id;
    public long species_id;
    /**
     * Both times stay 0 unless the caller sets them.
     */
    public long starttime = 0;
    public long endtime = 0;
    /**
     * Both flags default to 1. They are sent as ints.
     */
    public int firstday = 1;
    public int firstweek = 1;
    /**
     * Read once when the object is created, not when the body is built. A request reused after the
     * location changes still sends the old province.
     */
    public String province = LocationUtil.getProvince(); // 省份


    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/pets/user-recommend";
    }

    @Override
    public Class getJsonCls() {
        return PetRecommendResp[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("pet_id", pet_id);
            json.put("species_id", species_id);
            json.put("starttime", starttime);
            json.put("endtime", endtime);

            json.put("firstday", firstday);
            json.put("firstweek", firstweek);

            json.put("province", province);
            // Current epoch milliseconds at build time, so two builds of the same request send
            // different bodies.
            json.put("random", new Date().getTime());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, HttpCallback<PetRecommendResp[]> callback) {
        RequestManager.getInstance().send(context, this, callback);
    }
}
