/*
 * Fetches popular species for one breed by posting the breed id to the base URL plus /hotspecies,
 * with an array of PetSpeciesResp as the response type.
 */
package com.sytalio.forum.entity.pet;

import com.gm.lib.data.SettingPreference;
import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取热门宠物列表
 */
public class PetHotSpeicesReq extends AbsGMRequest {
    public int breed; // 狗品种（ID）

    @Override
    public Class getJsonCls() {
        return PetSpeciesResp[].class;
    }

    @Override
    public String getUrl() {
        return SettingPreference.getInstance().getBaseUrl() + "/hotspecies";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jb = new JSONObject();
        try {
            // breed defaults to 0, which is what gets sent when the caller never sets it.
            jb.put("breed", breed);
        } catch (JSONException e) {
        }
        return jb;
    }
}
