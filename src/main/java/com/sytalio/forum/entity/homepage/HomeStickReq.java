/*
 * Fetches pinned bottom data for one home tab from the v4 stick path, sending the tab type fixed
 * at construction. getJsonCls maps that type to the reply array class. The four httpData variants
 * differ only in the handler type they accept, so the caller must use the one that matches the
 * type.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页精选、视频、结伴、 底部数据
 */

public class HomeStickReq extends AbsGMRequest {

    /**
     * 1：精选 2：视频、3：结伴 4：宠物档案
     */
    public int type;

    public HomeStickReq(int type) {
        this.type = type;
    }

    @Override
    public Class getJsonCls() {

        // Type 2 maps to HomeVideoListModel[], 3 to HomeTravelModel[] and 4 to PetMarkListModel[];
        // 1 and any unknown value fall back to HomeRecommendModel[].
        if (this.type == 1) {
            return HomeRecommendModel[].class;
        } else if (this.type == 2) {
            return HomeVideoListModel[].class;
        } else if (this.type == 3) {
            return HomeTravelModel[].class;
        } else if (this.type == 4) {
            return PetMarkListModel[].class;
        } else {
            return HomeRecommendModel[].class;
        }
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/stick";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }

    /**
     * For type 1 or any unlisted code, whose replies are HomeRecommendModel arrays.
     */
    public void httpDataChosen(Context context, GMApiHandler<HomeRecommendModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

    /**
     * Matches only type 2.
     */
    public void httpDataVideo(Context context, GMApiHandler<HomeVideoListModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

    public void httpDataTravel(Context context, GMApiHandler<HomeTravelModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

    public void httpDataPetMark(Context context, GMApiHandler<PetMarkListModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
