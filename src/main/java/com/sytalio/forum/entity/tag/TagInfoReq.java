/*
 * Builds the request for a tag's base info: the caller sets tag_id, getJsonObject sends it under
 * the "tag_id" key to the v6 /tag/baseinfo path, and getJsonCls names TagInfoResp as the response
 * type.
 */
package com.sytalio.forum.entity.tag;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class TagInfoReq extends AbsGMRequest {
    public int tag_id;
    private final static String KEY_TAGID = "tag_id";
    @Override
    public Class getJsonCls() {
        return TagInfoResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/tag/baseinfo";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the exception is only printed and the object is returned without the
            // key.
            jsonObject.put(KEY_TAGID, tag_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
