/*
 * Requests the current user's detail info from BaseUrl's "/myinfo" with an empty JSON body, parses
 * the reply as UserDetailInfoResp and uses the framework's default cache mode.
 */
package com.sytalio.forum.entity.user;

import com.gm.lib.cache.CacheApi;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.net.AbsGMRequest;

import org.json.JSONObject;

/**
 * 用户详细信息
 */
public class UserDetailInfoReq extends AbsGMRequest {
    @Override
    public CacheMode getCacheMode() {
        return CacheApi.sCacheModeDefault;
    }

    @Override
    public Class getJsonCls() {
        return UserDetailInfoResp.class;
    }


    @Override
    public String getUrl() {
        return BaseUrl + "/myinfo";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }
}
