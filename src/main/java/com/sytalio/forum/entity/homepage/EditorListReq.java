/*
 * Requests the editor list from the v3 host with uid, species_id, page and count. httpData hands
 * this object to the RequestManager singleton, whose callback type matches the PetRecommendResp[]
 * class returned by getJsonCls.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @param page             页数
 * @param species_id       品种ID
 * @param uid              登陆用户
 */
public class EditorListReq extends BaseRequest {

    /**
     * Has no initializer, so it is 0 unless the caller sets it.
     */
    public int page;
    public int count = 20;
    public long uid;
    public long species_id;


    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/pets/editorlist";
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
            json.put("species_id", species_id);
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends itself through RequestManager, and results come back through callback.
     */
    public void httpData(Context context, HttpCallback<PetRecommendResp[]> callback) {
        RequestManager.getInstance().send(context, this, callback);
    }
}
