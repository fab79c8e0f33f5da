/*
 * Builds the request that deletes a saved post draft through the v6 del-draft endpoint. Only the
 * draft id goes in the JSON body. Response parsing is left to the base class.
 */
package com.sytalio.forum.entity.club;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.LDRequestAPI;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDraftDelReq extends AbsGMRequest implements Serializable {
     public int draft_id;
     /**
      * Not placed in the request body.
      */
     public int tid;

    @Override
    public Class getJsonCls() {
        // Uses the parse class chosen by AbsGMRequest.
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/thread/del-draft";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jo= new JSONObject();
        try {
            jo.put("draft_id",draft_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}
