/*
 * Loads the school home page. httpData hands the request to GMNetRequest.post with page, count,
 * cat_count and scene_count in the body and petschool as the path. The handler receives a
 * PetschoolResp, whose filter trims its lists to the same two maxima defined here.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.SchoolBaseUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小知识首页（猫语场景）
 */
public class PetschoolReq extends AbsGMRequest {
    /**
     * PetschoolResp.filter keeps at most this many categories, then adds one all-categories entry.
     */
    public static final int MAX_CAT_COUNT = 7;
    /**
     * PetschoolResp.filter cuts the scene list to at most this many.
     */
    public static final int MAX_SCENE_COUNT = 5;

    public int cat_count = MAX_CAT_COUNT;    //分类个数 默认7 不需要传
    public int scene_count = MAX_SCENE_COUNT; //猫语场景个数 默认 5  不需要传
    /**
     * page and count default to 0 and are still put in the body.
     */
    public int page;  //分页 不需要传
    public int count;//个数 不需要传


    @Override
    public Class getJsonCls() {
        return PetschoolResp.class;
    }

    @Override
    public String getUrl() {
        return SchoolBaseUrl.getBaseUrl() + "/petschool";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("cat_count", cat_count);
            jsonObject.put("scene_count", scene_count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<PetschoolResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
