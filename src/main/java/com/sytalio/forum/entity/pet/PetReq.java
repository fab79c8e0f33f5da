/*
 * Loads info for a chosen set of dogs. The ids in dogids are sent as a JSON array to BaseUrl plus
 * /doginfo with the default cache mode, and httpData posts the request through GMNetRequest with a
 * handler for a PetResp array.
 */
package com.sytalio.forum.entity.pet;

import android.content.Context;

import com.gm.lib.cache.CacheApi;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宠物doginfo请求
 */
public class PetReq extends AbsGMRequest {

    public List<String> dogids = new ArrayList<String>();

    private static final String KEY_DOGIDS = "dogids";

    public PetReq() {
    }

    @Override
    public Class getJsonCls() {
        return PetResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/doginfo";
    }

    @Override
    public CacheMode getCacheMode() {
        return CacheApi.sCacheModeDefault;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jb = new JSONObject();
        try {
            // A null or empty list still yields an empty array, so the dogids key is always
            // present in the body.
            if (dogids != null && dogids.size() > 0) {
                jb.put(KEY_DOGIDS, new JSONArray(dogids));
            } else {
                jb.put(KEY_DOGIDS, new JSONArray());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jb;
    }

    /**
     * Prints only dogids, the one value that sets this request's body.
     */
    @Override
    public String toString() {
        return "PetReq{" +
                "dogids=" + dogids +
                '}';
    }

    public void httpData(Context mContext, GMApiHandler<PetResp[]> handler) {
        GMNetRequest.getInstance().post(mContext, this, handler);
    }
}
