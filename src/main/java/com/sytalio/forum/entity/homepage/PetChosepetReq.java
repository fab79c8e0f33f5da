/*
 * Asks the v3 host path "/pets/chosenpet" for the current user's chosen pet.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.utils.UserHelper;
import com.sytalio.forum.data.BaseReq;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

//uid
//用户 id
public class PetChosepetReq extends BaseReq<PetChosepetResp> {

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/pets/chosenpet";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // The uid is read from UserHelper each time the body is built, so it always reflects
            // whoever is logged in at send time.
            json.put("uid", UserHelper.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
