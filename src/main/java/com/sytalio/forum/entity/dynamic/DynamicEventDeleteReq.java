/*
 * Builds a POST request to the v4 eventlog-del endpoint that removes one entry from the activity
 * feed. DynamicItemModel.getDeleteReq fills type and infoid, and httpData sends the request
 * through the shared GMNetRequest instance, reporting a ResultModel to the handler.
 */
package com.sytalio.forum.entity.dynamic;

import android.content.Context;

import com.gm.lib.cache.CacheApi;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicEventDeleteReq extends AbsGMRequest {

    /**
     * The meaning of infoid depends on type: for example a parsed post tid for type 1, or a club
     * cid for type 29.
     */
    public long infoid;
    public int type;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/eventlog-del";
    }

    @Override
    public CacheMode getCacheMode() {
        // Uses the library's default cache mode from CacheApi.
        return CacheApi.sCacheModeDefault;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both fields are primitives, so the body always carries both keys.
            jsonObject.put("type", type);
            jsonObject.put("infoid", infoid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context mContext, GMApiHandler<ResultModel> mHandler) {
        // Sends this request as a POST, with mHandler receiving the result or the error.
        GMNetRequest.getInstance().post(mContext, this, mHandler);
    }
}
