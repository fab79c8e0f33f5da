/*
 * Fetches the whole shop category tree. The request carries no parameters, so getJsonObject
 * returns an empty object; the response type is a CategoryResp array.
 */
package com.sytalio.forum.entity.category;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 商城分类：一级分类（狗狗、猫咪）及其二级、三级分类
 * <p/>
 * URL: {HOST}/category
 */
public class CategoryReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return CategoryResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/category";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }
}
