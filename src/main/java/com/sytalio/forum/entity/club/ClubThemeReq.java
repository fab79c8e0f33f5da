/*
 * Requests the forum theme groups from BaseUrl plus /forumbypost with an empty JSON body, parsing
 * the reply as ClubThemeResp.
 */
package com.sytalio.forum.entity.club;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

public class ClubThemeReq extends AbsGMRequest {
    @Override
    public Class getJsonCls() {
        return ClubThemeResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/forumbypost";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }
}
