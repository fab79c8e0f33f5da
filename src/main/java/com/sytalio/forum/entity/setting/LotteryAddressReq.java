/*
 * Requests the address record from BaseUrl plus /address with an empty JSON body and parses it as
 * LotteryAddressResp; it has no send helper of its own.
 */
package com.sytalio.forum.entity.setting;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

public class LotteryAddressReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return LotteryAddressResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/address";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }
}
