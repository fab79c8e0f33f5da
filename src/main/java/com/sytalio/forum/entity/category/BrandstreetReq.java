/*
 * Asks the ACT shop host for a page of brand-street entries, sending page and count, parsing the
 * reply as a BrandstreetResp array and using the library's default cache mode.
 */
package com.sytalio.forum.entity.category;

import com.gm.lib.cache.CacheApi;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌街
 * URL: {HOST}/brandstreet
 * 返回:品牌街列表
 * <p/>
 * 请求参数:
 * {
 * " page":"1",				//页码（不传默认为1）
 * " count":"20",				//页面数量（不传默认 20）
 * }
 */
public class BrandstreetReq extends AbsGMRequest {
    public int page = 1;
    public int count = 20;

    @Override
    public CacheMode getCacheMode() {
        return CacheApi.sCacheModeDefault;
    }

    @Override
    public Class getJsonCls() {
        return BrandstreetResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/brandstreet";
    }

    @Override
    public JSONObject getJsonObject() {
        // page and count are always sent, as 1 and 20 when left unchanged.
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
