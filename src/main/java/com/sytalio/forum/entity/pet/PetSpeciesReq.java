/*
 * Fetches species. With an empty id the request targets the base URL's /species list, otherwise
 * /species/ followed by the id, always with an empty JSON body and a PetSpeciesResp array as the
 * response type.
 */
package com.sytalio.forum.entity.pet;

import com.gm.common.utils.StringUtils;
import com.gm.lib.data.SettingPreference;
import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

/**
 * 狗列表时Req
 */
public class PetSpeciesReq extends AbsGMRequest {

    public String id; // 狗品种（ID）

    @Override
    public Class getJsonCls() {
        return PetSpeciesResp[].class;
    }

    @Override
    public String getUrl() {
        if (StringUtils.isEmpty(id)) {
            return SettingPreference.getInstance().getBaseUrl() + "/species";
        } else {
            return SettingPreference.getInstance().getBaseUrl() + "/species/" + id;
        }
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }
}
