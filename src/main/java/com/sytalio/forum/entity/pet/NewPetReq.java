/*
 * Loads dog info for one user. getJsonObject sends uid with a millisecond timestamp to the v4
 * host's /doginfo path, the default cache mode is used, and httpData posts the request through
 * GMNetRequest, expecting an array of PetResp.
 */
package com.sytalio.forum.entity.pet;

import android.content.Context;

import com.gm.lib.cache.CacheApi;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宠物doginfo请求
 */
public class NewPetReq extends AbsGMRequest {

    public String uid = "";

    public NewPetReq() {
    }

    @Override
    public Class getJsonCls() {
        return PetResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/doginfo";
    }

    @Override
    public CacheMode getCacheMode() {
        return CacheApi.sCacheModeDefault;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jb = new JSONObject();
        try {
            jb.put("uid", uid);
            // The current time in milliseconds makes bodies built at different moments differ,
            // even for the same uid.
            jb.put("random", new Date().getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb;
    }

    public void httpData(Context mContext, GMApiHandler<PetResp[]> handler) {
        GMNetRequest.getInstance().post(mContext, this, handler);
    }
}
