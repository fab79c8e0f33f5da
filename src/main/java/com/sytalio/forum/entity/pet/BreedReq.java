/*
 * Fetches the list of dog breeds from BaseUrl plus /breed, with no JSON body and an array of
 * BreedResp as the response type.
 */
package com.sytalio.forum.entity.pet;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

/**
 * 狗品种申请接口
 */
public class BreedReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return BreedResp[].class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/breed";
    }

    @Override
    public JSONObject getJsonObject() {
        return null;
    }
}
